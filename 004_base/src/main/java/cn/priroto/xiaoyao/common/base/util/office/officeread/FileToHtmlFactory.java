package cn.priroto.xiaoyao.common.base.util.office.officeread;

import cn.priroto.xiaoyao.common.base.util.office.officeread.imp.OfficeBeRead;
import cn.priroto.xiaoyao.common.base.util.office.officeread.imp.PDFToImage;
import cn.priroto.xiaoyao.common.base.util.office.officeread.imp.PPTToImage;
import cn.priroto.xiaoyao.common.base.util.office.officeread.imp.TXTBeRead;

import org.apache.commons.lang3.StringUtils;

/**
 * Picks a reader by file suffix and returns the text it produces. Unknown suffixes yield an empty
 * string.
 */
public class FileToHtmlFactory {

    /**
     * 得到各种类型文件  上层
     * @param employFileURL  文件 url
     * @param projSaveUrl  项目地址
     * @return
     */
    public static String selectManagerfactory(String employFileURL, String projSaveUrl) {

        // The suffix keeps its dot and is cut at the last '.', so "/f/a.b/r.docx" gives ".docx".
        // With no '.' at all, the suffix is empty and no branch matches.
        String suffixString = employFileURL.lastIndexOf(".") < 0 ? "" : employFileURL.substring(employFileURL.lastIndexOf("."), employFileURL.length());//后缀
        // Stays empty when no branch matches, e.g. ".DOC", since the comparison is case-sensitive.
        String contentString = "";
        // doc  处理
        if (StringUtils.isNotBlank(suffixString) && StringUtils.equals(suffixString, ".doc")) {
            //   文件后缀是doc
            contentString = new OfficeBeRead().poiWord2003ToHtml(employFileURL, projSaveUrl);
        }
        // docx  处理
        if (StringUtils.isNotBlank(suffixString) && StringUtils.equals(suffixString, ".docx")) {
            //    文件后缀是docx
            contentString = new OfficeBeRead().poiWord2007ToHtml(employFileURL, projSaveUrl);
        }
        // ppt  处理
        if (StringUtils.isNotBlank(suffixString) && StringUtils.equals(suffixString, ".ppt")) {
            //    文件后缀是ppt
            contentString = PPTToImage.doPPTToString(employFileURL, projSaveUrl.substring(0, projSaveUrl.lastIndexOf(".")));
        }
        // pptx  处理
        if (StringUtils.isNotBlank(suffixString) && StringUtils.equals(suffixString, ".pptx")) {
            //    文件后缀是pptx
            contentString = PPTToImage.doPPTXToString(employFileURL, projSaveUrl.substring(0, projSaveUrl.lastIndexOf(".")));
        }
        // xls  处理
        if (StringUtils.isNotBlank(suffixString) && StringUtils.equals(suffixString, ".xls")) {
            //    文件后缀是xls
            contentString = OfficeBeRead.PoiExcel2003ToHtml(employFileURL, projSaveUrl);
        }
        //xlsx     处理
        if (StringUtils.isNotBlank(suffixString) && StringUtils.equals(suffixString, ".xlsx")) {
            //    文件后缀是xlsx
            contentString = OfficeBeRead.PoiExcel2007ToHtml(employFileURL, projSaveUrl);
        }
        //pdf   处理
        if (StringUtils.isNotBlank(suffixString) && StringUtils.equals(suffixString, ".pdf")) {
            //    文件后缀是pdf
            // Pages go into the folder named after the file, as Word's pictures and the slides do:
            // disk root of the web paths + web folder = that folder.
            String webDir = projSaveUrl.substring(0, projSaveUrl.lastIndexOf("."));
            contentString = PDFToImage.doPDFToString(employFileURL,
                    StringUtils.removeEnd(employFileURL.substring(0, employFileURL.lastIndexOf(".")), webDir), webDir);
        }
        //TXT
        if (StringUtils.isNotBlank(suffixString) && StringUtils.equals(suffixString, ".txt")) {
            //    文件后缀是txt
            contentString = TXTBeRead.txtToString(employFileURL);
        }
        // At most one branch ran, as each tests a different exact suffix.
        return contentString;
    }
}
