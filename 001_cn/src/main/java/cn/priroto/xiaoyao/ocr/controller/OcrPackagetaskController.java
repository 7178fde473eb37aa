/*
 * Serves two endpoints under /ocr/ocrPackagetask: a paged list of task packages limited to the
 * tenant named in the X-Tenant-Id header, and an image upload. The upload checks the file
 * extension, builds a timestamped file name and hands the file to UploadSpringUtil with the
 * configured OCR image directory. Both endpoints wrap their outcome in a ResultVo through
 * ResultVoUtil.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.flowable.common.SystemConstantsOa;
import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPackagetask;
import cn.priroto.xiaoyao.ocr.service.OcrPackagetaskService;
import cn.priroto.xiaoyao.ocr.service.OcrPictureService;
import cn.priroto.xiaoyao.ocr.service.OcrTaskchildPictureService;
import cn.priroto.xiaoyao.upload.upload.UploadSpringUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * ocr_任务包 前端控制器
 * </p>
 *
 */
@Api(tags = "ocr_任务包")
@RestController
@RequestMapping("/ocr/ocrPackagetask")
public class OcrPackagetaskController extends BaseController {
    private Logger log = LoggerFactory.getLogger(getClass());
    @Resource
    private OcrPackagetaskService ocrPackagetaskService;
    @Resource
    private OcrTaskchildPictureService ocrTaskchildPictureService;
    @Resource
    private OcrPictureService ocrPictureService;
    @Resource
    private UserTokenService userTokenService;
    @Resource
    private UserService userService;
    /**
     * Passed to UploadSpringUtil.springUpload with each upload, together with ftperrorService.
     */
    @Resource
    private XiaoyaoConfig xiaoyaoConfig;
    @Resource
    private FtperrorService ftperrorService;


    @ApiOperation(value = "ocr_任务包分页列表查询", notes = "ocr_任务包分页列表查询")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
    })
    @GetMapping(value = "/list")
    public ResultVo<IPage<OcrPackagetask>> queryPageList(OcrPackagetask ocrPackagetask,
                                                       @RequestParam(name = "pageNo", defaultValue = "1") Integer pageNo,
                                                       @RequestParam(name = "pageSize", defaultValue = "10") Integer pageSize,
                                                       HttpServletRequest request) {
        // The tenant header is required, and a missing or blank value returns an error before any
        // token lookup or query.
        String tenantId = request.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        QueryWrapper<OcrPackagetask> queryWrapper = new QueryWrapper<>();
        // tenant_id is the only condition applied. pageNo and pageSize default to 1 and 10.
        queryWrapper.eq("tenant_id",tenantId);
        // MyBatis-Plus pages are 1-based, so pageNo=2 with pageSize=10 returns rows 11 to 20 of
        // the tenant's packages.
        Page<OcrPackagetask> page = new Page<OcrPackagetask>(pageNo, pageSize);
        IPage<OcrPackagetask> pageList = ocrPackagetaskService.page(page, queryWrapper);
        return ResultVoUtil.success(pageList);
    }

    @PostMapping(value = "/upload")
    public ResultVo editUser(HttpServletResponse response,HttpServletRequest request,
                             @RequestParam(value="file", required=true) MultipartFile imgfile) throws IOException {
        //业务照片
        String filepat= SystemConstantsOa.OCR_IMG_UP_PATH ;
        // An absent or empty file skips every step below and falls through to the generic error at
        // the end.
        if(null!=imgfile&&!imgfile.isEmpty()){
            // The extension comes from the client's original file name without the dot, so
            // "Photo.JPG" yields "JPG".
            String fileType = FilenameUtils.getExtension(imgfile.getOriginalFilename());
            List<String> allowedExtensions = Arrays.asList("jpg", "jpeg", "png", "gif");
            // The check is case-insensitive, so "JPG" passes. Any type other than jpg, jpeg, png
            // or gif is rejected before anything is stored.
            if (!allowedExtensions.contains(fileType.toLowerCase())) {
                return  ResultVoUtil.error("不支持的文件类型.");
            }
            // The stored name is the current time in milliseconds, then "_c.", then the extension
            // in its original case. For example, 1234 ms and "JPG" give "1234_c.JPG".
            String fileName = System.currentTimeMillis() + "_c." + fileType;
            ResultVo rs = UploadSpringUtil.springUpload(imgfile,xiaoyaoConfig,filepat,fileName,ftperrorService);
            // Only a result whose code equals "OK" counts as success. Its otherMessage is returned
            // to the client as a string.
            if(null!=rs && rs.getCode().equals("OK")){
                return    ResultVoUtil.success(rs.getOtherMessage().toString());
            }
        }
        // Reached when the file is empty or the upload did not report "OK".
        return ResultVoUtil.error();
    }

}
