/*
 * Builds small Word, Excel, PowerPoint, PDF and text files in memory with POI and PDFBox. Each
 * file is posted to infoloadword as a multipart part named file, and the HTML in $.data is
 * checked. Excel sheets become tables under a heading, each slide or PDF page becomes one picture,
 * text becomes escaped paragraphs, and an unknown type is refused with a message. Every picture
 * src must lie under /upload/office/, exist on disk and be served with status 200.
 */
package cn.priroto.xiaoyao.cms;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.Units;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The import of an office, PDF or text file into the article editor (infoshowword,
 * infoloadword): each file type comes back as HTML, and every picture it names lies in the upload folder.
 */
class CmsOfficeImportTest extends CmsTestSupport {

    /**
     * Captures the src value of each img tag, quoted with single or double quotes.
     */
    private static final Pattern IMG = Pattern.compile("<img src=['\"]([^'\"]+)['\"]");

    /** A Word file as Word writes it: with a styles part and the page settings (sectPr) that POI leaves out. */
    @Test
    void wordDocxBecomesHtmlWithItsPicture() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        doc.createStyles();
        doc.getDocument().getBody().addNewSectPr();
        XWPFRun run = doc.createParagraph().createRun();
        run.setText("Word文字");
        // The PNG bytes are embedded at 20 by 20 points, converted to EMU.
        run.addPicture(new ByteArrayInputStream(png("p").getBytes()), XWPFDocument.PICTURE_TYPE_PNG, "p.png", Units.toEMU(20), Units.toEMU(20));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.write(out);
        String html = imported("a.docx", out.toByteArray());
        assertThat(html).contains("Word文字");
        assertPicturesUploaded(html, 1);
    }

    @Test
    void excelXlsAndXlsxBecomeTables() throws Exception {
        // The same checks run on the older xls format and the newer xlsx format.
        for (Workbook book : List.of(new HSSFWorkbook(), new XSSFWorkbook())) {
            Row row = book.createSheet("表一").createRow(0);
            row.createCell(0).setCellValue("Excel文字");
            row.createCell(1).setCellFormula("1+2");
            // evaluateAll stores the formula result 3 in the file, and the table cell is checked
            // to show that 3.
            book.getCreationHelper().createFormulaEvaluator().evaluateAll();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            book.write(out);
            String html = imported(book instanceof HSSFWorkbook ? "a.xls" : "a.xlsx", out.toByteArray());
            assertThat(html).contains("<h3 valign='middle' align='center'>表一</h3>").contains("<td>&nbsp;Excel文字&nbsp;</td>")
                    .contains("<td>&nbsp;3&nbsp;</td>");
            // Splitting on "<td>" gives one piece before the first cell plus one piece per cell.
            // Three pieces therefore means exactly two cells.
            assertThat(html.split("<td>")).hasSize(3);
        }
    }

    @Test
    void powerPointPptAndPptxBecomeOnePicturePerSlide() throws Exception {
        HSLFSlideShow ppt = new HSLFSlideShow();
        // Two empty slides must yield two pictures. The pptx below has one slide and must yield
        // one picture.
        ppt.createSlide();
        ppt.createSlide();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ppt.write(out);
        assertPicturesUploaded(imported("a.ppt", out.toByteArray()), 2);

        XMLSlideShow pptx = new XMLSlideShow();
        pptx.createSlide();
        out = new ByteArrayOutputStream();
        pptx.write(out);
        assertPicturesUploaded(imported("a.pptx", out.toByteArray()), 1);
    }

    @Test
    void pdfBecomesOnePicturePerPage() throws Exception {
        PDDocument pdf = new PDDocument();
        pdf.addPage(new PDPage());
        pdf.addPage(new PDPage());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdf.save(out);
        pdf.close();
        assertPicturesUploaded(imported("a.pdf", out.toByteArray()), 2);
    }

    @Test
    void textBecomesEscapedParagraphsAndOtherFilesAreRefused() throws Exception {
        // The blank middle line becomes <p><br></p>, and the angle brackets in the third line are
        // escaped.
        String html = imported("a.txt", "第一行文字\n\n<第三行>".getBytes(StandardCharsets.UTF_8));
        assertThat(html).isEqualTo("<p>第一行文字</p><p><br></p><p>&lt;第三行&gt;</p>");
        // An 11-byte file named a.bin is refused with 失败。文件类型不正确.
        refused(mockMvc.perform(upload(INFO + "/infoloadword", new MockMultipartFile("file", "a.bin", "application/octet-stream",
                new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11})))).andExpect(jsonPath("$.message").value("失败。文件类型不正确"));
    }

    /**
     * Every kind is sent with the octet-stream content type, so only the file name and the bytes
     * differ.
     */
    private String imported(String name, byte[] content) throws Exception {
        return read(ok(mockMvc.perform(upload(INFO + "/infoloadword", new MockMultipartFile("file", name, "application/octet-stream", content)))),
                "$.data");
    }

    /** The HTML names count pictures, each a web path of a file in the upload folder that the program serves. */
    private void assertPicturesUploaded(String html, int count) throws Exception {
        // Collects every img src in document order, and the count must match exactly.
        List<String> srcs = new ArrayList<>();
        Matcher m = IMG.matcher(html);
        while (m.find()) {
            srcs.add(m.group(1));
        }
        assertThat(srcs).hasSize(count).allSatisfy(src -> {
            assertThat(src).startsWith("/upload/office/");
            assertThat(uploaded(src)).isFile();
        });
        // Each picture is requested through MockMvc and must answer 200.
        for (String src : srcs) {
            mockMvc.perform(MockMvcRequestBuilders.get(src)).andExpect(MockMvcResultMatchers.status().isOk());
        }
    }
}
