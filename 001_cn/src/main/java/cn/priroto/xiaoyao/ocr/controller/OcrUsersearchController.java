/*
 * Manages a user's saved filter conditions (OcrUsersearch), each owning child rows
 * (OcrUsersearchchild) linked through usersearchid. Listing restricts rows to the token's user and
 * the tenant header, sorts pinned rows first, then by order value, and attaches each record's
 * children. Add saves the parent first so its id can be copied into the children. Edit keeps
 * owner, creation, tenant, order and pin fields from the stored row and replaces the child list.
 * Every endpoint that reads or changes a single record first checks isOwner, which re-resolves the
 * user token from the request and compares user ids.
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
import cn.priroto.xiaoyao.ocr.dataobject.OcrUsersearch;
import cn.priroto.xiaoyao.ocr.dataobject.OcrUsersearchchild;
import cn.priroto.xiaoyao.ocr.service.OcrUsersearchService;
import cn.priroto.xiaoyao.ocr.service.OcrUsersearchchildService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * ocr-过滤条件
 */
@Api(tags = "ocr-过滤条件管理")
@RestController
@RequestMapping("/ocr/ocrUsersearch")
public class OcrUsersearchController extends BaseController {
    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Resource
    private OcrUsersearchService ocrUsersearchService;

    @Resource
    private OcrUsersearchchildService ocrUsersearchchildService;

    @Resource
    private UserTokenService userTokenService;
    @Resource
    private UserService userService;

    @ApiOperation(value = "过滤条件列表", notes = "过滤条件列表")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @GetMapping(value = "/list")
    public ResultVo<IPage<OcrUsersearch>> queryPageList(
            @RequestParam(name = "pageNo", defaultValue = "1") Integer pageNo,
            @RequestParam(name = "pageSize", defaultValue = "10") Integer pageSize,
            HttpServletRequest request) {
        // pageNo is copied into start and pageSize into pagesize unchanged, so pageNo=2,
        // pageSize=10 gives start 2, pagesize 10.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        ParamterPage paramterPage = new ParamterPage();
        paramterPage.setPagesize(pageSize);
        paramterPage.setStart(pageNo);

        String tenantId = request.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }

        OcrUsersearch ocrUsersearch = new OcrUsersearch();
        SearchQuery searchQuery = super.getParametersStartingWithToSearchJson(request, "search_");
        QueryWrapper<OcrUsersearch> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrUsersearch);
        // Filtering on both user id and tenant id means each user sees only their own filters
        // within the tenant named in the header.
        queryWrapper.eq("USERID", userToken.getUserid());
        queryWrapper.eq("TENANTID", tenantId);

        // Both columns sort descending, so pinned rows (IZTOP 1) come first, then higher REORDER
        // values. For example, rows (0,5), (1,1), (1,3) come out as (1,3), (1,1), (0,5).
        queryWrapper.orderByDesc(Arrays.asList("IZTOP","REORDER"));
        IPage<OcrUsersearch> pageList = ocrUsersearchService.selectSearchListPage(paramterPage, queryWrapper);

        // Each record on the page triggers its own child query, so a page of 10 runs 10 extra
        // lookups.
        for (OcrUsersearch ocrUsersearch1 : pageList.getRecords()) {
            List<OcrUsersearchchild> ocrUsersearchchildList = ocrUsersearchchildService.selectByMainId(ocrUsersearch1.getId().toString());
            ocrUsersearch1.setOcrUsersearchchildList(ocrUsersearchchildList);
        }
        return ResultVoUtil.success(pageList);
    }

    @ApiOperation(value = "添加过滤条件", notes = "添加过滤条件")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @PostMapping("/add")
    public ResultVo<String> add(@RequestBody OcrUsersearch ocrUsersearch, HttpServletRequest req) {
        String tenantId = req.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(req));
        // The token's user id and the tenant header are parsed with Long.parseLong, so a
        // non-numeric value throws NumberFormatException instead of returning an error result.
        ocrUsersearch.setUserid(Long.parseLong(userToken.getUserid()));
        ocrUsersearch.setCreatetime(System.currentTimeMillis());
        ocrUsersearch.setCreateby(userToken.getLoginname());
        ocrUsersearch.setTenantid(Long.parseLong(tenantId));
        // The order value always comes from the service for this user, so any reorder sent in the
        // body is overwritten.
        ocrUsersearch.setReorder(ocrUsersearchService.getReorder(ocrUsersearch.getUserid()));

        // When the body carries an id, a stored row under that id is rejected if another user owns
        // it. Otherwise it is removed before the save below. If no row exists, the removal still
        // runs and the save proceeds.
        if (null != ocrUsersearch.getId()) {
            OcrUsersearch old = ocrUsersearchService.getById(ocrUsersearch.getId());
            if (null != old && !isOwner(old, req)) {
                return ResultVoUtil.error("数据错误。");
            }
            ocrUsersearchService.removeByIds(ocrUsersearch.getId().toString());
        }

        // The parent must be saved before the children are linked, because the loop below reads
        // ocrUsersearch.getId() as each child's usersearchid.
        ocrUsersearchService.save(ocrUsersearch);
        // A null child list skips the child save entirely. A list of N children is written in one
        // saveBatch call.
        if(null!=ocrUsersearch.getOcrUsersearchchildList()) {
            for (OcrUsersearchchild ocrUsersearchchild : ocrUsersearch.getOcrUsersearchchildList()) {
                ocrUsersearchchild.setUsersearchid(ocrUsersearch.getId());
            }
            ocrUsersearchchildService.saveBatch(ocrUsersearch.getOcrUsersearchchildList());
        }
        return ResultVoUtil.success("添加成功！");
    }

    @ApiOperation(value = "修改过滤条件", notes = "修改过滤条件")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @PostMapping("/edit")
    public ResultVo<String> edit(@RequestBody OcrUsersearch ocrUsersearch, HttpServletRequest req) {
        String tenantId = req.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }

        // A missing row, a row owned by another user, or a row in a different tenant all give the
        // same error. The tenant is compared as text, so a header of " 5" does not match a stored
        // 5.
        OcrUsersearch old = ocrUsersearchService.getById(ocrUsersearch.getId());
        if(null == old || !isOwner(old, req) || !String.valueOf(old.getTenantid()).equals(tenantId)){
            return ResultVoUtil.error("数据错误。");
        }

        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(req));
        // Owner, creation, tenant, order and pin values are copied from the stored row, so edit
        // cannot change them even if the body supplies them. Only the update stamp is taken from
        // the current token.
        ocrUsersearch.setUserid(old.getUserid());
        ocrUsersearch.setCreatetime(old.getCreatetime());
        ocrUsersearch.setCreateby(old.getCreateby());
        ocrUsersearch.setTenantid(old.getTenantid());

        ocrUsersearch.setReorder(old.getReorder());
        ocrUsersearch.setIztop(old.getIztop());

        ocrUsersearch.setUpdateby(userToken.getLoginname());
        ocrUsersearch.setUpdatetime(System.currentTimeMillis());

        if (null != ocrUsersearch.getId()) {
            // This runs before the update and the child save, so the children in the body take the
            // place of the stored ones. A body with a null list leaves the filter without the
            // children removed here.
            ocrUsersearchService.removeChildByIds(ocrUsersearch.getId().toString());
        }

        ocrUsersearchService.updateById(ocrUsersearch);

        if(null!=ocrUsersearch.getOcrUsersearchchildList()) {
            for (OcrUsersearchchild ocrUsersearchchild : ocrUsersearch.getOcrUsersearchchildList()) {
                ocrUsersearchchild.setUsersearchid(ocrUsersearch.getId());
            }
            ocrUsersearchchildService.saveBatch(ocrUsersearch.getOcrUsersearchchildList());
        }
        return ResultVoUtil.success("添加成功！");
    }

    @ApiOperation(value = "调整顺序", notes = "调整顺序")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType = "path", name = "searchid", value = "个人过滤主键", required = true),
            @ApiImplicitParam(paramType = "path", name = "reorder", value = "排序数值，数值越大越靠前", required = true)
    })
    @GetMapping(value = "/reorder")
    public ResultVo<String> reorder(HttpServletRequest req,
                            @RequestParam(name = "searchid", required = true) String searchid,
                            @RequestParam(name = "reorder", defaultValue = "1") Integer reorder) {
        // searchid is used as given as the lookup key. Only REORDER changes, and a higher value
        // moves the filter earlier among rows with the same pin state.
        OcrUsersearch old = ocrUsersearchService.getById(searchid);
        if(null == old || !isOwner(old, req)){
            return ResultVoUtil.error("数据错误。");
        }
        old.setReorder(reorder);

        return ocrUsersearchService.updateById(old) ? ResultVoUtil.success() : ResultVoUtil.error();
    }

    @ApiOperation(value = "收藏", notes = "收藏")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType = "path", name = "searchid", value = "个人过滤主键", required = true)
    })
    @GetMapping(value = "/collect")
    public ResultVo<String> collect(HttpServletRequest req) {
        String searchid = req.getParameter("searchid");
        OcrUsersearch old = ocrUsersearchService.getById(searchid);
        if(null == old || !isOwner(old, req)){
            return ResultVoUtil.error("数据错误。");
        }
        // Setting IZTOP to 1 puts the filter in the pinned group, which the list endpoint returns
        // ahead of all unpinned rows.
        old.setIztop(1);

        return ocrUsersearchService.updateById(old) ? ResultVoUtil.success() : ResultVoUtil.error();
    }

    @ApiOperation(value = "取消收藏", notes = "取消收藏")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType = "path", name = "searchid", value = "个人过滤主键", required = true)
    })
    @GetMapping(value = "/collectreset")
    public ResultVo<String> collectreset(HttpServletRequest req) {
        String searchid = req.getParameter("searchid");
        OcrUsersearch old = ocrUsersearchService.getById(searchid);
        if(null == old || !isOwner(old, req)){
            return ResultVoUtil.error("数据错误。");
        }
        // Setting IZTOP to 0 returns the filter to the unpinned group, where REORDER alone sets
        // its position.
        old.setIztop(0);
        return ocrUsersearchService.updateById(old) ? ResultVoUtil.success() : ResultVoUtil.error();
    }
    /**
     * 批量删除过滤条件-通过id
     *
     * @param ids
     * @return
     */
    @ApiOperation(value = "批量删除过滤条件-通过id", notes = "批量删除过滤条件-通过id")
    @GetMapping(value = "/deleteBatch")
    public ResultVo<String> deleteBatch(@RequestParam(name = "ids", required = true) String ids, HttpServletRequest req) {
        // Every id is checked before anything is removed, so one foreign id rejects the whole
        // batch with nothing deleted. Ids that are not found are skipped. For example, "3, 7"
        // looks up "3" and "7", but the untrimmed string goes to removeByIds.
        for (String one : ids.split(",")) {
            OcrUsersearch old = ocrUsersearchService.getById(one.trim());
            if (null != old && !isOwner(old, req)) {
                return ResultVoUtil.error("数据错误。");
            }
        }
        return ocrUsersearchService.removeByIds(ids) ? ResultVoUtil.success("批量删除成功!")
                : ResultVoUtil.error();
    }

    /**
     * 查询过滤条件详情-通过id
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "查询过滤条件详情-通过id", notes = "查询过滤条件详情-通过id")
    @GetMapping(value = "/queryById")
    public ResultVo<OcrUsersearch> queryById(@RequestParam(name = "id", required = true) String id, HttpServletRequest req) {
        OcrUsersearch ocrUsersearch = ocrUsersearchService.getById(id);
        // A missing record and one owned by another user return the same "not found" message, so
        // the response does not reveal whether the id exists.
        if (ocrUsersearch == null || !isOwner(ocrUsersearch, req)) {
            return ResultVoUtil.error("未找到对应数据");
        }
        // Children are looked up with the id string from the request, not with the loaded record's
        // id.
        List<OcrUsersearchchild> list = ocrUsersearchchildService.selectByMainId(id);
        ocrUsersearch.setOcrUsersearchchildList(list);
        return ResultVoUtil.success(ocrUsersearch);
    }

    /**
     * The Long user id is turned into text and compared with the token's user id string. A null
     * stored user id becomes "null" and matches no numeric token id.
     */
    private boolean isOwner(OcrUsersearch item, HttpServletRequest req) {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(req));
        return String.valueOf(item.getUserid()).equals(userToken.getUserid());
    }
}
