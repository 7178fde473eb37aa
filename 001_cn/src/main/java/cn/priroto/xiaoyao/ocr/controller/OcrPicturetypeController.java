/*
 * REST endpoints for picture-type records under /ocr/ocrPicturetype. They cover a tenant-scoped
 * unpaged list, a paged search that attaches each record's tenant, create and update calls that
 * stamp the caller and a time, fetch by id, and bulk delete. Both list endpoints build their
 * filters the same way. Request parameters prefixed "search_" are gathered into a SearchQuery by
 * the inherited BaseController helper. SearchQueryFormat then turns that into a MyBatis-Plus
 * QueryWrapper, which the service runs. No state is kept between requests beyond the injected
 * services.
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
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicturetype;
import cn.priroto.xiaoyao.ocr.service.OcrPicturetypeService;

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
 * ocr图片分类
 *
 */

@RestController
@RequestMapping("/ocr/ocrPicturetype")
public class OcrPicturetypeController extends BaseController {

    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Backs every read and write in this controller.
     */
    @Resource
    private OcrPicturetypeService ocrPicturetypeService;

    /**
     * Maps the request's token to a UserToken, whose login name is written into the create and
     * update audit fields.
     */
    @Resource
    private UserTokenService userTokenService;

    @Resource
    private UserService userService;

    /**
     * Used only by /list, to attach a Tenant object to each returned record.
     */
    @Resource
    private TenantService tenantService;


    /**
     * GET /rootList returns every picture type of the tenant named in the X-Tenant-Id header,
     * sorted by REORDER from highest to lowest, with no paging.
     */
    @ApiOperation(value = "图片类型列表", notes = "图片类型列表，无分页")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @GetMapping("/rootList")
    public ResultVo<List<OcrPicturetype>> queryPageList(HttpServletRequest req) {

        String tenantId = req.getHeader("X-Tenant-Id");
        // isBlank treats a missing header, "" and "   " alike, so the error result is returned
        // before any query is built.
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }

        // Only parameters whose names start with "search_" become filters; all other parameters
        // are ignored here.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(req, "search_");
        OcrPicturetype ocrpicturetype = new OcrPicturetype();
        // A fresh, empty entity is passed with the filters, and the wrapper that comes back is
        // narrowed further below.
        QueryWrapper<OcrPicturetype> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrpicturetype);

        // MyBatis-Plus joins chained conditions with AND, so the tenant condition limits whatever
        // the client's search filters matched. For example, a name filter plus tenant 7 yields
        // only tenant 7's matches.
        queryWrapper.eq("TENANTID", tenantId);
        queryWrapper.orderByDesc("REORDER");

        List<OcrPicturetype> list = ocrPicturetypeService.queryListNoPage(queryWrapper);

        return ResultVoUtil.success(list);
    }


    /**
     * GET /list binds paging fields from the query string into ParamterPage. It reads no tenant
     * header, so the only filters applied are the "search_" ones.
     */
    @GetMapping("/list")
    public ResultVo<IPage<OcrPicturetype>> listOcrPicturetype(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        OcrPicturetype ocrpicturetype = new OcrPicturetype();
        QueryWrapper<OcrPicturetype> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrpicturetype);

        IPage<OcrPicturetype> page = ocrPicturetypeService.selectSearchListPage(paramterPage, queryWrapper);

        // Each record on the page triggers its own tenant lookup by its tenantid, so a page of 20
        // rows issues 20 extra lookups.
        for (OcrPicturetype ocrPicturetype : page.getRecords()) {
            ocrPicturetype.setTenant(tenantService.selectDtoById(ocrPicturetype.getTenantid()));
        }
        return ResultVoUtil.success(page);
    }

    /**
     * POST /save binds the form fields onto the entity. Any createby or createtime values sent by
     * the client are replaced before saving.
     */
    @PostMapping("/save")
    public ResultVo saveOcrPicturetype(HttpServletResponse response, HttpServletRequest request, OcrPicturetype tab) throws IOException {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setCreateby(userToken.getLoginname());
        // The create time is stored as epoch milliseconds, not as a date.
        tab.setCreatetime(System.currentTimeMillis());

        ocrPicturetypeService.save(tab);

        return ResultVoUtil.success();
    }

    /**
     * POST /edit updates the row whose id is carried in the bound entity, after stamping the
     * editor and the edit time in milliseconds.
     */
    @PostMapping("/edit")
    public ResultVo editOcrPicturetype(HttpServletResponse response, HttpServletRequest request, OcrPicturetype tab) throws IOException {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setUpdateby(userToken.getLoginname());
        tab.setUpdatetime(System.currentTimeMillis());

        ocrPicturetypeService.updateById(tab);

        return ResultVoUtil.success();
    }

    /**
     * Returns the record wrapped in a success result, or a generic error result when no record has
     * that id.
     */
    @GetMapping("/getdata/{id}")
    @ResponseBody
    public ResultVo getdateOcrPicturetype(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException {
        OcrPicturetype dto = ocrPicturetypeService.selectDtoById(id);
        if (null != dto) {
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }

    /**
     * The "id" parameter is passed to the service as a single raw string; how several ids are
     * packed into it is decided by deleteByIdMore.
     */
    @GetMapping("/delmore")
    @ResponseBody
    public ResultVo delMoreOcrPicturetype(HttpServletResponse response, HttpServletRequest request) throws IOException {
        String ids = request.getParameter("id");
        ocrPicturetypeService.deleteByIdMore(ids);

        return ResultVoUtil.success();
    }

}
