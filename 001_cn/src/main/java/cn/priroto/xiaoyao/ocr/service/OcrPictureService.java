package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicture;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureNotes;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicturejob;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The two listByTaskChild overloads differ in scope. One reads a single task child within a
 * schema, tenant, user and department. The other takes a list of task child ids with none of that
 * scope. saveMain and updateMain receive the picture together with its job and note lists, so both
 * child lists travel with their parent. createTaskChild also needs the servlet request and a child
 * name, and reports its outcome through ResultVo rather than an exception.
 */
public interface OcrPictureService extends BaseService<OcrPicture> {
    /**
     * 分页查询
     * @param queryWrapper
     * @return
     */
    List<OcrPicture> listPage(Wrapper<OcrPicture> queryWrapper);
    /**
     * 保存图片到OCR相关表
     * @param jsonObject
     * @return
     */
    List<OcrPicture> savePicture(JSONObject jsonObject);

    /**
     * 创建任务包
     * @param pictureList
     * @param plan
     * @param userToken
     * @param ip
     */
    ResultVo createTaskChild(List<OcrPicture> pictureList, String plan, UserToken userToken, String ip, HttpServletRequest request, String childName);

    /**
     * 获取详细
     * @param taskchildid
     * @return
     */
    List<OcrPicture> listByTaskChild(String schema, String tenant, String taskchildid, String userId, String deptId);
    /**
     * 获取详细
     * @param ocrtaskchildid
     * @return
     */
    List<OcrPicture> listByTaskChild(List<String> ocrtaskchildid);

    /*-----------------------------------子表方法-----------------------------------*/

    /**
     * 保存-子表
     * @param ocrPicture
     * @param ocrPicturejobList
     * @param ocrPictureNotesList
     */
    void saveMain(OcrPicture ocrPicture, List<OcrPicturejob> ocrPicturejobList, List<OcrPictureNotes> ocrPictureNotesList);

    /**
     * 单变更--
     * @param ocrPicture
     * @param ocrPicturejobList
     * @param ocrPictureNotesList
     */
    public void updateMain(OcrPicture ocrPicture, List<OcrPicturejob> ocrPicturejobList, List<OcrPictureNotes> ocrPictureNotesList);

    /**
     * 删除
     * @param id
     */
    public void delMain(String id);

    /**
     * 批量删除
     * @param idList
     */
    public void delBatchMain(Collection<? extends Serializable> idList);
}
