/*
 * Treats the personal note as one record per login name and tenant: add writes the note text and
 * query reads it back. Both endpoints resolve the caller's login name from the request token
 * through UserTokenService and require a non-blank X-Tenant-Id header. They find existing notes
 * with the same two equality conditions on CREATEUSER and TENANTID. Add updates the first match
 * when there is one and otherwise inserts a new row, so repeated calls overwrite the note rather
 * than add more.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.ocr.dataobject.OcrBooknote;
import cn.priroto.xiaoyao.ocr.service.OcrBooknoteService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * ocr_个人笔记表 前端控制器
 * </p>
 *
 */
@Api(tags = "ocr_个人笔记")
@RestController
@RequestMapping("/ocr/ocrBooknote")
public class OcrBooknoteController extends BaseController {
    private Logger log = LoggerFactory.getLogger(getClass());
    @Autowired
    private OcrBooknoteService ocrBooknoteService;

    @Autowired
    private UserTokenService userTokenService;

    @Autowired
    private UserService userService;

    @ApiOperation(value = "添加个人笔记", notes = "添加个人笔记")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="header",name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType="path",name ="notecontent",value = "笔记内容",required = true)
    })
    @PostMapping("/add")
    public ResultVo<String> add(@RequestParam(name = "notecontent",required = true)String notecontent,HttpServletRequest request){
        // The token is resolved before the tenant check, so the login name is available for both
        // the lookup and a possible insert.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        String tenantId = request.getHeader("X-Tenant-Id");//租户主键
        if (StringUtils.isBlank(tenantId)){
            return ResultVoUtil.error("租户主键不能为空");
        }
        // Raw QueryWrapper with string column names; the two eq calls are joined with AND.
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("CREATEUSER",userToken.getLoginname());
        queryWrapper.eq("TENANTID",tenantId);
        List<OcrBooknote> list = ocrBooknoteService.list(queryWrapper);
        // If several rows match, only the first one returned is changed and the rest are left as
        // they are.
        if (null != list && !list.isEmpty()){
            OcrBooknote ocrBooknote = list.get(0);
            // Only the content changes on update; the stored creator, creation date and tenant are
            // kept because the fetched entity is written back whole.
            ocrBooknote.setNotecontent(notecontent);
            ocrBooknoteService.updateById(ocrBooknote);
        }
        else {
            OcrBooknote ocrBooknote = new OcrBooknote();
            ocrBooknote.setCreateuser(userToken.getLoginname());
            ocrBooknote.setCreatedate(System.currentTimeMillis());
            ocrBooknote.setNotecontent(notecontent);
            // The header was only checked for blankness, so a value that is not a decimal long
            // makes parseLong throw NumberFormatException here, after the lookup has already run.
            ocrBooknote.setTenantid(Long.parseLong(tenantId));
            ocrBooknoteService.save(ocrBooknote);
        }
        return ResultVoUtil.success("添加成功！");
    }


    @ApiOperation(value = "获取个人笔记", notes = "获取个人笔记")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="header",name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @GetMapping("/query")
    public ResultVo<OcrBooknote> query(HttpServletRequest request){
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        String tenantId = request.getHeader("X-Tenant-Id");//租户主键
        if (StringUtils.isBlank(tenantId)){
            return ResultVoUtil.error("租户主键不能为空");
        }
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("CREATEUSER",userToken.getLoginname());
        queryWrapper.eq("TENANTID",tenantId);
        List<OcrBooknote> list = ocrBooknoteService.list(queryWrapper);
        // With no matching note the response is still a success, built without a note, so clients
        // must handle empty data rather than an error.
        if (null != list && !list.isEmpty()){
            return ResultVoUtil.success(list.get(0));
        }
        else {
            return ResultVoUtil.success();
        }
    }
}
