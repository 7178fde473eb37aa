/*
 * Stores OCR picture task form records sent over HTTP and moves them through their workflow states
 * as the form callbacks of IFormCustomService. saveForm and editForm copy request parameters onto
 * an OcrTaskchildPicture by reflection. They can upload a "fileannex" multipart file and keep the
 * returned location. A new record also gets its creator, a business number from seqManageService
 * and a creation time. updateForm links a record to a process and its assignees and marks it in
 * progress. editStatesForm and endForm change its state unless it is already refused, and getForm
 * returns its flow view. Most reads and writes go through ocrTaskchildPictureService, but save in
 * saveForm and all of endForm use the inherited BaseServiceImpl methods on the same entity.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.flowable.common.SystemConstantsOa;
import cn.priroto.flowable.domain.vo.FlowModelVO;
import cn.priroto.flowable.service.IFlowFormMessageService;
import cn.priroto.flowable.service.IFormCustomService;
import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.abase.service.SeqManageService;
import cn.priroto.xiaoyao.admin.dataobject.Distionary;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.StringUtils;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;
import cn.priroto.xiaoyao.oa.from.service.CandidateuserService;
import cn.priroto.xiaoyao.oa.from.service.CategoryService;
import cn.priroto.xiaoyao.ocr.dataDao.OcrTaskchildPictureMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrTaskchildPicture;
import cn.priroto.xiaoyao.ocr.service.OcrTaskchildPictureService;
import cn.priroto.xiaoyao.upload.upload.UploadSpringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.shaded.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.util.WebUtils;

/**
 * Form handler for OcrTaskchildPicture records; the inherited BaseServiceImpl supplies save,
 * selectDtoById and updateById over OcrTaskchildPictureMybatisDao.
 */
@Service("taskchildPictureService")
public class TaskchildPictureServiceImpl extends BaseServiceImpl<OcrTaskchildPictureMybatisDao, OcrTaskchildPicture> implements IFormCustomService<OcrTaskchildPicture> {
    private static final Logger log = LoggerFactory.getLogger(TaskchildPictureServiceImpl.class);

    @Resource
    private OcrTaskchildPictureService ocrTaskchildPictureService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;
    @Autowired
    private FtperrorService ftperrorService;
    @Autowired
    private CategoryService categoryService;
    @Autowired
    private UserService userService;
    @Autowired
    private SeqManageService seqManageService;
    @Autowired
    private CandidateuserService candidateuserService;
    @Autowired
    private IFlowFormMessageService iFlowFormMessageService;

    @Override
    public String saveForm(HttpServletRequest request) {
        OcrTaskchildPicture model = null;
        try {
            // reflects fills a new OcrTaskchildPicture from the request parameters; each checked
            // reflection or encoding exception is rethrown unchecked, so a binding failure aborts
            // the save.
            model = (OcrTaskchildPicture) RequestBaseUtil.reflects(request, OcrTaskchildPicture.class);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }

        if (null != model && null == model.getId()) {
            //新增：
            UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
            model.setCreateuser(userToken.getLoginname());
            // getNativeRequest gives null for a non-multipart request, so the upload is skipped
            // and the bound fileannex value stays as it was.
            MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) WebUtils.getNativeRequest(request, MultipartHttpServletRequest.class);
            MultipartFile multipartfile = null == multipartRequest ? null : multipartRequest.getFile("fileannex");
            if (null != multipartfile && !multipartfile.isEmpty()) {
                String filepat = SystemConstantsOa.OA_FILE_PATH;
                String fileType = FilenameUtils.getExtension(multipartfile.getOriginalFilename());
                // The stored name is the current millis plus "_c." plus the original extension,
                // e.g. "scan.png" at millis 12345 becomes "12345_c.png".
                String fileName = System.currentTimeMillis() + "_c." + fileType;
                ResultVo rs = UploadSpringUtil.springUpload(multipartfile, xiaoyaoConfig, filepat, fileName, ftperrorService);
                // Only an "OK" result replaces fileannex with the location that the upload
                // returns; any other result keeps the bound value.
                if (null != rs && rs.getCode().equals("OK")) {
                    //文件上传成功
                    model.setFileannex(rs.getOtherMessage().toString());
                }
            }
            // Inputs for the sequence generator: "systemcode" and "number" are always set, while
            // "categoryformtype" and "deptcodeno" are left out when their lookups find nothing.
            Map<String, String> map = new HashMap<>();
            map.put("systemcode", "TTZZ");
            Category category = categoryService.getById(model.getCategoryid());
            if (null != category)
                map.put("categoryformtype", category.getFormtype());
            List<Distionary> distionaryList = candidateuserService.selectList(userToken.getLoginname());
            // When the user maps to several entries, only the first entry's codeno is used.
            if (null != distionaryList && !distionaryList.isEmpty())
                map.put("deptcodeno", distionaryList.get(0).getCodeno());
            map.put("number", "6");
            model.setBuessinessno(seqManageService.getSeqNextNo(map));
            model.setCreatedate(System.currentTimeMillis());
            // The insert goes through the inherited save, and the id read from the model right
            // after it is the value returned.
            save(model);
            return model.getId().toString();
        } else {
            //修改：
            MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) WebUtils.getNativeRequest(request, MultipartHttpServletRequest.class);
            MultipartFile multipartfile = null == multipartRequest ? null : multipartRequest.getFile("fileannex");
            if (null != multipartfile && !multipartfile.isEmpty()) {
                String filepat = SystemConstantsOa.OA_FILE_PATH;
                String fileType = FilenameUtils.getExtension(multipartfile.getOriginalFilename());
                String fileName = System.currentTimeMillis() + "_c." + fileType;
                ResultVo rs = UploadSpringUtil.springUpload(multipartfile, xiaoyaoConfig, filepat, fileName, ftperrorService);
                if (null != rs && rs.getCode().equals("OK")) {
                    //文件上传成功
                    model.setFileannex(rs.getOtherMessage().toString());
                }
            }
            // Existing records get an update time; the fields come from the request as bound.
            model.setUpdatetime(System.currentTimeMillis());
        }
        // Only the update branch reaches this write, because the insert branch has already
        // returned.
        ocrTaskchildPictureService.updateById(model);

        return model.getId().toString();
    }

    @Override
    public String editForm(HttpServletRequest request, String fromid) {
        if(StringUtils.isBlank(fromid)){
            return null;
        }
        OcrTaskchildPicture modelOld = ocrTaskchildPictureService.selectDtoById(Long.parseLong(fromid));
        if(null == modelOld)
            return null;

        OcrTaskchildPicture modelNew = null;
        try {
            modelNew = (OcrTaskchildPicture) RequestBaseUtil.reflects(request, OcrTaskchildPicture.class);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        if(null != modelNew){
            // The id is taken from the stored record, so the write targets the row named by fromid
            // whatever id the request carries.
            modelNew.setId(modelOld.getId());
            UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));

            MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) WebUtils.getNativeRequest(request, MultipartHttpServletRequest.class);
            MultipartFile multipartfile = null == multipartRequest ? null : multipartRequest.getFile("fileannex");
            if (null != multipartfile && !multipartfile.isEmpty()) {
                String filepat = SystemConstantsOa.OA_FILE_PATH;
                String fileType = FilenameUtils.getExtension(multipartfile.getOriginalFilename());
                String fileName = System.currentTimeMillis() + "_c." + fileType;
                ResultVo rs = UploadSpringUtil.springUpload(multipartfile, xiaoyaoConfig, filepat, fileName, ftperrorService);
                if (null != rs && rs.getCode().equals("OK")) {
                    //文件上传成功
                    modelNew.setFileannex(rs.getOtherMessage().toString());
                }
            }
            modelNew.setUpdatetime(System.currentTimeMillis());
            // updateuser gets the token's userid, while saveForm records the login name as
            // creator.
            modelNew.setUpdateuser(userToken.getUserid());
            ocrTaskchildPictureService.updateById(modelNew);
            return modelNew.getId().toString();
        }
        return null;
    }

    @Override
    public boolean delForm(String formid) {
        if(StringUtils.isNotBlank(formid)){
            return ocrTaskchildPictureService.removeById(formid);
        }
        return false;
    }

    @Override
    public boolean updateForm(String fromid,String deploymentid, String processdefinitionid, String assignee,String taskId,String processInstanceId) {
        if (StringUtils.isNotBlank(fromid) && StringUtils.isNotBlank(deploymentid) && StringUtils.isNotBlank(processdefinitionid)) {
            OcrTaskchildPicture model = ocrTaskchildPictureService.selectDtoById(Long.parseLong(fromid));
            model.setProcessinstanceid(processInstanceId);
            model.setProcessdefinitionid(processdefinitionid);
            model.setDeploymentid(deploymentid);
            model.setAssignee(assignee);
            model.setStates(SystemConstantsOa.OA_STATUS_TYPE_ING);
            // assignee holds comma-separated login names; each is resolved to a username and
            // joined with commas, e.g. "u1,u2" becomes "Name1,Name2" in assigneename.
            String[] assignees = assignee.split(",");
            StringBuffer stringBuffer = new StringBuffer();
            for (String tempAssign:assignees) {
                User user = userService.findByLoginname(tempAssign);
                if(StringUtils.isNotBlank(stringBuffer.toString()))
                    stringBuffer.append(","+user.getUsername());
                else
                    stringBuffer.append(user.getUsername());
            }
            model.setAssigneename(stringBuffer.toString());
            return ocrTaskchildPictureService.updateById(model);
        }
        return false;
    }

    @Override
    public boolean editStatesForm(String fromid, int states,String assignee) {
        if (StringUtils.isNotBlank(fromid)) {
            OcrTaskchildPicture model = ocrTaskchildPictureService.selectDtoById(Long.parseLong(fromid));
            if(StringUtils.isNotBlank(assignee)){
                User user1 = userService.findByLoginname(assignee);
                model.setAssigneename(user1.getUsername());
                model.setAssignee(assignee);
            }
            // A record already in the refuse state is left unsaved and false is returned, even if
            // an assignee was passed.
            if(model.getStates().intValue() != SystemConstantsOa.OA_STATUS_TYPE_REFUSE.intValue()){
                // Cancelling sets the process links and assignees to empty strings, detaching the
                // record from its process.
                if(states == SystemConstantsOa.OA_STATUS_TYPE_CANCLE.intValue()){
                    model.setProcessinstanceid("");
                    model.setDeploymentid("");
                    model.setProcessdefinitionid("");
                    model.setAssigneename("");
                    model.setAssignee("");
                }
                model.setStates(states);
                return ocrTaskchildPictureService.updateById(model);
            }
        }


        return false;
    }

    @Override
    public boolean endForm(String fromid, int states, String assignee, String processInstanceId) {
        if (StringUtils.isNotBlank(fromid)) {
            OcrTaskchildPicture model = (OcrTaskchildPicture) this.selectDtoById(Long.parseLong(fromid));
            if(StringUtils.isNotBlank(assignee)){
                User user1 = userService.findByLoginname(assignee);
                model.setAssigneename(user1.getUsername());
                model.setAssignee(assignee);
            }
            if(model.getStates().intValue() != SystemConstantsOa.OA_STATUS_TYPE_REFUSE.intValue()){
                model.setStates(states);
                return this.updateById(model);
            }
        }


        return false;
    }

    @Override
    public FlowModelVO getForm(String fromid) {
        if(StringUtils.isNotBlank(fromid)){
            OcrTaskchildPicture model = ocrTaskchildPictureService.selectDtoById(Long.parseLong(fromid));
            if(null != model){
                return model.getFlowModelVO();
            }
        }
        return null;
    }
}
