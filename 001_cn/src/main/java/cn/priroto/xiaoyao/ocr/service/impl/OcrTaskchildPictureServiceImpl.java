/*
 * Manages the rows that link an OCR picture to a review package, and keeps each linked picture's
 * manual judgement in step with them. The mark and clear operations load every requested row
 * through listPicturePackageId, which attaches the picture, a history flag and the current
 * workflow task id. They write the pictures in one batch only when no row is blocked. formatTask
 * adds the same details to the rows returned by markpoint and listByPackageId. create builds a row
 * from a picture and its comparison pictures, and the validate methods check assignee and state
 * over a set of row ids before approval.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.flowable.common.SystemConstantsOa;
import cn.priroto.flowable.service.IFlowTaskService;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrTaskchildPictureMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicture;
import cn.priroto.xiaoyao.ocr.dataobject.OcrTaskchildPicture;
import cn.priroto.xiaoyao.ocr.service.OcrPictureService;
import cn.priroto.xiaoyao.ocr.service.OcrTaskchildPictureService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.flowable.task.api.Task;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * OA_TASKCHILD_PICUTURE:源审核任务对应图片服务接口实现
 */
@Service("ocrTaskchildPictureService")
public class OcrTaskchildPictureServiceImpl
        extends BaseServiceImpl<OcrTaskchildPictureMybatisDao, OcrTaskchildPicture>
        implements OcrTaskchildPictureService {

    private static final Logger log = LoggerFactory.getLogger(OcrTaskchildPictureServiceImpl.class);

    /**
     * Mapper used for direct selectList calls and for the custom listFinal queries, next to the
     * base-class CRUD methods.
     */
    @Resource
    private OcrTaskchildPictureMybatisDao ocrtaskchildpicturemybatisdao;

    /**
     * Loads picture details for enrichment, and performs the batch write of judged pictures in
     * trueorfalse and clearmark.
     */
    @Resource
    private OcrPictureService ocrPictureService;

    /**
     * Looks up the currently running workflow task of a row's process instance, so the first task
     * id can be copied onto the row.
     */
    @Resource
    IFlowTaskService iFlowTaskService;



    /**
     * 误操作显示时人为处理状态
     *
     * @param childpictureids 待标记数据
     * @param packageid       任务ID
     * @param iztrueorfalse  :标记为误 or 标记为正确
     * @param judgedesc      :标记后的描述信息
     * @return 返回
     */
    @Override
    public ResultVo trueorfalse(String childpictureids, String packageid, String iztrueorfalse, String judgeid, String judgedesc){
        //判断提交的source是否已经审批一次，如果是不能够再次标记为“误审核”
        String[] cps = childpictureids.split(",");
        // Pictures are changed in memory and saved only after the loop, so one blocked id leaves
        // every picture in the request unwritten.
        List<OcrPicture> saveList = new ArrayList<>();
        // Collects comma-separated image names of rows whose package differs from packageid; for
        // blocked images "a" then "b" it becomes "a,b".
        StringBuffer historyPname = new StringBuffer();
        // Collects image names of rows whose state is 3 or 5, joined the same way as historyPname.
        StringBuffer taskType = new StringBuffer();
        for (String childpictureid : cps) {
            // Each id is loaded and enriched by listPicturePackageId; a non-numeric packageid
            // throws NumberFormatException before anything is saved.
            OcrTaskchildPicture old = this.listPicturePackageId(childpictureid,Long.parseLong(packageid));
            if (old.isIzHistory()) {
                if(historyPname.length()>0){
                    historyPname.append("," + old.getOcrPicture().getImgname());
                }else{
                    historyPname.append(old.getOcrPicture().getImgname());
                }
            }
            //判断图片任务是否处于已审批状态之上（包括已结束状态）
            if (old.getStates() == 3 || old.getStates() == 5) {
                if(taskType.length()>0){
                    taskType.append("," + old.getOcrPicture().getImgname());
                }else{
                    taskType.append(old.getOcrPicture().getImgname());
                }
            }
            // The picture is edited even when the row is blocked, but the early returns below stop
            // any such edit from being saved.
            OcrPicture ocrPicture = old.getOcrPicture();
            // judgeid and iztrueorfalse must parse as long and int, or the call throws before any
            // write.
            ocrPicture.setJudgeid(Long.parseLong(judgeid));
            ocrPicture.setJudgedesc(judgedesc);
            ocrPicture.setIztrueorfalse(Integer.parseInt(iztrueorfalse));
            ocrPicture.setUpdateTime(System.currentTimeMillis());
            saveList.add(ocrPicture);
        }

        // The history check runs before the approval check, so when both apply only the history
        // message is returned.
        if (StringUtils.isNotBlank(historyPname.toString())) {
            return ResultVoUtil.error(historyPname.toString() + "为历史数据，不能标记。");
        }
        if (StringUtils.isNotBlank(taskType.toString())) {
            return ResultVoUtil.error(taskType.toString() + "已经审批，不能标记。");
        }
        // A single batch update by picture id; its boolean result picks success or a plain error.
        return ocrPictureService.updateBatchById(saveList) ? ResultVoUtil.success() : ResultVoUtil.error();

    }

    /**
     * 根据source误操作的 显示显示的内容，清除标记
     *
     * @param childpictureids 中间表主键
     * @param packageid       任务ID
     * @return
     */
    @Override
    public ResultVo clearmark(String childpictureids, String packageid) {
        //判断提交的source是否已经审批一次，如果是不能够再次标记为“误审核”
        String[] cps = childpictureids.split(",");
        // Same collect-then-check flow as trueorfalse, but it resets the judgement fields instead
        // of setting them.
        List<OcrPicture> saveList = new ArrayList<>();
        StringBuffer historyPname = new StringBuffer();
        StringBuffer taskType = new StringBuffer();
        for (String childpictureid : cps) {
            // Rows are loaded one at a time; a request with n ids makes n row lookups, n picture
            // lookups and n task lookups.
            OcrTaskchildPicture old = this.listPicturePackageId(childpictureid,Long.parseLong(packageid));
            if (old.isIzHistory()) {
                if(historyPname.length()>0){
                    historyPname.append("," + old.getOcrPicture().getImgname());
                }else{
                    historyPname.append(old.getOcrPicture().getImgname());
                }
            }
            //判断图片任务是否处于已审批状态之上（包括已结束状态）
            if (old.getStates() == 3 || old.getStates() == 5) {
                if(taskType.length()>0){
                    taskType.append("," + old.getOcrPicture().getImgname());
                }else{
                    taskType.append(old.getOcrPicture().getImgname());
                }
            }

            OcrPicture ocrPicture = old.getOcrPicture();
            // Resets the same three judgement fields that trueorfalse sets, and refreshes the
            // update time.
            ocrPicture.setJudgeid(null);
            ocrPicture.setJudgedesc(null);
            ocrPicture.setIztrueorfalse(null);
            ocrPicture.setUpdateTime(System.currentTimeMillis());
            saveList.add(ocrPicture);

        }

        // The rejection order matches trueorfalse: history first, then the approved states.
        if (StringUtils.isNotBlank(historyPname.toString())) {
            return ResultVoUtil.error(historyPname.toString() + "为历史数据，不能清除标记。");
        }

        if (StringUtils.isNotBlank(taskType.toString())) {
            return ResultVoUtil.error(taskType.toString() + "已经审批，不能清除标记。");
        }

        // The batch is written only when both name buffers are blank, so a partially valid request
        // changes nothing.
        return ocrPictureService.updateBatchById(saveList) ? ResultVoUtil.success() : ResultVoUtil.error();

    }

    /**
     * 待审核数据审核通过
     *
     * @return
     */
    @Override
    public boolean pass(String childpictureid, OcrTaskchildPicture ocrTaskchildPicture) {
        // Only packageid is read from the passed entity; the stored row is updated, and only its
        // update time changes.
        OcrTaskchildPicture old = this.getById(childpictureid);
        // A row from a different package is refused with false and is not touched.
        if (!old.getPackageid().equals(ocrTaskchildPicture.getPackageid())) {
            return false;
        }
        old.setUpdatetime(System.currentTimeMillis());
        return this.updateById(old);
    }

    @Override
    public boolean validateAssignee(String[] formid, UserToken userToken) {
        // Loads every row whose ID is in formid; ids with no row are ignored, so an empty result
        // returns true.
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.in("ID", formid);
        List<OcrTaskchildPicture> list = ocrtaskchildpicturemybatisdao.selectList(queryWrapper);
        for (OcrTaskchildPicture ocrTaskchildPicture : list) {
            // Returns false at the first row whose assignee is not the caller's login name; every
            // row must match.
            if (userToken.getLoginname().equals(ocrTaskchildPicture.getAssignee())) {

            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean validateApprove(String[] formid) {
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.in("ID", formid);
        // Any row in the END or REFUSE state makes the whole set fail; rows in any other state
        // pass.
        List<OcrTaskchildPicture> list = ocrtaskchildpicturemybatisdao.selectList(queryWrapper);
        for (OcrTaskchildPicture ocrTaskchildPicture : list) {
            //已结束和驳回不能审批
            if (ocrTaskchildPicture.getStates().intValue() == SystemConstantsOa.OA_STATUS_TYPE_END.intValue()
                    || ocrTaskchildPicture.getStates().intValue() == SystemConstantsOa.OA_STATUS_TYPE_REFUSE.intValue()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<OcrTaskchildPicture> listAll(String tenantId, String createUser, QueryWrapper queryWrapper) {
        // Counts the matches first and then asks for a single page of exactly that size, with the
        // max limit raised to it, so all rows come back in one query; for example, 250 matches
        // give page 1 of size 250.
        long count = this.count(queryWrapper);
        Page<OcrTaskchildPicture> page = new Page<>(1, count);
        page.setMaxLimit(count);
        IPage<OcrTaskchildPicture> iPage = this.page(page, queryWrapper);
        return iPage.getRecords();
    }

    @Override
    public boolean markPoint(List<Long> taskids) {
        // Sets HAVEPOINTS to 1 on every row whose ID is in taskids, in one update statement.
        UpdateWrapper updateWrapper = new UpdateWrapper();
        updateWrapper.set("HAVEPOINTS", 1);
        updateWrapper.in("ID", taskids);
        return this.update(updateWrapper);

    }


    @Override
    public List<OcrTaskchildPicture> markpoint(String packageid) {
        //查询任务书中所有已标记数据
        QueryWrapper<OcrTaskchildPicture> queryWrapperNew = new QueryWrapper<>();
        // Reads back the rows of one package that carry HAVEPOINTS 1, the flag markPoint sets, and
        // enriches them in place.
        queryWrapperNew.eq("HAVEPOINTS", "1");
        queryWrapperNew.eq("PACKAGEID", packageid);
        List<OcrTaskchildPicture> list = ocrtaskchildpicturemybatisdao.selectList(queryWrapperNew);
        //流程任务
        formatTask(list, packageid);

        return list;
    }

    @Override
    public OcrTaskchildPicture listPicturePackageId(String fromid, Long packageid) {
        // Loads the row and its picture; the row must exist, since its picture id, package and
        // process ids are read without a null check.
        OcrTaskchildPicture ocrTaskchildPicture = this.getById(fromid);
        OcrPicture ocrPicture = ocrPictureService.selectDtoById(ocrTaskchildPicture.getPictureid());
        // Compares package ids as strings; requested 12 against a row in package 12 gives
        // izHistory false, and any other package gives true.
        if (packageid.toString().equals( ocrTaskchildPicture.getPackageid().toString())){
            ocrTaskchildPicture.setIzHistory(false);
        }else{
            ocrTaskchildPicture.setIzHistory(true);
        }
        // Only the first running task is used; when none is running, taskId is left unchanged.
        List<Task> taskList = iFlowTaskService.nowRunTask(ocrTaskchildPicture.getProcessinstanceid(), ocrTaskchildPicture.getProcessdefinitionid());
        if (null != taskList && !taskList.isEmpty()) {
            ocrTaskchildPicture.setTaskId(taskList.get(0).getId());
        }
        // Copies the picture's judgement flag and work status onto the row, so callers can check
        // them without opening the picture.
        ocrTaskchildPicture.setIztrueorfalse(ocrPicture.getIztrueorfalse());
        ocrTaskchildPicture.setWorkStatus(ocrPicture.getWorkStatus());
        ocrTaskchildPicture.setOcrPicture(ocrPicture);
        return ocrTaskchildPicture;
    }

    @Override
    public IPage<OcrTaskchildPicture> listByPackageId(String taskchildpictureid, ParamterPage paramterPage, QueryWrapper queryWrapper, String orderbyname, String orderbyvalue, String packageid, String tenantId) {
        // The page uses the start and page size from paramterPage.
        Page<OcrTaskchildPicture> page = new Page<>(paramterPage.getStart(), paramterPage.getPagesize());
        // The main row supplies the comparison picture ids that drive the ordering and filtering
        // below.
        OcrTaskchildPicture mainOcrTaskchildPicture = this.getById(taskchildpictureid);
        //判断传过来的id是否是当前任务书的
        if (!packageid.equals(mainOcrTaskchildPicture.getPackageid().toString())) {
            QueryWrapper<OcrTaskchildPicture> queryWrapperNew = new QueryWrapper<>();
            queryWrapperNew.eq("TENANTID", tenantId);
            queryWrapperNew.eq("PACKAGEID", packageid);
            IPage<OcrTaskchildPicture> pageNew = selectSearchListPage(paramterPage, queryWrapperNew);
            if (!pageNew.getRecords().isEmpty()) {
                mainOcrTaskchildPicture = pageNew.getRecords().get(0);
            }
        }
        // The main row itself is excluded from the listing.
        queryWrapper.ne("ID", taskchildpictureid);
        queryWrapper.eq("TENANTID", tenantId);
        // orderbyname sets the direction and orderbyvalue the key. With "asc" or "desc" and an
        // unknown key, no order and no filter are added.
        if (StringUtils.isNotBlank(orderbyname) && orderbyname.equals("asc")) {
            if (StringUtils.isNotBlank(orderbyvalue) && orderbyvalue.equals("pictureResult")) {
                // MySQL FIELD gives each PICTUREID its position in the comparison list and 0 when
                // absent; for the list "7,3", ascending order puts unlisted rows first, then 7,
                // then 3.
                queryWrapper.orderByAsc("FIELD(PICTUREID," + mainOcrTaskchildPicture.getOcpictureid() + ")");
            } else if (StringUtils.isNotBlank(orderbyvalue) && orderbyvalue.equals("fromuptime")) {
                queryWrapper.orderByAsc("FROMUPTIME");
            }
        } else if (StringUtils.isNotBlank(orderbyname) && orderbyname.equals("desc")) {
            if (StringUtils.isNotBlank(orderbyvalue) && orderbyvalue.equals("pictureResult")) {
                // Descending order reverses this to 3, then 7, then unlisted rows.
                queryWrapper.orderByDesc("FIELD(PICTUREID," + mainOcrTaskchildPicture.getOcpictureid() + ")");
            } else if (StringUtils.isNotBlank(orderbyvalue) && orderbyvalue.equals("fromuptime")) {
                queryWrapper.orderByDesc("FROMUPTIME");
            }

        } else {
            //不排序时只查询对比图片
            queryWrapper.in("PICTUREID", mainOcrTaskchildPicture.getOcpictureid().split(","));
        }

        // Pages with the caller's wrapper plus the conditions above, then enriches the returned
        // records in place.
        IPage<OcrTaskchildPicture> iPage = this.page(page, queryWrapper);
        formatTask(iPage.getRecords(), packageid);
        return iPage;
    }

    /**
     * 辅助查询
     *
     * @param list
     * @param packageid
     */
    private void formatTask(List<OcrTaskchildPicture> list, String packageid) {
        // Mutates each row in place. Each row costs one task lookup and one picture lookup, so a
        // page of 20 makes 40 calls.
        for (OcrTaskchildPicture ocrTaskchildPicture : list) {

            List<Task> taskList = iFlowTaskService.nowRunTask(ocrTaskchildPicture.getProcessinstanceid(), ocrTaskchildPicture.getProcessdefinitionid());
            if (null != taskList && !taskList.isEmpty()) {
                ocrTaskchildPicture.setTaskId(taskList.get(0).getId());
            }
            // Same string comparison as listPicturePackageId: a row from another package is marked
            // as history.
            if (packageid.equals(ocrTaskchildPicture.getPackageid().toString())){
                ocrTaskchildPicture.setIzHistory(false);
            }else{
                ocrTaskchildPicture.setIzHistory(true);
            }
            OcrPicture ocrPicture = ocrPictureService.selectDtoById(ocrTaskchildPicture.getPictureid());
            ocrTaskchildPicture.setIztrueorfalse(ocrPicture.getIztrueorfalse());
            ocrTaskchildPicture.setWorkStatus(ocrPicture.getWorkStatus());
            ocrTaskchildPicture.setOcrPicture(ocrPicture);
        }
    }

    @Override
    public boolean closeOrder(String id) {
        // IZCLOSE 0 = closed (listorder's izClose: 0 closed, 1 open); false when no row has this id.
        return this.update(new UpdateWrapper<OcrTaskchildPicture>().set("IZCLOSE", "0").eq("ID", id));
    }

    @Override
    public OcrTaskchildPicture create(OcrPicture ocrPicture, String tenantId, UserToken sysUser, Long packageid, String buessinessno) {
        // Builds a new row from the picture; tenantId must be numeric, or Long.parseLong throws
        // before saving.
        OcrTaskchildPicture ocrTaskchildPicture = new OcrTaskchildPicture();
        ocrTaskchildPicture.setBuessinessno(buessinessno);
        ocrTaskchildPicture.setFromtaskid(ocrPicture.getRemark());
        ocrTaskchildPicture.setFromtaskname(ocrPicture.getTaskname());
        ocrTaskchildPicture.setPictureid(ocrPicture.getId());
        ocrTaskchildPicture.setTenantid(Long.parseLong(tenantId));
        ocrTaskchildPicture.setCreateuser(sysUser.getLoginname());
        ocrTaskchildPicture.setCreateusername(sysUser.getUsername());
        ocrTaskchildPicture.setCreatedate(System.currentTimeMillis());
        ocrTaskchildPicture.setPackageid(packageid);
        ocrTaskchildPicture.setCategoryid(ocrPicture.getCategoryid());
        ocrTaskchildPicture.setFromsourceid(ocrPicture.getField4());
        ocrTaskchildPicture.setFromuptime(ocrPicture.getUptime());
        //查看计划和项目
        ocrTaskchildPicture.setFromplanid(ocrPicture.getPlanid());
        ocrTaskchildPicture.setFromprojectid(ocrPicture.getProjectid());

        ocrTaskchildPicture.setFromuserid(ocrPicture.getUpuserid());
        StringBuffer pcid = new StringBuffer();
        StringBuffer result = new StringBuffer();
        // Builds two comma lists in the same order, ids and results; comparisons with ids 5 and 9
        // and results A and B give "5,9" and "A,B".
        for (OcrPicture comp : ocrPicture.getListCom()) {
            if (null != pcid && pcid.toString().length() >= 1) {
                pcid.append("," + comp.getId());
                result.append("," + comp.getResult());
            } else {
                pcid.append(comp.getId());
                result.append(comp.getResult());
            }
        }
        ocrTaskchildPicture.setOcpictureid(pcid.toString());
        ocrTaskchildPicture.setPictureresult(result.toString());
        // Joins the picture's compare list into one comma-separated value.
        ocrTaskchildPicture.setPicturecompare(String.join(",", ocrPicture.getPicturecompareList()));
        // Returns the saved entity, or null when the save reports failure.
        return this.save(ocrTaskchildPicture) ? ocrTaskchildPicture : null;
    }

    @Override
    public List<OcrTaskchildPicture> listFinal(Map<String, Object> query) {
        // Delegates to a custom mapper query that receives the whole query map.
        return this.ocrtaskchildpicturemybatisdao.listFinal(query);
    }

    @Override
    public OcrPicture findOcrPictureByTaskchildid(String taskchildid) {
        OcrTaskchildPicture ocrTaskchildPicture = this.ocrtaskchildpicturemybatisdao.selectById(taskchildid);
        // Returns null when no row has this id; otherwise returns the linked picture as loaded by
        // the picture service.
        if (null == ocrTaskchildPicture) return null;
        OcrPicture ocrPicture = ocrPictureService.selectDtoById(ocrTaskchildPicture.getPictureid());
        return ocrPicture;
    }

    @Override
    public Long listFinalCount(Map<String, Object> query) {
        // Custom mapper count that takes the same kind of query map as listFinal.
        return this.ocrtaskchildpicturemybatisdao.listFinalCount(query);
    }

}
