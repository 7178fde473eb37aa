/*
 * Converts Word and Excel files, in both the older binary and the newer XML formats, into HTML
 * strings. The two Word paths let a POI converter build the markup. They write embedded images
 * into a directory named after the source file minus its extension, then run the text through
 * replaceAllStr so each img src starts with a prefix taken from projectPath. The two Excel paths
 * build one hand-written table per sheet, ask IMGUtil for maps that place image URLs at row and
 * column positions, and format cell text through doubleToString and cellText. Each public
 * converter logs any exception it catches and returns whatever HTML it had built by then.
 */
package cn.priroto.xiaoyao.common.base.util.office.officeread.imp;

import fr.opensagres.poi.xwpf.converter.core.BasicURIResolver;
import fr.opensagres.poi.xwpf.converter.core.FileImageExtractor;
import fr.opensagres.poi.xwpf.converter.xhtml.XHTMLConverter;
import fr.opensagres.poi.xwpf.converter.xhtml.XHTMLOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

@SuppressWarnings("deprecation")
public class OfficeBeRead {

	private static Logger log = LoggerFactory.getLogger(OfficeBeRead.class);

	/**
	 * Both url and projectPath must contain a dot, because they are cut at their last dot before
	 * the try; without one, StringIndexOutOfBoundsException reaches the caller instead of being
	 * logged. Example: url "/data/a/report.doc" and projectPath "/files/report.doc" give the image
	 * directory "/data/a/report" and the src prefix "/files/report/".
	 */
	public String poiWord2003ToHtml(String url, String projectPath) {

		String pathString = url.substring(0, url.lastIndexOf("."));
		String projectUrl = projectPath.substring(0, projectPath.lastIndexOf("."))+"/";
		
		String content = "";
		try {
			InputStream inputStream = new FileInputStream(url);
			HWPFDocument worDocument = new HWPFDocument(inputStream);
			WordToHtmlConverter wordToHtmlConverter = new WordToHtmlConverter(
					DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());

			// The pictures manager returns the suggested name unchanged, so each img src in the
			// generated HTML is a bare file name that replaceAllStr later prefixes.
			wordToHtmlConverter.setPicturesManager(new PicturesManager() {
				public String savePicture(byte[] content, PictureType pictureType, String suggestedName,
						float widthInches, float heightInches) {
					return suggestedName;
				}
			});
			wordToHtmlConverter.processDocument(worDocument);
			// Runs after processDocument and reads pictures from the document's own picture table,
			// creating any missing parent directories before writing each image under
			// suggestFullFileName.
			List pics = worDocument.getPicturesTable().getAllPictures();
			if (pics != null) {
				for (int i = 0; i < pics.size(); i++) {
					Picture picture = (Picture) pics.get(i);
					File imageFile = new File(pathString, picture.suggestFullFileName());
					if (!imageFile.exists() && !imageFile.isDirectory()) {
						imageFile.getParentFile().mkdirs();
						imageFile.createNewFile();
					}
					FileOutputStream imageOut = new FileOutputStream(pathString + "/" + picture.suggestFullFileName());
					try {
						picture.writeImageContent(imageOut);
					} finally {
						imageOut.close();
					}
				}
			}
			Document htmlDocument = wordToHtmlConverter.getDocument();
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DOMSource domSource = new DOMSource(htmlDocument);
			StreamResult streamResult = new StreamResult(outputStream);

			TransformerFactory tfFactory = TransformerFactory.newInstance();
			Transformer serializer = tfFactory.newTransformer();
			// Serializing as html with utf-8, then decoding the bytes as utf-8 below, keeps
			// non-ASCII text intact.
			serializer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			serializer.setOutputProperty(OutputKeys.INDENT, "yes");
			serializer.setOutputProperty(OutputKeys.METHOD, "html");
			serializer.transform(domSource, streamResult);
			outputStream.close();

			content = new String(outputStream.toByteArray(), "utf-8");

			// This copy is written before the src rewrite, so the 1.html inside the image
			// directory keeps bare image names.
			FileUtils.write(new File(pathString, "1.html"), content, "utf-8");
			
			content = replaceAllStr(content, projectUrl);
			
			// Each pattern is removed from the whole text in turn, so later patterns see the
			// output of earlier ones.
			List<String> list = RegexList.getAllWordregexList();
			for (String string : list) {
				content = replaceAllStr2(content, string);
			}

		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return content;
	}

	/**
	 * Unlike the 2003 path, projectUrl gets no trailing slash here, and the HTML file sits beside
	 * the image directory rather than inside it: url "/data/a/report.docx" puts images under
	 * "/data/a/report" and the HTML in "/data/a/report1.html". Both arguments need a dot for the
	 * same reason as in the 2003 path.
	 */
	public String poiWord2007ToHtml(String url, String projectPath) {
		String sourceFileNameString = url;
		String imagePathString = url.substring(0, url.lastIndexOf("."));
		String targetFileNameString = imagePathString+"1.html";
		String projectUrl = projectPath.substring(0, projectPath.lastIndexOf("."));
		
		String out = "";
		XWPFDocument document;
		FileOutputStream outputStream = null;
		OutputStreamWriter outputStreamWriter = null;
		try {
			document = new XWPFDocument(new FileInputStream(sourceFileNameString));
			XHTMLOptions options = XHTMLOptions.create();
			// FileImageExtractor writes images under the directory named after the source file,
			// and BasicURIResolver builds the img src values from the base "/" before
			// replaceAllStr prepends projectUrl.
			options.setExtractor(new FileImageExtractor(new File(imagePathString)));
			options.URIResolver(new BasicURIResolver("/"));
			File targetFile = new File(targetFileNameString);
			if (!targetFile.exists() && !targetFile.isDirectory()) {
				targetFile.getParentFile().mkdirs();
				targetFile.createNewFile();
			}
			outputStream = new FileOutputStream(targetFileNameString);
			outputStreamWriter = new OutputStreamWriter(outputStream);
			XHTMLConverter xhtmlConverter = (XHTMLConverter) XHTMLConverter.getInstance();
			xhtmlConverter.convert(document, outputStreamWriter, options);
			// The HTML is read back from the file just written, taking available() as the whole
			// size; new String decodes it with the platform default charset.
			FileInputStream file = new FileInputStream(new File(targetFileNameString));
			int size = file.available();
			byte[] buffer = new byte[size];
			file.read(buffer);
			file.close();
			out = new String(buffer);
			// Entities are kept as written, so document text stays text when the img srcs are prefixed.
			log.info(out);

			out = replaceAllStr(out, projectUrl);

		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			// Each close has its own catch, so a failure closing the first stream still lets the
			// second close run, on both the success and the failure path.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					log.error(e.getMessage());
				}
			}
			if (outputStreamWriter != null) {
				try {
					outputStreamWriter.close();
				} catch (IOException e) {
					log.error(e.getMessage());
				}
			}
		}

		return out;
	}

	// Prefixes every image src in the html with the given url
	public String replaceAllStr(String content, String imgurl) {

		// The marker holds no regex metacharacters, so split matches it literally. Example:
		// `<p><img src="x.png"/>` with imgurl "/files/report/" splits into `<p>` and `x.png"/>`,
		// which rejoin as `<p><img src="/files/report/x.png"/>`. Only double-quoted srcs with this
		// exact spacing are prefixed. split drops trailing empty parts, so text ending in the
		// marker loses that last marker, and text made only of markers gives no parts and an empty
		// result.
		String[] parts = content.split("<img src=\"");
		String sssString = "";
		if (parts.length > 1) {

			for (int i = 0; i < parts.length - 1; i++) {
				sssString += parts[i] + "<img src=\"" + imgurl;
			}
			sssString += parts[parts.length - 1];
		} else if (parts.length == 1) {
			sssString = content;
		}
		return sssString;

	}

	/**
	 * Splitting on the regex and joining the pieces removes every match. For example, "a<x>b<x>"
	 * with regex "<x>" gives "a" and "b", joined as "ab".
	 */
	public String replaceAllStr2(String content, String regex) {

		String[] parts = content.split(regex);
		StringBuffer builder = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			builder.append(parts[i]);
		}
		return builder.toString();

	}

	/**
	 * Each sheet becomes an h3 title and a bordered table. Rows absent from the sheet are skipped.
	 * Within a row, every index below getLastCellNum gets a td, so missing cells still hold their
	 * column. A row with no cells reports -1 and emits an empty tr.
	 */
	public static String PoiExcel2003ToHtml(String url, String projectPath) {
		StringBuffer content = new StringBuffer();
		HSSFCell xCell = null;
		HSSFRow xRow = null;
		HSSFSheet hSheet = null;
		HSSFWorkbook hwb = null;
		HashMap map = null;
		List<String> imgList = null;

		try {
			FileInputStream inputStream = new FileInputStream(new File(url));
			hwb = new HSSFWorkbook(inputStream);
			content.append(
					"<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><title>Parse Excel With POI</title></head><body>");

			for (int numSheet = 0; numSheet < hwb.getNumberOfSheets(); numSheet++) {
				hSheet = hwb.getSheetAt(numSheet);
				if (null == hSheet) {
					continue;
				}

				// getAllPictures covers the whole workbook, so for each sheet in turn IMGUtil
				// receives every picture together with that sheet and its index.
				List<HSSFPictureData> pictures = hwb.getAllPictures();
				List data = new ArrayList<>();
				for (int i = 0; i < pictures.size(); i++) {
					map = new IMGUtil(pictures.get(i), hSheet).initPicData2(url, projectPath, numSheet);
					data.add(map);
				}

				content.append("<h3 valign='middle' align='center'>" + StringEscapeUtils.escapeHtml4(hSheet.getSheetName()) + "</h3>");
				content.append("<table  valign='middle' align='center' border=1 cellspacing=0 cellpadding=1>");

				for (int rowNum = 0; rowNum <= hSheet.getLastRowNum(); rowNum++) {
					xRow = hSheet.getRow(rowNum);
					if (null != xRow) {
						content.append("<tr align='middle'>");

						for (int cellNum = 0; cellNum < xRow.getLastCellNum(); cellNum++) {
							xCell = xRow.getCell(cellNum);
							StringBuffer sBuffer = new StringBuffer();

							// With the nbsp added before the value, each td holds one non-breaking
							// space before the value and this one between the value and any
							// images.
							sBuffer.append("&nbsp;");
							String[] str = null;
							if (data.size() > 0) {
								for (int i = 0; i < data.size(); i++) {
									map = (HashMap) data.get(i);
									Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
									while (iterator.hasNext()) {
										Map.Entry<String, Object> entry = iterator.next();
										String string = entry.getKey();
										// Parts 1 and 2 of each key are compared with the
										// zero-based column and row, so a key like "x_2_5" puts
										// its image list into column 2 of row 5. Every map is
										// scanned for every cell.
										str = string.split("_");
										if (str.length > 0) {
											if (StringUtils.equals(str[1], cellNum + "")
													&& StringUtils.equals(str[2], rowNum + "")) {
												imgList = (List<String>) map.get(string);
												for (int j = 0; j < imgList.size(); j++) {
													sBuffer.append("<img src='").append(imgList.get(j))
															.append("' width='100pt' height='75pt' />");
												}

											}
										}

									}
								}
							}

							if (null != xCell && !"".equals(xCell)) {
								// Booleans are appended as true or false, numbers go through
								// doubleToString, and every other type is escaped text from
								// cellText.
								if (xCell.getCellType() == CellType.BOOLEAN) {

									content.append("<td>").append("&nbsp;").append(xCell.getBooleanCellValue())
											.append(sBuffer.toString()).append("</td>");

								} else if (xCell.getCellType() == CellType.NUMERIC) {

									content.append("<td>").append("&nbsp;")
											.append(doubleToString(xCell.getNumericCellValue()))
											.append(sBuffer.toString()).append("</td>");

								} else {

									// Any other type, including formula results and errors, is
									// rendered as text and escaped.
									content.append("<td>").append("&nbsp;").append(StringEscapeUtils.escapeHtml4(cellText(xCell)))
											.append(sBuffer.toString()).append("</td>");

								}
							} else {

								content.append("<td>").append("&nbsp;").append(sBuffer.toString()).append("</td>");

							}
						}
						content.append("</tr>");
					}
				}
				content.append("</table>");
			}

			content.append("</body></html>");

		} catch (Exception e) {
			// Catching here also ends the sheet loop, so a failure partway returns the markup
			// built so far without its closing tags.
			log.error(e.getMessage());
			log.error("POI解析Excel2003错误");
		}
		return content.toString();
	}

	/**
	 * Uses the same layout as the 2003 path, but opens the workbook straight from the path and
	 * takes images from each sheet's own relations, passing each one alone to
	 * IMGUtil.initPictData.
	 */
	@SuppressWarnings("unchecked")
	public static String PoiExcel2007ToHtml(String url, String projectPath) {
		StringBuffer content = new StringBuffer();
		XSSFCell xCell = null;
		XSSFRow xRow = null;
		XSSFSheet xSheet = null;
		XSSFWorkbook xwb = null;
		HashMap map = null;
		List<String> imgList = null;

		try {
			xwb = new XSSFWorkbook(url);
			content.append(
					"<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><title>Parse Excel With POI</title></head><body>");

			for (int numSheet = 0; numSheet < xwb.getNumberOfSheets(); numSheet++) {
				xSheet = xwb.getSheetAt(numSheet);
				if (null == xSheet) {
					continue;
				}

				List<POIXMLDocumentPart> pictures = xSheet.getRelations();
				List data = new ArrayList<>();
				for (int i = 0; i < pictures.size(); i++) {
					map = new IMGUtil(pictures.get(i)).initPictData(url, projectPath, numSheet);
					data.add(map);
				}

				content.append("<h3 valign='middle' align='center'>" + StringEscapeUtils.escapeHtml4(xSheet.getSheetName()) + "</h3>");
				content.append("<table  valign='middle' align='center' border=1 cellspacing=0 cellpadding=1>");

				for (int rowNum = 0; rowNum <= xSheet.getLastRowNum(); rowNum++) {
					xRow = xSheet.getRow(rowNum);
					if (null != xRow) {
						content.append("<tr align='middle'>");

						for (int cellNum = 0; cellNum < xRow.getLastCellNum(); cellNum++) {
							xCell = xRow.getCell(cellNum);
							StringBuffer sBuffer = new StringBuffer();

							sBuffer.append("&nbsp;");
							String[] str = null;
							if (data.size() > 0) {
								for (int i = 0; i < data.size(); i++) {
									map = (HashMap) data.get(i);
									Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
									while (iterator.hasNext()) {
										Map.Entry<String, Object> entry = iterator.next();
										String string = entry.getKey();
										str = string.split("_");
										if (str.length > 0) {
											if (StringUtils.equals(str[1], cellNum + "")
													&& StringUtils.equals(str[2], rowNum + "")) {
												imgList = (List<String>) map.get(string);
												for (int j = 0; j < imgList.size(); j++) {
													sBuffer.append("<img src='").append(imgList.get(j))
															.append("' width='100pt' height='75pt' />");
												}

											}
										}

									}
								}
							}

							if (null != xCell && !"".equals(xCell)) {
								if (xCell.getCellType() == CellType.BOOLEAN) {

									content.append("<td>").append("&nbsp;").append(xCell.getBooleanCellValue())
											.append(sBuffer.toString()).append("</td>");

								} else if (xCell.getCellType() == CellType.NUMERIC) {

									content.append("<td>").append("&nbsp;")
											.append(doubleToString(xCell.getNumericCellValue()))
											.append(sBuffer.toString()).append("</td>");

								} else {

									content.append("<td>").append("&nbsp;").append(StringEscapeUtils.escapeHtml4(cellText(xCell)))
											.append(sBuffer.toString()).append("</td>");

								}
							} else {

								content.append("<td>").append("&nbsp;").append(sBuffer.toString()).append("</td>");

							}
						}
						content.append("</tr>");
					}
				}
				content.append("</table>");
			}

			content.append("</body></html>");

		} catch (Exception e) {
			log.error(e.getMessage());
			log.error("POI解析Excel2007错误");
		} finally {
			if (xwb != null) {
				// revert closes the package opened from the path without writing anything back to
				// the source file, and it runs whether or not the conversion failed.
				xwb.getPackage().revert();
			}
		}
		return content.toString();
	}

	/**
	 * Double.toString puts a digit and a dot before any exponent, so an E sits at index 3 or later
	 * and the first branch takes every exponent form: 1.0E10 becomes "10000000000" and 1.2E-5
	 * becomes "0.000012". A trailing ".0" is dropped, so 3.0 becomes "3", while 2.5, NaN and
	 * Infinity pass through unchanged.
	 */
	public static String doubleToString(double d) {
		String str = Double.valueOf(d).toString();
		String result = "";
		if (str.indexOf("E") > 2) {
			result = new BigDecimal(str).toPlainString();
		} else if (str.endsWith(".0")) {
			result = str.substring(0, str.length() - 2);
		} else {
			result = str;
		}
		return result;
	}

	/**
	 * Formula cells are read through their cached result type, so nothing is evaluated here.
	 * Errors become codes such as "#DIV/0!", and string or blank cells fall through to
	 * getStringCellValue, which gives "" for a blank. Date cells are numeric and come out as their
	 * serial number.
	 */
	private static String cellText(Cell cell) {
		CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
		if (type == CellType.NUMERIC) {
			return doubleToString(cell.getNumericCellValue());
		} else if (type == CellType.BOOLEAN) {
			return String.valueOf(cell.getBooleanCellValue());
		} else if (type == CellType.ERROR) {
			return FormulaError.forInt(cell.getErrorCellValue()).getString();
		}
		return cell.getStringCellValue();
	}
}
