/*
 * Exposes HTTP endpoints for OcrUpuser records: an unpaged list limited to one tenant and sorted
 * by name, a paged search, create, update, fetch by id and delete by a parameter string. Both list
 * endpoints turn request parameters prefixed with "search_" into a SearchQuery through the base
 * controller. SearchQueryFormat then converts that into a MyBatis-Plus QueryWrapper, to which
 * extra conditions are added before the service runs it. Create and update stamp audit fields with
 * the login name taken from the request's user token and the current epoch milliseconds.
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
import cn.priroto.xiaoyao.ocr.dataobject.OcrUpuser;
import cn.priroto.xiaoyao.ocr.service.OcrUpuserService;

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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * ocr_提报人管理
 **/
@Api(tags = "ocr_提报人管理")
@RestController
@RequestMapping("/ocr/ocrUpuser")
public class OcrUpuserController extends BaseController {
    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private OcrUpuserService ocrUpuserService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    @ApiOperation(value = "ocr_提报人查询", notes = "ocr_提报人查询，无分页")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @GetMapping(value = "/listall")
    public ResultVo<IPage<OcrUpuser>> queryPageList(HttpServletRequest req) {
        // The tenant header is required. A null, empty or whitespace-only value returns an error
        // before any query is built.
        String tenantId = req.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }

        // The empty OcrUpuser only gives SearchQueryFormat the entity type for the wrapper. The
        // actual conditions come from the "search_" parameters.
        SearchQuery searchQuery = super.getParametersStartingWithToSearchJson(req, "search_");
        OcrUpuser ocrUpuser = new OcrUpuser();
        QueryWrapper<OcrUpuser> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrUpuser);
        // The tenant condition is added to the same wrapper as the search conditions, so the
        // client's filters are narrowed to the header's tenant.
        queryWrapper.eq("tenant_id", tenantId);
        // This raw SQL expression is used as the sort key. It converts the name to GBK, so Chinese
        // names sort by GBK code, which for common characters follows pinyin order.
        queryWrapper.orderByAsc("convert(upname using gbk)");

        // Every matching row is returned with no page limit.
        List<OcrUpuser> pageList = ocrUpuserService.queryListNoPage(queryWrapper);
        return ResultVoUtil.success(pageList);
    }

    @GetMapping(value = "/list")
    public ResultVo<IPage<OcrUpuser>> listOcrUpuser(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Unlike /listall, no tenant condition is added here. Only the "search_" parameters filter
        // the rows, and ParamterPage, bound from the request, sets the page.
        SearchQuery searchQuery = super.getParametersStartingWithToSearchJson(request, "search_");
        OcrUpuser ocrupuser = new OcrUpuser();
        QueryWrapper<OcrUpuser> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrupuser);
        IPage<OcrUpuser> page = this.ocrUpuserService.selectSearchListPage(paramterPage, queryWrapper);
        return ResultVoUtil.success(page);//转Json格式返回
    }

    /**
     * ocr_提报人保存
     *
     * @param response
     * @param request
     */
    @PostMapping(value = "/save")
    public ResultVo saveOcrUpuser(HttpServletResponse response, HttpServletRequest request, OcrUpuser tab) throws IOException {
        // The request's token is resolved to the current user. Its login name becomes createBy,
        // and createTime is stored as epoch milliseconds.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setCreateBy(userToken.getLoginname());
        tab.setCreateTime(System.currentTimeMillis());
        ocrUpuserService.save(tab);
        return ResultVoUtil.success();
    }

    /**
     * ocr_提报人修改保存
     *
     * @param response
     * @param request
     */
    @PostMapping(value = "/edit")
    public ResultVo editOcrUpuser(HttpServletResponse response, HttpServletRequest request, OcrUpuser tab) throws IOException {
        // This mirrors save, but fills only the update fields. The row to change is chosen by the
        // id bound from the form into tab.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setUpdateBy(userToken.getLoginname());
        tab.setUpdateTime(System.currentTimeMillis());
        ocrUpuserService.updateById(tab);
        return ResultVoUtil.success();
    }

    /**
     * ocr_提报人详细信息
     */
    @GetMapping(value = "/getdata/{id}")
    @ResponseBody
    public ResultVo getdateOcrUpuser(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException {
        // If no record exists for the id, the client gets an error with no message instead of an
        // empty success.
        OcrUpuser dto = ocrUpuserService.selectDtoById(id);
        if (null != dto) {
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }

    /**
     * ocr_提报人删除更多
     */
    @GetMapping("/delmore")
    @ResponseBody
    public ResultVo delMoreOcrUpuser(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The raw "id" parameter is passed unchanged to deleteByIdMore, which decides how to split
        // and delete it.
        String ids = request.getParameter("id");
        ocrUpuserService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }
}
