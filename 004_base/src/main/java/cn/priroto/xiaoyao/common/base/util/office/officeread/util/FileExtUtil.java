/*
 * Lists the file extensions allowed for preview and answers whether an extension is one of them;
 * each key maps to itself, so only the presence of the key matters.
 */
package cn.priroto.xiaoyao.common.base.util.office.officeread.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FileExtUtil {
	
	//允许预览文件格式
	public static final Map<String, String> filterMap = new HashMap<String, String>(){
		private static final long serialVersionUID = 1L;
	{
		put("doc","doc");
		put("docx","docx");
		put("ppt","ppt");
		put("pptx","pptx");
		put("xls","xls");
		put("xlsx","xlsx");
		put("pdf","pdf");
		put("txt","txt");
    } };
    
    /**
     * 判断是否存在格式 存在 true 
     * @param fileExt
     * @return
     */
    public static boolean isHaveFileExt(String fileExt){
    	if(StringUtils.isNotBlank(fileExt)){
    		// The lookup is lowercased, so "PDF" passes, but ".pdf" with a leading dot does not;
    		// null or blank input returns false.
    		if(null != filterMap.get(fileExt.toLowerCase())){
    			return true;
    		}else{
    			return false;
    		}
    	}else{
    		return false;
    	}
    }
}
