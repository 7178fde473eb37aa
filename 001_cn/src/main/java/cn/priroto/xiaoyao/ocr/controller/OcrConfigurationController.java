/*
 * Exposes JSON endpoints under /ocr/ocrConfiguration for OcrConfiguration records. list pages
 * search_-filtered results through SearchQueryFormat and the service. getConfiguration resolves
 * the caller's login name from the request token and, given a non-blank X-Tenant-Id header, asks
 * the service for that user's configuration in that tenant. edit stamps the updater and update
 * time before updateById. getdata returns the first row of an unfiltered list. Neither list nor
 * getdata adds a tenant condition of its own.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.ocr.dataobject.OcrConfiguration;
import cn.priroto.xiaoyao.ocr.service.OcrConfigurationService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * ocr-配置表 前端控制器
 * </p>
 *
 */
@Api(tags = "ocr-配置管理")
@RestController
@RequestMapping("/ocr/ocrConfiguration")
public class OcrConfigurationController extends BaseController{
    private Logger log = LoggerFactory.getLogger(getClass());
    @Autowired
    private OcrConfigurationService ocrConfigurationService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    @GetMapping("/list")
    public ResultVo<IPage<OcrConfiguration>> listOcrConfiguration(ParamterPage paramterPage, HttpServletRequest request,HttpServletResponse response) throws IOException {
        // Search terms come only from parameters prefixed "search_", and paging comes from the
        // ParamterPage that Spring binds from the request.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        OcrConfiguration ocrconfiguration = new OcrConfiguration();
        QueryWrapper<OcrConfiguration> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,ocrconfiguration);
        IPage<OcrConfiguration> page = ocrConfigurationService.selectSearchListPage(paramterPage,queryWrapper);
        return ResultVoUtil.success(page);
    }

    @ApiOperation(value = "获取配置信息", notes = "获取配置信息")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="header",name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @GetMapping("/getConfiguration")
    public ResultVo<OcrConfiguration> getConfiguration(HttpServletRequest request){
        // The token's login name and the raw tenant header string are the two keys handed to
        // getConfiguration.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        String tenantId = request.getHeader("X-Tenant-Id");//租户主键
        if (StringUtils.isBlank(tenantId)){
            return ResultVoUtil.error("租户主键不能为空");
        }
        OcrConfiguration ocrConfiguration = ocrConfigurationService.getConfiguration(userToken.getLoginname(),tenantId);
        // A missing configuration is reported as an error with a message, whereas the note query
        // answers an empty lookup with a success.
        if (null != ocrConfiguration){
            return ResultVoUtil.success(ocrConfiguration);
        }
        else {
            return ResultVoUtil.error("没有配置信息");
        }
    }

    @PostMapping("/edit")
    public ResultVo editOcrConfiguration(HttpServletResponse response, HttpServletRequest request, OcrConfiguration tab) throws IOException {
        // Spring binds the record from request parameters, and the updater and time set here
        // replace any client-sent values before updateById selects the row by its bound id.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setUpdateby(userToken.getLoginname());
        tab.setUpdatetime(System.currentTimeMillis());
        ocrConfigurationService.updateById(tab);
        return ResultVoUtil.success();
    }

    @GetMapping("/getdata")
    @ResponseBody
    public ResultVo getdateOcrConfiguration(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // Every row is loaded with no condition or ordering and only the first is returned, so
        // which row that is depends on the database; an empty table gives an error result.
        List<OcrConfiguration> list = ocrConfigurationService.list();
        if (null != list && !list.isEmpty()){
            return ResultVoUtil.success(list.get(0));
        }
        return ResultVoUtil.error();
    }
}
