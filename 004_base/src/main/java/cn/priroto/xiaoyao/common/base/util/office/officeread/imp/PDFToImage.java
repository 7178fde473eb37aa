/*
 * Renders each page of a PDF to a PNG file at 144 DPI and returns HTML with one centred paragraph
 * and img tag per page. Images are written under projectPath joined with urlpath, while the img
 * src values use urlpath alone.
 */
package cn.priroto.xiaoyao.common.base.util.office.officeread.imp;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PDFToImage {
	private static Logger log = LoggerFactory.getLogger(PDFToImage.class);

	public static void main(String[] args) {
		doPDFToString("/Users/demo/Desktop/7527.pdf", "/Users/demo/Desktop/test", "pdf/cc");
	}

	/**
	 * A path that exists without a .pdf suffix returns null. A missing file passes the check,
	 * fails in load, is logged, and yields an empty string.
	 */
	public static String doPDFToString(String pdfpath,String projectPath,String urlpath) {

		File pdffile = new File(pdfpath);
		if (pdffile.exists()) {
			boolean ispdf = checkFile(pdffile);
            if(!ispdf) {
            	return null;
            }
		}
		
		if (!projectPath.endsWith(File.separator)) {
			projectPath = projectPath +File.separator;
		}
		// Slashes become the platform separator only in the disk path, while urlpath keeps "/" for
		// the src values. For example, "pdf/cc" writes under projectPath/pdf/cc/ and links to
		// "pdf/cc/0_1.png".
		projectPath = projectPath+urlpath.replace("/", File.separator);
		if (!projectPath.endsWith(File.separator)) {
			projectPath = projectPath +File.separator;
		}
		
		File file = new File(projectPath);
		if(!file.exists()){
			file.mkdirs();
		}
		
		if (!urlpath.endsWith("/")) {
			urlpath = urlpath +"/";
		}
		
		StringBuffer sBuffer = new StringBuffer();
		List<String> imgPaths = new ArrayList<String>();
		String imageName = "";
		
		try (PDDocument doc = PDDocument.load(pdffile)) {
			PDFRenderer renderer = new PDFRenderer(doc); 
			
			int pageCount = doc.getNumberOfPages();
			for (int i = 0; i < pageCount; i++) {
				BufferedImage image = renderer.renderImageWithDPI(i, 144);
				// Page index 0 gets "0_1.png" and index 1 gets "1_2.png". If a later page throws
				// IOException, the pages already written stay in the result.
				imageName = i + "_" + (i + 1) + ".png";
				ImageIO.write(image, "png", new File(projectPath+imageName));
				
				imgPaths.add(urlpath+imageName);
			}
		} catch (IOException e) {
			log.error("pdf2img失败:{}",e);
		}
		
        if(imgPaths.size()>0) {
        	for (String string : imgPaths) {
        		sBuffer = sBuffer.append("<p valign='middle' align='center'><img src='"+string+"' /></p></br>");
			}
        }
        
        log.info("sBuffer.toString()="+sBuffer.toString());
		return sBuffer.toString();
	}

	
	/**
	 * The suffix is taken from the last dot, so "a.b.pdf" is accepted. The match ignores
	 * case, and a name without a dot is rejected.
	 */
	private static boolean checkFile(File file) {
		boolean ispdf = false;
		String filenameString = file.getName();
		String suffixnameString = null;
		if(filenameString!=null&&filenameString.indexOf(".")!=-1){
			suffixnameString = filenameString.substring(filenameString.lastIndexOf("."));
			if(suffixnameString.toUpperCase().equals(".PDF")) {
				ispdf = true;
			}
			return ispdf;
		}
		return ispdf;
	}
}
