package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicture;
import cn.priroto.xiaoyao.ocr.dataobject.OcrTaskchildPicture;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;
import java.util.Map;

/**
 * Ids arrive in several shapes here. markPoint takes a list of Long, and markpoint, which differs
 * only in letter case, takes one string. Both validate methods take string arrays. Callers must
 * match the shape each method expects. listFinal and listFinalCount both take parameter maps, so
 * the count needs the same filters as the list for the totals to agree. listByPackageId narrows by
 * user and department on top of the wrapper, status and search id.
 */
public interface OcrTaskchildPictureService extends BaseService<OcrTaskchildPicture> {
    /**
     *
     * @param tenant
     * @param key
     * @param queryWrapper
     * @return
     */
    List<OcrTaskchildPicture> listAll(String tenant, String key, QueryWrapper queryWrapper);
    /**
     * 单据标记
     * @param ids
     */
    boolean markPoint(List<Long> ids);
    /**
     * 标记单标查询
     * @param ids
     */
    List<OcrTaskchildPicture> markpoint(String ids);

    /**
     * 批量校验签核
     * @param ids
     * @return
     */
    boolean validateApprove(String[] ids);

    /**
     * 批量校验签核
     * @param ids
     * @return
     */
    boolean validateAssignee(String[] ids, UserToken userToken);

    /**
     * 查询证明图
     * @param taskchildid
     * @param pictureid
     * @return
     */
    OcrTaskchildPicture listPicturePackageId(String taskchildid,Long pictureid);
    /**
     *
     * @param taskchildid
     * @param page
     * @param queryWrapper
     * @param status
     * @param searchsingleid
     * @return
     */
    IPage<OcrTaskchildPicture> listByPackageId(String taskchildid, ParamterPage page, QueryWrapper queryWrapper, String status, String searchsingleid, String userId, String deptId);

    /**
     * 是否
     * @param taskchildid
     * @param pictureclass
     * @return
     */
    ResultVo trueorfalse(String taskchildid, String pictureclass, String picturemanager,String userid, String markenum);

    /**
     * 清空标记
     * @param taskchildid
     * @param pictureclass
     * @param picturemanager
     * @param userid
     * @return
     */
    ResultVo clearmark(String taskchildpictureids, String packageid);

    /**
     * 审核通过原则
     * @param remark
     * @return
     */
    public boolean pass(String remark, OcrTaskchildPicture currenttaskchild);

    /**
     * 关闭单据
     * @param taskchildid
     * @return
     */
    public boolean closeOrder(String taskchildid);

    /**
     * 创建子任务
     * @param picture
     * @param taskplan
     * @param userToken
     * @param deptId
     * @param packageName
     * @return
     */
    OcrTaskchildPicture create(OcrPicture picture, String taskplan, UserToken userToken, Long deptId, String packageName);

    /**
     * 单据拆分查询
     * @return
     */
    public List<OcrTaskchildPicture> listFinal(Map<String, Object> param);

    /**
     * 查询主表的数据
     * @param taskchildid
     * @return
     */
    public OcrPicture findOcrPictureByTaskchildid(String taskchildid);

    /**
     * 单据拆分查询-数量
     * @param param1
     * @return
     */
    public Long listFinalCount(Map<String, Object> param1);
}
