/*
 * REST endpoints for task-plan records under /ocr/ocrPlan. The flow matches the picture-type
 * controller: "search_" request parameters become a SearchQuery, SearchQueryFormat turns it into a
 * QueryWrapper, and OcrPlanService executes it. One list is unpaged and restricted to the header
 * tenant. The other is paged, with a tenant attached to each row. Writes stamp the caller's login
 * name and a millisecond timestamp taken from the request token.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;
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
import cn.priroto.xiaoyao.ocr.dataobject.OcrPlan;
import cn.priroto.xiaoyao.ocr.service.OcrPlanService;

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
 * ocr_任务计划
 *
 */

@RestController
@RequestMapping("/ocr/ocrPlan")
public class OcrPlanController extends BaseController {

    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Handles every query, save, update and delete for plans.
     */
    @Resource
    private OcrPlanService ocrPlanService;

    /**
     * Resolves the request token so its login name can be written to the audit fields.
     */
    @Resource
    private UserTokenService userTokenService;

    @Resource
    private UserService userService;

    /**
     * Used by the paged list to fill each plan's tenant.
     */
    @Resource
    private TenantService tenantService;


    /**
     * GET /listall returns all plans for the X-Tenant-Id tenant, highest REORDER first, without
     * paging.
     */
    @ApiOperation(value = "ocr_任务计划列表查询", notes = "ocr_任务计划列表查询，无分页")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @GetMapping("/listall")
    public ResultVo<List<OcrPlan>> listall
            (HttpServletRequest request, HttpServletResponse response) throws IOException {
        String tenantId = request.getHeader("X-Tenant-Id");
        // A null, empty or whitespace-only header ends the call with an error result, so no
        // untenanted query runs.
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        OcrPlan ocrplan = new OcrPlan();
        // The client's "search_" filters are turned into a wrapper first, and the tenant and
        // ordering clauses are added to it afterwards.
        QueryWrapper<OcrPlan> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrplan);

        // Chained conditions are ANDed, so client filters can narrow the result but cannot reach
        // other tenants' rows.
        queryWrapper.eq("TENANTID", tenantId);
        queryWrapper.orderByDesc("REORDER");

        List<OcrPlan> page = ocrPlanService.queryListNoPage(queryWrapper);

        return ResultVoUtil.success(page);
    }


    /**
     * GET /list pages through plans using ParamterPage fields from the query string. It applies
     * only the "search_" filters and reads no tenant header.
     */
    @GetMapping("/list")
    public ResultVo<IPage<OcrPlan>> listOcrPlan
            (ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        OcrPlan ocrplan = new OcrPlan();
        QueryWrapper<OcrPlan> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrplan);

        IPage<OcrPlan> page = ocrPlanService.selectSearchListPage(paramterPage, queryWrapper);
        // Fills each row's tenant with one lookup per record, so the number of lookups grows with
        // the page size.
        for (OcrPlan ocrPlan : page.getRecords()) {
            ocrPlan.setTenant(tenantService.selectDtoById(ocrPlan.getTenantid()));
        }

        return ResultVoUtil.success(page);
    }

    /**
     * POST /save stores a new plan bound from form fields. createby and createtime are always set
     * from the token and the clock, overriding any values the client sent.
     */
    @PostMapping("/save")
    public ResultVo saveOcrPlan(HttpServletResponse response, HttpServletRequest request, OcrPlan tab) throws IOException {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setCreateby(userToken.getLoginname());
        tab.setCreatetime(System.currentTimeMillis());

        ocrPlanService.save(tab);

        return ResultVoUtil.success();
    }

    /**
     * POST /edit updates by the id inside the bound entity, stamping updateby and an
     * epoch-millisecond updatetime.
     */
    @PostMapping("/edit")
    public ResultVo editOcrPlan
            (HttpServletResponse response, HttpServletRequest request, OcrPlan tab) throws IOException {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setUpdateby(userToken.getLoginname());
        tab.setUpdatetime(System.currentTimeMillis());

        ocrPlanService.updateById(tab);

        return ResultVoUtil.success();
    }

    /**
     * Returns the plan in a success result, or an error result without a message when the id has
     * no row.
     */
    @GetMapping("/getdata/{id}")
    @ResponseBody
    public ResultVo getdateOcrPlan
            (HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException {
        OcrPlan dto = ocrPlanService.selectDtoById(id);
        if (null != dto) {
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }

    /**
     * Passes the raw "id" parameter string to the service, which decides how to split and delete
     * it.
     */
    @GetMapping("/delmore")
    @ResponseBody
    public ResultVo delMoreOcrPlan(HttpServletResponse response, HttpServletRequest request) throws IOException {
        String ids = request.getParameter("id");
        ocrPlanService.deleteByIdMore(ids);

        return ResultVoUtil.success();
    }

}
