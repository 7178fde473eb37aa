package cn.priroto.flowable.service;

import cn.priroto.flowable.domain.vo.FlowModelVO;

import javax.servlet.http.HttpServletRequest;

/**
 * Forms are addressed by a modelId string. Save and edit read their field values from the request.
 */
public interface IFormCustomService<T> {

    /**
     * 保存
     * @param request
     * @return
     */
    String saveForm(HttpServletRequest request);
    /**
     * 编辑
     * @param request
     * @param modelId
     * @return
     */
    String editForm(HttpServletRequest request, String modelId);
    /**
     * 删除
     * @param modelId
     * @return
     */
    boolean delForm(String modelId);

    /**
     * @param modelId  表单Key
     * @param state 状态
     * @return
     */
    boolean updateForm(String modelId, String name,String category, String modelEditorJson, String formContent, String state);
    /**
     * Sets an integer state and a remark. endForm also takes a serial number, where 3 means
     * disabled and 1 means voided.
     */
    boolean editStatesForm(String modelId, int state, String remark);

    /**
     *
     * @param modelId
     * @param state  禁用:3  作废:1
     * @param remark
     * @param seriaNum
     * @return
     */
    boolean endForm(String modelId,int state, String remark,String seriaNum);

    /**
     * 查看表单
     * @param modelId
     * @return
     */
    FlowModelVO getForm(String modelId);
}
