/*
 * Serves JSON endpoints under /ocr/ocrarea that read and write OcrArea records through
 * OcrAreaService. Both list endpoints gather request parameters prefixed "search_" into a
 * SearchQuery. SearchQueryFormat turns that into a QueryWrapper, and each endpoint then adds its
 * own conditions before querying. listall requires the X-Tenant-Id header, filters and sorts by
 * it, and returns everything unpaged; list pages the results and attaches each row's tenant. Save
 * and edit stamp the login name from the caller's token and the current epoch milliseconds before
 * delegating, and every endpoint wraps its outcome in a ResultVo.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.TenantService;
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
import cn.priroto.xiaoyao.ocr.dataobject.OcrArea;
import cn.priroto.xiaoyao.ocr.service.OcrAreaService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * ocr_共用划定范围表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/ocr/ocrarea")
public class OcrAreaController extends BaseController{
    private Logger log = LoggerFactory.getLogger(getClass());
    @Resource
    private OcrAreaService ocrAreaService;
    @Resource
    private TenantService tenantService;
    @Resource
    private UserTokenService userTokenService;
    @Resource
    private UserService userService;

    /**
     * 返回结果集，无分页。
     */
    @ApiOperation(value = "ocr_任务计划列表查询", notes = "ocr_任务计划列表查询，无分页")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="header",name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
    })
    @GetMapping("/listall")
    public ResultVo<List<OcrArea>> listall(HttpServletRequest request,HttpServletResponse response) throws IOException {
        String tenantId = request.getHeader("X-Tenant-Id");//租户主键
        // A missing, empty or whitespace-only header returns an error result here, so the query
        // below never runs without a tenant value.
        if (StringUtils.isBlank(tenantId)){
            return ResultVoUtil.error("租户主键不能为空");
        }
        // getParametersStartingWithToSearchJson is inherited from BaseController and only
        // considers parameters whose names begin with "search_".
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        OcrArea ocrArea = new OcrArea();
        // The blank OcrArea goes to SearchQueryFormat together with the search terms, and the
        // tenant filter and sort are appended to the wrapper it returns.
        QueryWrapper<OcrArea> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,ocrArea);
        // Column names are plain strings, so renaming TENANTID or REORDER in the table needs
        // matching edits here.
        queryWrapper.eq("TENANTID",tenantId);
        queryWrapper.orderByDesc("REORDER");
        // All matching rows come back in one list with no paging, highest REORDER first.
        List<OcrArea> page = ocrAreaService.queryListNoPage(queryWrapper);
        return ResultVoUtil.success(page);
    }

    @GetMapping("/list")
    public ResultVo<IPage<OcrArea>> listOcrArea(ParamterPage paramterPage, HttpServletRequest request,HttpServletResponse response) throws IOException {
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        OcrArea ocrarea = new OcrArea();
        QueryWrapper<OcrArea> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,ocrarea);
        IPage<OcrArea> page = ocrAreaService.selectSearchListPage(paramterPage,queryWrapper);
        // Each row triggers its own tenantService lookup, so a page of 20 rows costs 20 extra
        // tenant queries.
        for (OcrArea ocrArea : page.getRecords()) {
            ocrArea.setTenant(tenantService.selectDtoById(ocrArea.getTenantid()));
        }
        return ResultVoUtil.success(page);
    }
    @PostMapping("/save")
    public ResultVo saveOcrArea(HttpServletResponse response, HttpServletRequest request, OcrArea tab) throws IOException {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setCreateby(userToken.getLoginname());
        tab.setCreatetime(System.currentTimeMillis());
        ocrAreaService.save(tab);
        return ResultVoUtil.success();
    }

    /**
     * updateById picks the row by the id bound from the request, and the updater and update time
     * are stamped the same way save stamps the creator.
     */
    @PostMapping("/edit")
    public ResultVo editOcrArea(HttpServletResponse response, HttpServletRequest request, OcrArea tab) throws IOException {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setUpdateby(userToken.getLoginname());
        tab.setUpdatetime(System.currentTimeMillis());
        ocrAreaService.updateById(tab);
        return ResultVoUtil.success();
    }
    @GetMapping("/getdata/{id}")
    @ResponseBody
    public ResultVo getdateOcrArea(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException {
        OcrArea dto = ocrAreaService.selectDtoById(id);
        if (null != dto){
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }
    @GetMapping("/delmore")
    @ResponseBody
    public ResultVo delMoreOcrArea(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The whole id parameter is passed as one string, and how it is split into several ids is
        // left to deleteByIdMore.
        String ids = request.getParameter("id");
        ocrAreaService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }
}
