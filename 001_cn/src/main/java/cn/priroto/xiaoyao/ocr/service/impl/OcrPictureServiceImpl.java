/*
 * Service for drawing and document pictures that links them to duplicate-check tasks and approval
 * workflows. createTaskChild compares each picture not yet sent with every other picture in the
 * batch through the similarity server and sorts the scores. It then creates a task-child and
 * starts the category's workflow, and finally marks exact matches and updates the package. view
 * and the two listByTaskChild methods work the other way, rebuilding a picture and its scored
 * comparison list from stored task-child rows. saveMain, updateMain, delMain and delBatchMain keep
 * a picture and its job and note rows together inside one transaction.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.flowable.service.IFlowInstanceService;
import cn.priroto.xiaoyao.abase.service.SeqManageService;
import cn.priroto.xiaoyao.admin.service.LogService;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;
import cn.priroto.xiaoyao.oa.from.service.CategoryService;
import cn.priroto.xiaoyao.ocr.config.OcrProcessBinding;
import cn.priroto.xiaoyao.ocr.dataDao.OcrPictureMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPackagetask;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicture;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureNotes;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicturejob;
import cn.priroto.xiaoyao.ocr.dataobject.OcrTaskchildPicture;
import cn.priroto.xiaoyao.ocr.service.OcrPackagetaskService;
import cn.priroto.xiaoyao.ocr.service.OcrPictureNotesService;
import cn.priroto.xiaoyao.ocr.service.OcrPictureService;
import cn.priroto.xiaoyao.ocr.service.OcrPicturejobService;
import cn.priroto.xiaoyao.ocr.service.OcrTaskchildPictureService;
import cn.priroto.xiaoyao.ocr.util.ImageClassUtil;
import cn.priroto.xiaoyao.ocr.util.SearchEnum;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 文档图纸
 */
@Service
public class OcrPictureServiceImpl extends BaseServiceImpl<OcrPictureMybatisDao, OcrPicture> implements OcrPictureService {
    private static final Logger log = LoggerFactory.getLogger(OcrPictureServiceImpl.class);

    @Resource
    private OcrPictureMybatisDao ocrpicturemybatisdao;

    @Resource
    private OcrPicturejobService ocrPicturejobService;

    @Resource
    private OcrPictureNotesService ocrPictureNotesService;

    @Resource
    private OcrPackagetaskService ocrPackagetaskService;

    @Resource
    private LogService logService;

    @Autowired
    private SeqManageService seqManageService;

    @Resource
    private OcrTaskchildPictureService ocrTaskchildPictureService;

    @Resource
    IFlowInstanceService flowInstanceService;

    @Resource
    private CategoryService categoryService;

    /** Similarity server URL; blank falls back to the address built into ImageClassUtil. */
    @Value("${xiaoyao.ocr.similarity-url:}")
    private String similarityUrl;

    /**
     * Returns an error when the list is null or empty or the package cannot be created. Otherwise
     * it returns success, with a message naming any pictures skipped for lacking a category id or
     * a known category, and any categories without a workflow definition. buessinessno becomes the
     * package name and is also passed to each task-child.
     */
    @Override
    public ResultVo createTaskChild(List<OcrPicture> ocrPictureList, String tenantId, UserToken sysUser, String search_month, HttpServletRequest request, String  buessinessno){
        // Three separate name buffers feed the three parts of the final message.
        StringBuffer error = new StringBuffer();
        StringBuffer errorProject = new StringBuffer();
        StringBuffer errorFlow = new StringBuffer();
        // Ids of task-children whose picture scored exactly 100 against another picture; they are
        // marked together after the loop.
        List<Long> pointsList = new ArrayList<Long>();
        if(null != ocrPictureList && !ocrPictureList.isEmpty()){
            // One package per call holds every task-child created below.
            OcrPackagetask ocrPackagetask = ocrPackagetaskService.create(buessinessno, tenantId, sysUser);
            if(null == ocrPackagetask){
                return ResultVoUtil.error("失败。");
            }

            List<OcrPicture> newList = new ArrayList<OcrPicture>();
            for(OcrPicture ocrPicture: ocrPictureList){
                // A picture with taskstatus "1" is skipped as the subject of a check but still
                // serves as a comparison target in the inner loop. A null taskstatus throws
                // NullPointerException here.
                if(ocrPicture.getTaskstatus().equals("1")){
                    continue;
                }

                List<OcrPicture> compareList = new ArrayList<OcrPicture>();
                List<String> picturecompareList = new ArrayList<String>();
                boolean havePoint = false;
                // Each unsent picture is compared with every other picture in the list, so n
                // pictures make up to n×(n−1) similarity calls; three unsent pictures give six
                // calls.
                for(OcrPicture ocrPictureNext: ocrPictureList){
                    // Identity is by numeric id value, not by object reference, so a picture is
                    // never compared with itself.
                    if(ocrPictureNext.getId().longValue() == ocrPicture.getId().longValue()){
                        continue;
                    }

                    // A log row is written before every similarity call.
                    logService.addLog(103, "AI获取图片相似度接口", sysUser,
                            "sendParams");
                    JSONObject jsonObjectSimi = ImageClassUtil.getSimilarity(ocrPicture.getImgurl(), ocrPictureNext.getImgurl(), similarityUrl);
                    log.info("similarity reply = [{}]", jsonObjectSimi);
                    String resultValue = "";
                    // A reply whose code is "0" supplies the score; a null reply, or any other
                    // code, counts as a score of 0.
                    if(null != jsonObjectSimi && jsonObjectSimi.getString("code").equals("0")){
                        resultValue = jsonObjectSimi.getString("similarity");
                        ocrPictureNext.setResult(resultValue);
                    }else{
                        resultValue = "0";
                        ocrPictureNext.setResult(resultValue);
                    }

                    // The score text must parse as a decimal. compareTo ignores scale, so "100"
                    // and "100.00" both count as an exact match and set havePoint.
                    BigDecimal b1 = new BigDecimal(resultValue);
                    BigDecimal b2 = new BigDecimal("100");
                    int val = b1.compareTo(b2);
                    if(val == 0){
                        havePoint = true;
                    }

                    // Only pictures with taskstatus "0" enter picturecompareList, while every
                    // compared picture, whatever its status, goes into compareList.
                    if(ocrPictureNext.getTaskstatus().equals("0")){
                        picturecompareList.add(ocrPictureNext.getId().toString());
                    }
                    compareList.add(ocrPictureNext);
                }
                //降序排列
                bubbleSortOpt(compareList);
                ocrPicture.setListCom(compareList);
                ocrPicture.setPicturecompareList(picturecompareList);

                // The category checks come after the comparisons, so a skipped picture has still
                // made its similarity calls and keeps its comparison lists in memory.
                if(null == ocrPicture.getCategoryid()){
                    if(null != error && error.length() > 1){
                        error.append("," + ocrPicture.getImgname());
                    }else{
                        error.append(ocrPicture.getImgname());
                    }
                    continue;
                }

                // A category id that no longer resolves is recorded in errorProject, whose message
                // text is the same as for a missing id.
                Category category = categoryService.getById(ocrPicture.getCategoryid());
                if(null == category){
                    if(null != errorProject && errorProject.length() > 1){
                        errorProject.append("," + ocrPicture.getImgname());
                    }else{
                        errorProject.append(ocrPicture.getImgname());
                    }
                    continue;
                }

                // A category without a process definition id cannot start a workflow, so the
                // category's name, not the picture's, is reported.
                if(StringUtils.isBlank(category.getProcessdefinitionid())){
                    if(null != errorFlow && errorFlow.length() > 1){
                        errorFlow.append("," + category.getCategoryname());
                    }else{
                        errorFlow.append(category.getCategoryname());
                    }
                    continue;
                }

                // When create returns null, no workflow is started and no point is recorded. The
                // picture stays out of newList, so it keeps its status and is sent again later.
                OcrTaskchildPicture ocrTaskchildPicture = ocrTaskchildPictureService.create(ocrPicture, tenantId, sysUser, ocrPackagetask.getId(), buessinessno);
                if(null != ocrTaskchildPicture){
                    //启动流程
                    flowInstanceService.startProcessInstanceById(category.getProcessdefinitionid(), null, request,
                            ocrTaskchildPicture.getId().toString(), category.getServicename());


                    // havePoint is true when any comparison in this picture's inner loop scored
                    // exactly 100.
                    if(havePoint){
                        pointsList.add(ocrTaskchildPicture.getId());
                    }

                    ocrPicture.setTaskchildpictureid(ocrTaskchildPicture.getId().toString());
                    ocrPicture.setWorkStatus("1");
                    // The task-child link and workStatus are saved now; taskstatus changes only
                    // later, after the package is updated.
                    updateById(ocrPicture);
                    newList.add(ocrPicture);
                }
            }

            //所有图纸查重完成后，统一标记
            if(null != pointsList && !pointsList.isEmpty()){
                ocrTaskchildPictureService.markPoint(pointsList);
            }

            // Values 1..12 (months) and 21..24 (weeks) are SearchEnum ids. Values 0, negative or
            // 13..20 leave searchtimes unset. Non-numeric text throws here, after the task-children
            // and workflows above already exist.
            if(StringUtils.isNotBlank(search_month)){
                if(StringUtils.isNotBlank(search_month) && Integer.parseInt(search_month) <= 12 && Integer.parseInt(search_month) > 0){
                    ocrPackagetask.setSearchtimes(SearchEnum.getName(Integer.parseInt(search_month)));
                }else if(StringUtils.isNotBlank(search_month) && (Integer.parseInt(search_month) > 20)){
                    ocrPackagetask.setSearchtimes(SearchEnum.getName(Integer.parseInt(search_month)));
                }
            }
            // pictureno counts every picture passed in, including those skipped as already sent or
            // for category errors, not only those that became task-children.
            ocrPackagetask.setPictureno(ocrPictureList.size());
            ocrPackagetaskService.updateById(ocrPackagetask);
            // Only pictures that got a task-child move to taskstatus "1"; pictures skipped for
            // category or workflow errors stay unsent as well.
            for(OcrPicture ocrPicture: newList){
                ocrPicture.setTaskstatus("1");
                updateById(ocrPicture);
            }
            // Skipped pictures still give a success result, carrying a message instead of an
            // error; for example, pictures P1 and P2 without a category id give
            // "P1,P2，图片没有对应项目，无法查重。".
            if(StringUtils.isBlank(error) && StringUtils.isBlank(errorProject) && StringUtils.isBlank(errorFlow)){
                return ResultVoUtil.success();
            }else{
                String msg = StringUtils.isBlank(error) ? "" : error.toString() + "，图片没有对应项目，无法查重。";
                msg += StringUtils.isBlank(errorProject) ? "" : errorProject.toString() + "，图片没有对应项目，无法查重。";
                msg += StringUtils.isBlank(errorFlow) ? "" : errorFlow.toString() + "，项目没有配置审批流程，无法查重。";
                return ResultVoUtil.success(msg);
            }
        }else{
            return ResultVoUtil.error("失败。");
        }
    }

    /**
     * Sorts the list in place by the numeric value of each result, largest first, by swapping
     * neighbours; for example, results 20, 100, 55 become 100, 55, 20. Equal values are never
     * swapped, so ties keep their comparison order. Every result must parse as a double, and a
     * null list or a list of zero or one element is left as it is.
     */
    public void bubbleSortOpt(List<OcrPicture> compareList){
        if(null == compareList){
            return;
        }
        // 临时中间值
        OcrPicture temp = null;
        for (int i = 0; i < compareList.size() - 1; i++) {
            for (int j = 0; j < compareList.size() - i - 1; j++) {
                if(Double.parseDouble(compareList.get(j).getResult()) < Double.parseDouble(compareList.get(j + 1).getResult())){
                    temp = compareList.get(j);
                    compareList.set(j, compareList.get(j+1));
                    compareList.set(j+1, temp);
                }
            }
        }
    }

    @Override
    public List<OcrPicture> savePicture(JSONObject jsonArray) {
        // The body {"data":[{picture fields},...]}; tenantId is the X-Tenant-Id that loadpicture put beside it.
        // A picture without categoryid goes to the check's own category, so that createorder checks it.
        List<OcrPicture> list = jsonArray.getJSONArray("data").toJavaList(OcrPicture.class);
        // Every picture in the batch gets the same tenant; the creation time is read once per
        // picture, so times within one batch can differ by a few milliseconds.
        for (OcrPicture ocrPicture : list) {
            ocrPicture.setTenantId(jsonArray.getLong("tenantId"));
            ocrPicture.setCreateTime(System.currentTimeMillis());
            if (null == ocrPicture.getCategoryid()) {
                ocrPicture.setCategoryid(OcrProcessBinding.CATEGORY_ID);
            }
        }
        // The whole list is written in one batch call, and the same objects are returned to the
        // caller.
        saveBatch(list);
        return list;
    }

    /**
     * Uses the same count-then-one-page approach as queryListNoPage, returning every match in a
     * single page.
     */
    @Override
    public List<OcrPicture> listPage(Wrapper<OcrPicture> queryWrapper){
        //默认查询所有
        long count = count(queryWrapper);
        Page<OcrPicture> ocrPicturePage = new Page<>(1, count);
        ocrPicturePage.setMaxLimit(count);
        IPage<OcrPicture> iPage = page(ocrPicturePage, queryWrapper);
        return iPage.getRecords();
    }

    /**
     * Filters on tenant every time, and on creator, close flag, task type and package only when
     * those arguments are not blank, using the raw column names. listAll also receives tenantId
     * and createuser directly. Each task-child is turned into a picture through view, and entries
     * for which view returns null (no comparison ids) are dropped.
     */
    @Override
    public List<OcrPicture> listByTaskChild(String tenantId, String createuser, String isclose, String tasktype, String packageid){
        List<OcrPicture> resultPicture = new ArrayList<OcrPicture>();
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("TENANTID", tenantId);
        if(StringUtils.isNotBlank(createuser)){
            queryWrapper.eq("CREATEUSER", createuser);
        }
        if(StringUtils.isNotBlank(isclose)){
            queryWrapper.eq("IZCLOSE", isclose);
        }
        if(StringUtils.isNotBlank(tasktype)){
            queryWrapper.eq("TASKTYPE", tasktype);
        }
        if(StringUtils.isNotBlank(packageid)){
            queryWrapper.eq("PACKAGEID", packageid);
        }
        List<OcrTaskchildPicture> list = ocrTaskchildPictureService.listAll(tenantId, createuser, queryWrapper);
        for(OcrTaskchildPicture ocrTaskchildPicture : list){
            OcrPicture ocrPicture = view(ocrTaskchildPicture);
            if(null != ocrPicture){
                resultPicture.add(view(ocrTaskchildPicture));
            }

        }
        return resultPicture;
    }

    /**
     * Finds every task-child whose pictureid is in the given list, fetched as one page sized to
     * the count, and turns each one into a picture through view, dropping null results.
     */
    @Override
    public List<OcrPicture> listByTaskChild(List<String> pictureidlist){
        List<OcrPicture> resultPicture = new ArrayList<OcrPicture>();
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.in("pictureid", pictureidlist);
        long count = ocrTaskchildPictureService.count(queryWrapper);
        Page<OcrTaskchildPicture> page = new Page<>(1, count);
        page.setMaxLimit(count);
        IPage<OcrTaskchildPicture> iPage = ocrTaskchildPictureService.page(page, queryWrapper);
        List<OcrTaskchildPicture> list = iPage.getRecords();

        for(OcrTaskchildPicture ocrTaskchildPicture : list){
            OcrPicture ocrPicture = view(ocrTaskchildPicture);
            if(null != ocrPicture){
                resultPicture.add(view(ocrTaskchildPicture));
            }
        }
        return resultPicture;
    }

    /**
     * Loads the picture named by the task-child and attaches the task-child to it. It then fills
     * listCom with the pictures whose ids appear comma-separated in ocpictureid, each scored from
     * pictureresult. Returns null when ocpictureid is blank, and pictureresult must not be null
     * because it is split first.
     */
    public OcrPicture view(OcrTaskchildPicture ocrTaskchildPicture){
        OcrPicture ocrPicture = getById(ocrTaskchildPicture.getPictureid());
            ocrPicture.setOcrTaskchildPicture(ocrTaskchildPicture);
            String result = ocrTaskchildPicture.getPictureresult();
            String[] comResult = result.split(",");
            List<OcrPicture> listCom = null;
            if(StringUtils.isNotBlank(ocrTaskchildPicture.getOcpictureid())){
                QueryWrapper queryWrapper = new QueryWrapper();
                queryWrapper.in("id", ocrTaskchildPicture.getOcpictureid().split(","));
                long count = count(queryWrapper);
                Page<OcrPicture> ocrPicturePage = new Page<>(1, count);
                ocrPicturePage.setMaxLimit(count);
                IPage<OcrPicture> iPage = page(ocrPicturePage, queryWrapper);
                // Each row gets the score at its id's position in ocpictureid (the rows come back in
                // table order). pictureresult needs as many entries as ocpictureid.
                List<String> comIds = Arrays.asList(ocrTaskchildPicture.getOcpictureid().split(","));
                // For example, ocpictureid "7,3" with pictureresult "85,100" gives row 3 the score
                // "100" and row 7 the score "85", whatever order the rows come back in.
                for(OcrPicture ocrPicture1 : iPage.getRecords()){
                    ocrPicture1.setResult(comResult[comIds.indexOf(ocrPicture1.getId().toString())]);
                }
                // listCom keeps the order the page query returns and is not re-sorted by score.
                listCom = iPage.getRecords();
                ocrPicture.setListCom(listCom);
            }else{
                return null;
            }

        return ocrPicture;
    }


    /**
     * Inserts the picture first. The insert must leave the generated id on ocrPicture, because
     * each child's pictureid is copied from it. rollbackFor Exception undoes the picture and any
     * children already saved if a later save throws, checked exceptions included.
     */
    @Override
	@Transactional(rollbackFor = Exception.class)
	public void saveMain(OcrPicture ocrPicture,List<OcrPicturejob> ocrPicturejobList,List<OcrPictureNotes> ocrPictureNotesList) {
		ocrpicturemybatisdao.insert(ocrPicture);
        // Null or empty child lists are skipped, and the children are saved one at a time.
        if(ocrPicturejobList!=null&&ocrPicturejobList.size()>0) {
            for(OcrPicturejob entity:ocrPicturejobList) {
                //外键设置
                entity.setPictureid(ocrPicture.getId());
                ocrPicturejobService.save(entity);
            }
        }
        if(ocrPictureNotesList!=null&&ocrPictureNotesList.size()>0) {
            for(OcrPictureNotes entity:ocrPictureNotesList) {
                //外键设置
                entity.setPictureid(ocrPicture.getId());
                ocrPictureNotesService.save(entity);
            }
        }
	}

	/**
	 * Replaces the children rather than merging them: the picture's existing jobs and notes are
	 * deleted and the given lists are inserted, so a null or empty list leaves the picture with no
	 * rows of that kind.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateMain(OcrPicture ocrPicture,List<OcrPicturejob> ocrPicturejobList,List<OcrPictureNotes> ocrPictureNotesList) {
		// The picture's id must be set, since both the update and the child deletions below use
		// it.
		ocrpicturemybatisdao.updateById(ocrPicture);

		//1.先删除子表数据
		ocrPicturejobService.deleteByMainId(ocrPicture.getId().toString());
        ocrPictureNotesService.deleteByMainId(ocrPicture.getId().toString());

        //2.子表数据重新插入
        if(ocrPicturejobList!=null&&ocrPicturejobList.size()>0) {
            for(OcrPicturejob entity:ocrPicturejobList) {
                //外键设置
                entity.setPictureid(ocrPicture.getId());
                ocrPicturejobService.save(entity);
            }
        }
        if(ocrPictureNotesList!=null&&ocrPictureNotesList.size()>0) {
            for(OcrPictureNotes entity:ocrPictureNotesList) {
                //外键设置
                entity.setPictureid(ocrPicture.getId());
                ocrPictureNotesService.save(entity);
            }
        }
	}

	/**
	 * Children are removed before the picture row, all in one transaction, so a failure leaves
	 * both in place.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void delMain(String id) {
        ocrPicturejobService.deleteByMainId(id);
        ocrPictureNotesService.deleteByMainId(id);
        ocrpicturemybatisdao.deleteById(id);
	}

	/**
	 * Repeats the delMain steps for each id inside one transaction, so an exception on any id
	 * rolls back the deletions already done for the ids before it.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void delBatchMain(Collection<? extends Serializable> idList) {
		for(Serializable id:idList) {
            ocrPicturejobService.deleteByMainId(id.toString());
            ocrPictureNotesService.deleteByMainId(id.toString());
            ocrpicturemybatisdao.deleteById(id);
		}
	}
}
