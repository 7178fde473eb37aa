/*
 * Serves REST endpoints under /static/admin/web, each wrapping its answer in a ResultVo success or
 * error. Two public lookups read dictionary data: one finds a dictionary type by id, and the other
 * lists dictionary groups by type code, optionally filtered by an enabled flag. The other two
 * endpoints need a user in the session. updateinformation uploads up to four optional images,
 * stores the returned paths on the Information bound from the form, then updates that user's
 * existing record or inserts a new one. shoInformation returns the session user.
 */
package cn.priroto.xiaoyao.web.controller;

import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.admin.dataobject.Distionarygroup;
import cn.priroto.xiaoyao.admin.dataobject.Distionarytype;
import cn.priroto.xiaoyao.admin.dataobject.Information;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.DistionarygroupService;
import cn.priroto.xiaoyao.admin.service.DistionarytypeService;
import cn.priroto.xiaoyao.admin.service.InformationService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.upload.upload.UploadSpringUtil;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.shaded.commons.io.FilenameUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/static/admin/web")
public class StaticController {

    @Resource
    private DistionarytypeService distionarytypeService ;

    @Resource
    private UserService userService ;
    @Resource
    private InformationService informationService ;

    @Resource
    private DistionarygroupService distionarygroupService ;
    @Resource
    private XiaoyaoConfig xiaoyaoConfig;

    @Resource
    private UserTokenService userTokenService;

    @Resource
    private FtperrorService ftperrorService;


    /**
     *
     *  data type
     */

    @GetMapping("/distionarytype/getdata/{id}")
    public ResultVo getdateDistionarytype(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException {
        // A missing id gives selectById a null result, which becomes an error ResultVo instead of
        // an empty success.
        Distionarytype dto = distionarytypeService.selectById(id);
        if (null!=dto) {
            return ResultVoUtil.success(dto);
        }else {
            return ResultVoUtil.error();
        }
    }


    /**
     *
     *  data
     */
    @GetMapping("/distionary/bytypecode/{code}")
    public ResultVo dateDistionary(HttpServletResponse response, HttpServletRequest request, @PathVariable("code") String code) throws IOException {
        List<Distionarygroup> distionarygroupList;
        // The optional enabled query parameter picks the query; blank or absent lists all groups
        // for the code.
        String enabled = request.getParameter("enabled");
        if (StringUtils.isNotBlank(enabled)) {
            // Integer.valueOf throws NumberFormatException for non-numeric text such as "yes", so
            // only numeric values like "1" reach the filtered query.
            distionarygroupList = distionarygroupService.selectDistionaryGroupCode(code, Integer.valueOf(enabled));
        }else {
            distionarygroupList = distionarygroupService.selectDistionaryGroup(code);
        }


        // Only a null list becomes an error; an empty list is still returned as success.
        if (null!=distionarygroupList) {
            return ResultVoUtil.success(distionarygroupList);
        }else {
            return ResultVoUtil.error();
        }
    }

    /************************required user ****************************/

    /**
     *
     * 用户主动修改基础信息
     *
     */
    @PostMapping("/updateinformation")
    public ResultVo updateinformation(HttpServletResponse response, HttpServletRequest request
            ,Information information
            ,@RequestParam(value = "cardbeficon",required = false) MultipartFile cardbeficon
            ,@RequestParam(value = "cardafticon",required = false) MultipartFile cardafticon
            ,@RequestParam(value = "idphotoicon",required = false) MultipartFile idphotoicon
            ,@RequestParam(value = "eduphotoicon",required = false) MultipartFile eduphotoicon
    ){
        // Without a session user nothing is uploaded or saved, and the call returns an error at
        // once.
        User user = userService.getSessionUser(request);
        if (null==user) {
            return ResultVoUtil.error();
        }
        // All four uploads go to the same directory constant, so their file names are
        // distinguished only by suffix.
        String filepat = SystemConstants.PROJECT_USER_IMPOER_PATH;
        if (null != cardbeficon && ! cardbeficon.isEmpty()) {
            // The stored name is built from the card value plus a fixed suffix and the uploaded
            // file's extension: card "A12" with original name "front.JPG" gives "A12_be.JPG".
            // getName keeps only the part after the last path separator.
            String fileType = FilenameUtils.getExtension(cardbeficon.getOriginalFilename());
            String fileName = FilenameUtils.getName(information.getCard() + "_be." + fileType);
            ResultVo rs = UploadSpringUtil.springUpload(cardbeficon, xiaoyaoConfig, filepat, fileName,ftperrorService);
            // The path is copied only when the upload result code is "OK"; a failed upload leaves
            // cardbef with whatever the form supplied, and the save still goes ahead.
            if (null !=rs && rs.getCode().equals("OK")) {
                information.setCardbef(rs.getOtherMessage().toString());
            }
        }

        // Same steps as the front image, with the "_af" suffix, filling cardaft.
        if (null != cardafticon && ! cardafticon.isEmpty()) {
            String fileType = FilenameUtils.getExtension(cardafticon.getOriginalFilename());
            String fileName = FilenameUtils.getName(information.getCard() + "_af." + fileType);
            ResultVo rs = UploadSpringUtil.springUpload(cardafticon, xiaoyaoConfig, filepat, fileName,ftperrorService);
            if (null !=rs && rs.getCode().equals("OK")) {
                information.setCardaft(rs.getOtherMessage().toString());
            }
        }

        // Same steps again with "_photo", filling idphoto.
        if (null != idphotoicon && ! idphotoicon.isEmpty()) {
            String fileType = FilenameUtils.getExtension(idphotoicon.getOriginalFilename());
            String fileName = FilenameUtils.getName(information.getCard() + "_photo." + fileType);
            ResultVo rs = UploadSpringUtil.springUpload(idphotoicon, xiaoyaoConfig, filepat, fileName,ftperrorService);
            if (null !=rs && rs.getCode().equals("OK")) {
                information.setIdphoto(rs.getOtherMessage().toString());
            }
        }

        // Same steps again with "_edu", filling eduphoto.
        if (null != eduphotoicon && ! eduphotoicon.isEmpty()) {
            String fileType = FilenameUtils.getExtension(eduphotoicon.getOriginalFilename());
            String fileName = FilenameUtils.getName(information.getCard() + "_edu." + fileType);
            ResultVo rs = UploadSpringUtil.springUpload(eduphotoicon, xiaoyaoConfig, filepat, fileName,ftperrorService);
            if (null !=rs && rs.getCode().equals("OK")) {
                information.setEduphoto(rs.getOtherMessage().toString());
            }
        }

        // At most one Information per user is assumed; the existing row is looked up by the
        // session user's id, not by any id sent in the form.
        Information informationOld = informationService.getInformationBuUserid(user.getId());
        boolean isok=false;
        if (null!=informationOld) {
            // Copying the stored id makes updateById change the existing row instead of creating a
            // second one.
            information.setId(informationOld.getId());
            // userid is always set from the session user on both branches, replacing any value
            // bound from the request.
            information.setUserid(user.getId());
            isok=informationService.updateById(information);
        }else {
            information.setUserid(user.getId());
            isok=informationService.save(information);
        }

        // The boolean returned by the update or save decides between success and error; upload
        // outcomes do not affect it.
        return isok?ResultVoUtil.success():ResultVoUtil.error();
    }

    @GetMapping("/shoInformation")
    public ResultVo shoInformation(HttpServletResponse response, HttpServletRequest request){
        // The whole User object from the session is returned as the response data when one is
        // present.
        User user  = userService.getSessionUser(request);
        if (null==user) {
            return ResultVoUtil.error();
        }
        if (null!=user) {
            return ResultVoUtil.success(user);
        }else {
            return ResultVoUtil.error();
        }
    }

}
