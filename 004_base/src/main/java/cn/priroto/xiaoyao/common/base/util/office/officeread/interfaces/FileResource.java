package cn.priroto.xiaoyao.common.base.util.office.officeread.interfaces;

import java.io.File;

public class FileResource {
	private  String filepath;//文件路径
	private  String fileStyle;//文件类型
	private  File file;//文件
	/**
	 * 構造函數
	 * @param filepath - 文件路徑
	 * @param fileStyle - 文件類型
	 * @param file - 文件
	 */
	public FileResource(String filepath,String fileStyle,File file){
		this.filepath = filepath;
		this.fileStyle = fileStyle;
		this.file = file;
	}
	/**
	 * 構造函數
	 * @param filepath - 文件路徑
	 */
	public FileResource(String filepath){
		this.filepath = filepath;
		// fileStyle is the text after the last dot, e.g. "a/b.docx" gives "docx". A path with no
		// dot keeps the whole path. A null or empty path leaves fileStyle unset.
		setFileStyleByPath(filepath);
		file = createNewFile();
	}
	/**
	 * 構造函數
	 */
	public FileResource(){

	}
	/**
	 * 獲得文件路徑
	 * @return 文件路徑
	 */
	public String getFilepath() {
		return filepath;
	}
	/**
	 * 設置文件路徑
	 * @param filepath - 文件路徑
	 */
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	/**
	 * 獲得文件類型
	 * @return 文件類型
	 */
	public String getFileStyle() {
		return fileStyle;
	}
	/**
	 * 設置文件類型
	 * @param fileStyle - 文件類型
	 */
	public void setFileStyle(String fileStyle) {
		this.fileStyle = fileStyle;
	}
	/**
	 * 獲得文件
	 * @return 文件
	 */
	public File getFile() {
		return file;
	}
	/**
	 * 設置文件
	 * @param file - 文件
	 */
	public void setFile(File file) {
		this.file = file;
	}
	/**
	 * 通過filepath創建File
	 * @return File
	 */
	public File createNewFile() {
		// Only builds a File object from filepath and replaces the field. Nothing is created on
		// disk.
		file = new File(getFilepath());
		return file;
	}
	/**
	 * 通過filepath設置文件類型
	 * @param path - filepath
	 */
  public void setFileStyleByPath(String path) {
  	if ((null != path) && !("".equals(path))) {
  		fileStyle = path.substring(path.lastIndexOf(".")+1);
  	}
  }
}
