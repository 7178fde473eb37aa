/*
 * Renders each slide of a .ppt or .pptx presentation to a JPEG file and returns an HTML fragment
 * with one img tag per slide, pointing at those files under a web base path. Both public
 * converters follow the same route. They check the file exists and has a ppt/pptx suffix through
 * checkFile, then open the slide show and rewrite the font of every text run they reach. Each
 * slide is painted onto an enlarged BufferedImage and written into a folder named after the source
 * file, and an img tag is appended. Any exception makes them print the stack trace and return
 * null.
 */
package cn.priroto.xiaoyao.common.base.util.office.officeread.imp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xslf.usermodel.XSLFTextShape;

/**
 * The settings below are mutable statics shared by both converters; imageScale changes the pixel
 * size of the saved image but not the width and height written into the HTML tags.
 */
public class PPTToImage {
	//生成图片大小
	private static int imageScale = 8;
	//文字大小
	private static double imageFontSize = 21;
	//生成图片格式
	private static String imageFormatNameString="jpg";//支持的图片格式可以通过ImageIO.getReaderFormatNames()进行获取。
	/**
	 * Demo entry that converts one fixed .ppt path; the File created on the first line is never
	 * used.
	 */
	public static void main(String[] args) {
		new File("/Users/demo/Desktop/2.pptx");
		String projectPath ="/Users/demo/Desktop/test/";
		//单个ppt文件转图片
		doPPTToString("/Users/demo/Desktop/1.ppt",projectPath);
	}
	
	/**
	 * 将.ppt文件转为图片，并生成返回string(<img src='path'>)
	 * @param url ppt文件路径
	 * @param weburl web图片路径
	 * @return
	 */
	public static String doPPTToString(String url, String weburl) {
		File file = new File(url);
		//web图片路径以"/"结尾
		if(!weburl.endsWith("/")){
			weburl = weburl+"/";
		}
		File imageFile = null; 
		// The source path without its last extension, e.g. "/x/1.ppt" gives "/x/1", so slides are
		// saved as "/x/1/1.jpg", "/x/1/2.jpg" and so on; a url with no dot makes lastIndexOf
		// return -1 and substring throw before the existence check runs.
		String pathString = url.substring(0, url.lastIndexOf("."));
		if(!file.exists()){
			return null;
		}else{
			//验证规则是否符合要求
			boolean isppt = checkFile(file);
			//符合规则
			if(!isppt){
				return null;
			}else{
				try (FileInputStream is = new FileInputStream(file); HSLFSlideShow hss = new HSLFSlideShow(is)) {
					//转换成功的图片路径(页数)
					List<String> imgList = new ArrayList<String>();
					is.close();
					Dimension pgsize = hss.getPageSize();
					List<HSLFSlide> slides = hss.getSlides();
					for (int i = 0; i < slides.size(); i++) {	
						List<List<HSLFTextParagraph>> sTextRun = slides.get(i).getTextParagraphs();
						for (int j = 0; j < sTextRun.size(); j++) {
							List<HSLFTextParagraph> htps = sTextRun.get(j);
							for(int k=0;k<htps.size();k++)
							{
								List<HSLFTextRun> htr = htps.get(k).getTextRuns();
								for(int l=0;l<htr.size();l++)
								{
									htr.get(l).setFontFamily("宋体");
									Double size = htr.get(l).getFontSize();
									// Only explicit sizes are changed: 32 and 21 become 21, 0 or
									// negative becomes 21, 12 is kept, and a null size (inherited)
									// is left as it is.
									if(size != null && (size <=0 || size>=imageFontSize))
									{
										htr.get(l).setFontSize(imageFontSize);
									}
								}
							}
						}
						// The canvas is the page size times imageScale, so a 720x540 page gives a
						// 5760x4320 image; TYPE_INT_RGB has no alpha, which suits the jpg output.
						BufferedImage img = new BufferedImage(pgsize.width * imageScale, pgsize.height * imageScale, BufferedImage.TYPE_INT_RGB);
						Graphics2D graphics = img.createGraphics();
						graphics.setColor(Color.BLUE); 
						// Scaling the graphics lets the slide draw in page coordinates while
						// filling the whole enlarged canvas.
						graphics.scale(imageScale, imageScale);
						 // This rectangle is in already scaled space, so it reaches past the
						 // canvas edge and covers all of it; the blue fill stays wherever the
						 // slide paints nothing.
						 Shape shape=new Rectangle2D.Float(0, 0, pgsize.width * imageScale, pgsize.height * imageScale);
						graphics.fill(shape);
						slides.get(i).draw(graphics);
						//创建路径，目标路径格式   File
						imageFile  = new File(pathString+"/"+(i + 1)+"."+imageFormatNameString);
						if(!imageFile.exists()){
							if (imageFile .isDirectory()) { 
								//什么都不做
							}else{
								imageFile.getParentFile().mkdirs();
							}
							imageFile.createNewFile();
						}
			            // The output stream is closed whether or not the write succeeds.
			            FileOutputStream out = new FileOutputStream(pathString+"/"+(i + 1)+"."+imageFormatNameString);
			            // The web path is slide number plus format appended to weburl, e.g.
			            // "/img/" and slide 3 give "/img/3.jpg"; it is added before the write, so
			            // a failed write still aborts the whole call through the catch.
			            imgList.add(weburl+(i + 1)+"."+imageFormatNameString);
			            try {
			            	ImageIO.write(img,imageFormatNameString,out);//生成图片
			            } finally {
			            	out.close();//关闭输出流
			            }
					}
					String imgcontentString = "";
					if(imgList.size()>0){
						for (String string : imgList) {
							// The tag uses the unscaled page size, so an 8x image is shown at page
							// size; a presentation without slides returns "".
							imgcontentString=imgcontentString + "<p valign='middle' align='center'><img src='"+string+"' width='"+pgsize.width+"' height='"+pgsize.height+"' /></p></br>";
						}
					}
					return imgcontentString;
				 } catch (Exception e) {
					 // Images written before the failure stay on disk, but the caller only gets
					 // null.
					 e.printStackTrace();
					 return null;
				 }
			 }
		 }
	}
	
	/**
	 * 将.pptx文件转为图片，并生成返回string(<img src='path'>)
	 * @param url ppt文件路径
	 * @param weburl web图片路径
	 * @return
	 */
	public static String doPPTXToString(String url, String weburl) {
		File file = new File(url);
		//web图片路径以"/"结尾
		if(!weburl.endsWith("/")){
			weburl = weburl+"/";
		}
		File imageFile = null; 
		String pathString = url.substring(0, url.lastIndexOf("."));
		
		if(!file.exists()){
			return null;
		}else{
			//验证规则是否符合要求
			boolean isppt = checkFile(file);
			//符合规则
			if(!isppt){
				return null;
			}else{
				try (FileInputStream is = new FileInputStream(file); XMLSlideShow hss = new XMLSlideShow(is)) {
					//转换成功的图片路径(页数)
					List<String> imgList = new ArrayList<String>();
					is.close();
					List<XSLFSlide> slides = hss.getSlides();
					Dimension pgsize = hss.getPageSize();
					for (int i = 0; i < slides.size(); i++) {	
						// Only top-level shapes that are XSLFTextShape get their fonts rewritten;
						// other shapes, including groups and anything nested in them, keep their
						// fonts.
						for (XSLFShape shape : slides.get(i).getShapes()) {
							if(shape instanceof XSLFTextShape){
								XSLFTextShape txtshape = (XSLFTextShape)shape;

								for(XSLFTextParagraph textPara:txtshape.getTextParagraphs())
								{
									List<XSLFTextRun> textRunList = textPara.getTextRuns();
									for(XSLFTextRun textRun:textRunList){
										textRun.setFontFamily("宋体");
										Double size = textRun.getFontSize();
										if(size != null && (size <=0 || size>=imageFontSize))
										{
											textRun.setFontSize(imageFontSize);
										}
									}
								}
							}
						}
						BufferedImage img = new BufferedImage(pgsize.width * imageScale, pgsize.height * imageScale, BufferedImage.TYPE_INT_RGB);
						Graphics2D graphics = img.createGraphics();
						// The background here is white, unlike the blue fill of the .ppt path.
						graphics.setColor(Color.WHITE); 
						graphics.scale(imageScale, imageScale);
						graphics.fillRect(0,0,pgsize.width * imageScale,pgsize.height * imageScale);
						slides.get(i).draw(graphics);
						//创建路径
						imageFile  = new File(pathString+"/"+(i + 1)+"."+imageFormatNameString);
						if(!imageFile.exists()){
							if (imageFile .isDirectory()) { 
								//什么都不做
							}else{
								imageFile.getParentFile().mkdirs();
							}
							imageFile.createNewFile();
						}
			            FileOutputStream out = new FileOutputStream(pathString+"/"+(i + 1)+"."+imageFormatNameString);
			            imgList.add(weburl+(i + 1)+"."+imageFormatNameString);
			            try {
			            	ImageIO.write(img,imageFormatNameString,out);//生成图片
			            } finally {
			            	out.close();//关闭输出流
			            }
					}
					String imgcontentString = "";
					if(imgList.size()>0){
						for (String string : imgList) {
							imgcontentString=imgcontentString + "<p valign='middle' align='center'><img src='"+string+"' width='"+pgsize.width+"' height='"+pgsize.height+"' /></p></br>";
						}
					}
					return imgcontentString;
				 } catch (Exception e) {
					 e.printStackTrace();
					 return null;
				 }
			 }
		 }
	}
	
	/**
	 * 检查规则
	 * @param file
	 * @return
	 */
	private static boolean checkFile(File file){
		//是否可以转换
		boolean isppt=false;
		//符合验证条件
		String filenameString = file.getName();
		String suffixnameString = null;
		if(filenameString!=null && filenameString.indexOf(".")!=-1){
			// The suffix starts at the last dot, so "a.b.pptx" gives ".pptx" and is accepted.
			// Names without a dot are also rejected. The match ignores case.
			suffixnameString = filenameString.substring(filenameString.lastIndexOf("."));
			if(!suffixnameString.toUpperCase().equals(".PPT") && !suffixnameString.toUpperCase().equals(".PPTX")){
				//不是ppt/pptx文件，不可转换
			}else{
				isppt = true;
			}
		}	
		return isppt;
	}
}
