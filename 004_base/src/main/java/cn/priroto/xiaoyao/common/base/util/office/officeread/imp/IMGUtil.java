/*
 * Pulls the pictures out of one Excel sheet, writes each one to disk and reports where it went.
 * For .xlsx, build the object from a drawing part and call initPictData; for .xls, build it from
 * picture data and a sheet and call initPicData2. Each picture is written as <disk path without
 * extension>/<sheet>/<col>_<row>/<UUID>.<ext>, and the same tail on the project path without
 * extension is returned. Results come back as a map keyed "sheet_col_row" whose value is a list of
 * project URLs. picX and picY are working state that each loop overwrites per picture, and
 * savePic2007 reads them.
 */
package cn.priroto.xiaoyao.common.base.util.office.officeread.imp;

import cn.priroto.xiaoyao.common.base.util.UUIDUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTMarker;

/**
 * Excel 图片提取保存工具
 **/
public class IMGUtil {

    //图片位置  图片对应的列X index = 0
    int picX;

    //图片位置  图片对应的行 Y index = 0
    int picY;

    //IMG URL array
    List<String> picImgArray;

    /**
     * Only an XSSFDrawing part yields pictures; a null or other part gives initPictData an empty
     * map.
     */
    POIXMLDocumentPart  pxdp ;

    //  pictureData
    HSSFPictureData hpd;

    // sheet for  2003 Excel
    HSSFSheet sheet;

    /**
     * Sets only the position, so neither init method finds a drawing or sheet and both return an
     * empty map.
     */
    public IMGUtil(int picX,int picY){
        this.picX = picX;
        this.picY = picY;
    }

    public IMGUtil(POIXMLDocumentPart pxdp){
        this.pxdp = pxdp;
    }

    /**
     * For .xls, every picture on the sheet's drawing is saved with its own picture data.
     */
    public IMGUtil(HSSFPictureData hpd,HSSFSheet sheet){
        // initPicData2 only checks hpd for null; the bytes written come from each shape's own
        // picture data.
        this.hpd = hpd;
        this.sheet = sheet;
    }

    public HSSFPictureData getHpd() {
        return hpd;
    }

    public void setHpd(HSSFPictureData hpd) {
        this.hpd = hpd;
    }

    public int getPicX() {
        return picX;
    }

    public void setPicX(int picX) {
        this.picX = picX;
    }

    public int getPicY() {
        return picY;
    }

    public void setPicY(int picY) {
        this.picY = picY;
    }

    public POIXMLDocumentPart getPxdp() {
        return pxdp;
    }

    public void setPxdp(POIXMLDocumentPart pxdp) {
        this.pxdp = pxdp;
    }

    public List<String> getPicImgArray() {
        return picImgArray;
    }

    public void setPicImgArray(List<String> picImgArray) {
        this.picImgArray = picImgArray;
    }

    /**
     * 2007 office  xlsx 图片处理
     *   返回图片的 HashMap  map.key = 图片的索引    map.value = 图片的URL地址
     * @param url
     * @param projectUrl
     * @param numSheet  当前sheet index
     * @return  map.(index_X_Y X = cloumn(列)  Y =  rows(行) , imgArray)
     */
    public HashMap<String,Object> initPictData(String url,String projectUrl,int numSheet) {
        HashMap<String,Object> imgmap = new HashMap<String, Object>();

        if(null != this.pxdp && this.pxdp instanceof XSSFDrawing){
            XSSFDrawing drawing= (XSSFDrawing) this.pxdp;
            List<XSSFShape> shapes=drawing.getShapes();
            for (int i = 0; i < shapes.size(); i++) {
                List list = new ArrayList();
                // Shapes that are not pictures are skipped.
                if (!(shapes.get(i) instanceof XSSFPicture)) {
                    continue;
                }
                XSSFPicture pic = (XSSFPicture) shapes.get(i);
                // Only the from marker is used: its zero-based column and row name the picture's
                // top-left cell.
                XSSFClientAnchor anchor = pic.getPreferredSize();
                CTMarker ctMarker=anchor.getFrom();

                // These fields are overwritten for every picture and keep the last picture's cell
                // after the loop.
                this.picX = ctMarker.getCol();
                this.picY = ctMarker.getRow();

                XSSFPictureData xpd=pic.getPictureData();
                // 保存图 返回URL 和 图片地址
                list = savePic(url,projectUrl,xpd,numSheet,list,i,ctMarker);

                // For example, sheet 0, column 2, row 5 gives the key "0_2_5".
                String sign = numSheet+"_"+this.picX+"_" +this.picY ;
                // Each picture gets a fresh list, which is merged into the list already stored for
                // its cell.
                if (imgmap.containsKey(sign)) {
                    ((List) imgmap.get(sign)).addAll(list);
                } else {
                    imgmap.put(sign, list);
                }
            }
        }
        return imgmap;
    }

    /**
     *   2003 xls 图片处理
     *   返回图片的 HashMap  map.key = 图片的索引    map.value = 图片的URL地址
     * @param url
     * @param projectUrl
     * @param numSheet  当前sheet index
     * @return  map.(index_X_Y X = cloumn(列)  Y =  rows(行) , imgArray)
     */
    public HashMap<String,Object> initPicData2(String url, String projectUrl,int numSheet){
        HashMap<String,Object> imgMap = new HashMap<String, Object>();
        if(null != this.sheet && null != this.hpd){
            // Each picture writes its own data under its own anchor cell, with a new UUID file name.
            for (HSSFShape shape :this.sheet.getDrawingPatriarch().getChildren()) {
                List list = new ArrayList();
                if (!(shape instanceof HSSFPicture)) {
                    continue;
                }
                // col1 and row1 are the zero-based column and row of the picture's top-left cell.
                HSSFClientAnchor anchor = (HSSFClientAnchor)shape.getAnchor();
                this.picX = anchor.getCol1();
                this.picY = anchor.getRow1();

                // savePic2007 builds its folder from picX and picY, so they must be set before
                // this call.
                list = savePic2007(url,projectUrl,((HSSFPicture) shape).getPictureData(),numSheet,list);
                String sign = numSheet+"_"+this.picX+"_"+this.picY;

                // Unlike initPictData, put replaces any list already stored for this key, so with
                // two pictures in one cell only the later one's URL is returned, though both files
                // are written.
                imgMap.put(sign, list);
            }
        }
        return imgMap;
    }


    /**
     * Writes one .xls picture, taking its folder's column and row from the picX and picY fields,
     * and appends its project URL to the given list.
     */
    private List savePic2007(String url, String projectUrl, HSSFPictureData hpd2, int numSheet, List list) {
        /**
         * 保存图片 单独存一个文件夹 图片名称使用UUID +图片后缀名<br>
         *      xlsurl  /temp....../abc.xls-->
         *              /temp......./abc/sheet/X_Y/新UUID.jpg or png or ...
         *
         */
        String ext=hpd2.suggestFileExtension();
        // Example: url "/tmp/up/abc.xls", projectUrl "/files/abc.xls", sheet 1, picX 3, picY 0,
        // ext "png" give disk file "/tmp/up/abc/1/3_0/<uuid>.png" and returned
        // "/files/abc/1/3_0/<uuid>.png". Both paths must contain a '.', else substring gets -1 and
        // throws outside the try.
        String url1 = url.substring(0, url.lastIndexOf("."));
        String url2 = projectUrl.substring(0, projectUrl.lastIndexOf("."));
        String idString = UUIDUtils.getUUID();
        String imgurlString =url1 + "/"+numSheet+"/"+this.picX+"_"+this.picY+"/"+idString+ "."+ext;
        String imgurlString2 =url2+ "/"+numSheet+"/"+this.picX+"_"+this.picY+"/"+idString+"."+ext;
        FileOutputStream outputStream =null;

        try {
            byte[] data= hpd2.getData();
            File file = new File(imgurlString);
            // Creates the sheet and cell folders first, because FileOutputStream cannot open a
            // file whose parent directory is missing.
            if (!file.exists() && !file.isDirectory()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            // The URL is added only after the write succeeds; on any exception the trace is
            // printed and the list comes back without it.
            list.add(imgurlString2);
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Closing runs in finally so the stream is released even when the write fails.
            try{
                if (null != outputStream) {
                    outputStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 保存图片 单独存一个文件夹 图片名称使用UUID +图片后缀名<br>
     *      xlsurl  /temp....../abc.xlsx-->
     *              /temp......./abc/sheet/X_Y/新UUID.jpg or png or ...
     * @param pic
     * @return  图片的URL 列表
     */
    public List<String> savePic(String url,String projectUrl,XSSFPictureData pic,int numSheet,List<String> imgList,int i,CTMarker ctMarker){
        // Unlike savePic2007, the folder's column and row come from ctMarker, which the caller
        // also copied into picX and picY, so both name the same cell.
        String ext=pic.suggestFileExtension();
        String url1 = url.substring(0, url.lastIndexOf("."));
        String url2 = projectUrl.substring(0, projectUrl.lastIndexOf("."));
        String idString = UUIDUtils.getUUID();
        String imgurlString =url1 + "/"+numSheet+"/"+ctMarker.getCol()+"_"+ctMarker.getRow()+"/"+idString+ "."+ext; //保存到 文件路径
        String imgurlString2 =url2+ "/"+numSheet+"/"+ctMarker.getCol()+"_"+ctMarker.getRow()+"/"+idString+"."+ext; //返回的项目路径
        FileOutputStream outputStream =null;
        try {
            byte[] data = pic.getData();
            File file = new File(imgurlString);
            if (!file.exists() && !file.isDirectory()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            // The caller's list is changed in place and also returned, so the result is the same
            // list object.
            imgList.add(imgurlString2);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try{
                if(null != outputStream){
                    outputStream.close();
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imgList;
    }
}
