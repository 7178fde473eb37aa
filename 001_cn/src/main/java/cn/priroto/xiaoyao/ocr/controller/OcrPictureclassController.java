/*
 * Exposes JSON endpoints for OCR picture classes: a tenant-scoped unpaged list, a paged list
 * enriched with tenant details, insert and update with audit stamps, fetch by id and bulk delete.
 * Both list endpoints build a MyBatis-Plus QueryWrapper from "search_"-prefixed request
 * parameters; rootList then adds a tenant filter from the X-Tenant-Id header and a descending
 * REORDER sort. Save and edit resolve the current user's token and copy its login name and the
 * current time onto the entity before the service writes it. Fetch returns an error result for an
 * unknown id, and delete passes the raw id parameter to the service.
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
import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureclass;
import cn.priroto.xiaoyao.ocr.service.OcrPictureclassService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import io.swagger.annotations.Api;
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
 * ocr-分类管理接口
 */
@Api(tags = {"ocr-分类管理"})
@RestController
@RequestMapping(value = "/ocr/ocrPictureclass")			// 模块组
public class OcrPictureclassController extends BaseController {

    /**
     * 日志
     */
    private Logger log = LoggerFactory.getLogger(this.getClass());

    // Service used by every endpoint here for querying and writing picture classes.
    @Resource
    private OcrPictureclassService ocrPictureclassService;

    // Used only by the paged list, to attach each class's Tenant.
    @Resource
    private TenantService tenantService;

    @Resource
    private UserTokenService userTokenService;

    @Resource
    private UserService userService;

    /**
     * 跳入列表
     */
    @ApiOperation(value = "分类列表", notes = "分类列表，无分页")
    @ApiImplicitParams({
            // This only documents the header for the API docs; the blank check in the method is
            // what rejects requests that lack it.
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @GetMapping("/rootList")
    public ResultVo<List<OcrPictureclass>> rootList(HttpServletRequest request, HttpServletResponse response) {

        String tenantId = request.getHeader("X-Tenant-Id");
        // StringUtils.isBlank treats null, "" and whitespace-only alike, so a header of "  " also
        // returns this error before any query runs.
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }

        SearchQuery searchQuery = this.getParametersStartingWithToSearchJson(request, "search_");
        OcrPictureclass ocrpictureclass = new OcrPictureclass();
        QueryWrapper<OcrPictureclass> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrpictureclass);

        // The tenant condition is appended after the search_ conditions and joined with AND:
        // header 7 plus a search filter returns only matching rows of tenant 7.
        queryWrapper.eq("TENANTID",tenantId);
        // Rows with the highest REORDER value come first.
        queryWrapper.orderByDesc("REORDER");

        // No paging here: every matching row comes back in one list.
        List<OcrPictureclass> page = this.ocrPictureclassService.queryListNoPage(queryWrapper);
        return ResultVoUtil.success(page);
    }

    /**
     * 跳入列表
     */
    @GetMapping("/list")
    public ResultVo<IPage<OcrPictureclass>> listOcrPictureclass(ParamterPage paramterPage,
                                                                HttpServletRequest request, HttpServletResponse response) throws IOException {
        SearchQuery searchQuery = this.getParametersStartingWithToSearchJson(request, "search_");
        OcrPictureclass ocrpictureclass = new OcrPictureclass();
        QueryWrapper<OcrPictureclass> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrpictureclass);

        IPage<OcrPictureclass> page = this.ocrPictureclassService.selectSearchListPage(paramterPage, queryWrapper);
        // Each record gets its Tenant from a separate lookup by its tenantid, so a page of 10 rows
        // makes 10 tenant lookups; unlike rootList, this list adds no tenant filter of its own.
        for (OcrPictureclass ocrPictureclass : page.getRecords()) {
            ocrPictureclass.setTenant((Tenant) this.tenantService.selectDtoById(ocrPictureclass.getTenantid()));
        }
        return ResultVoUtil.success(page);
    }

    /**
     * 保存新增
     *
     * @param ocrpictureclass
     * @return
     */
    @PostMapping("/save")
    public ResultVo saveOcrPictureclass(HttpServletResponse response,
                                        HttpServletRequest request, OcrPictureclass ocrpictureclass) throws IOException {

        // The token supplies the login name stamped as creator below, so it has to resolve before
        // the insert.
        UserToken currentUser = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // 创建人
        ocrpictureclass.setCreateby(currentUser.getLoginname());
        // 创建时间
        ocrpictureclass.setCreatetime(System.currentTimeMillis());


        // Creator and creation time (epoch milliseconds) are set just before this call, so they go
        // into the same insert and replace any values the client sent for those fields.
        this.ocrPictureclassService.save(ocrpictureclass);

        return ResultVoUtil.success();
    }

    /**
     * 保存修改
     *
     * @param ocrpictureclass
     * @return
     */
    @PostMapping("/edit")
    public ResultVo editOcrPictureclass(HttpServletResponse response,
                                        HttpServletRequest request, OcrPictureclass ocrpictureclass) throws IOException {

        // Same token lookup as on save, here feeding the updater fields.
        UserToken currentUser = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // 修改人
        ocrpictureclass.setUpdateby(currentUser.getLoginname());
        // 修改时间
        ocrpictureclass.setUpdatetime(System.currentTimeMillis());

        // Updater and update time are set just before, so client-sent values for them are
        // replaced; the creator fields stay as bound from the request.
        this.ocrPictureclassService.updateById(ocrpictureclass);
        return ResultVoUtil.success();
    }

    /**
     * 通过编号获取，数据
     */
    @GetMapping("/getdata/{id}")
    @ResponseBody
    public ResultVo getdateOcrPictureclass(HttpServletResponse response, HttpServletRequest request, @PathVariable(value = "id") Long id) throws IOException {

        // The service result is cast to OcrPictureclass; null passes the cast and takes the error
        // branch.
        OcrPictureclass dto = (OcrPictureclass) this.ocrPictureclassService.selectDtoById(id);

        // An unknown id gives the error result instead of a success with an empty payload.
        if (null != dto) {
            return ResultVoUtil.success(dto);
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * 删除多个
     */
    @ResponseBody
    @GetMapping("/delmore")
    public ResultVo delMoreOcrPictureclass(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The ids come as one "id" string, parsed by the service; an absent parameter is passed on
        // as null.
        String ids = request.getParameter("id");
        this.ocrPictureclassService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }
}
