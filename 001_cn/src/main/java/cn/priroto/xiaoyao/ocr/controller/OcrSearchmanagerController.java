/*
 * Stores and reads one custom filter setting per user and tenant. The pair is keyed by the token's
 * login name and the X-Tenant-Id header. Saving first removes every existing row for that pair and
 * then inserts the new one, so a setting is replaced rather than appended. Querying looks up rows
 * by the same pair and returns the first one, or a null payload when none exist.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.ocr.dataobject.OcrSearchmanager;
import cn.priroto.xiaoyao.ocr.service.OcrSearchmanagerService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * ocr-自定义筛选表
 *
 */

@Api(tags = {"ocr-自定义筛选"})
@RestController
@RequestMapping("/ocr/ocrSearchmanager")
public class OcrSearchmanagerController extends BaseController {

    private Logger log = LoggerFactory.getLogger(getClass());

    @Autowired
    private OcrSearchmanagerService ocrSearchmanagerService;

    @Autowired
    private UserTokenService userTokenService;

    @Autowired
    private UserService userService;

    // POST /add takes the setting as a JSON body and replaces the caller's setting for the header
    // tenant.
    @ApiOperation(value = "筛选设置", notes = "筛选设置")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @PostMapping("/add")
    public ResultVo<String> add(@RequestBody OcrSearchmanager ocrSearchmanager, HttpServletRequest req) {

        // The token is resolved before the tenant check, because its login name is needed both for
        // the lookup and for the new row.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(req));
        String tenantId = req.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }

        // This filter matches exactly the rows that /query reads, which keeps replace and read
        // consistent.
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("create_by", userToken.getLoginname());
        queryWrapper.eq("tenant_id", tenantId);
        List<OcrSearchmanager> list = ocrSearchmanagerService.list(queryWrapper);
        // Every earlier row for the pair is deleted by id. If there were three, all three go,
        // leaving room for the single new row.
        if (null != list && !list.isEmpty()) {
            List<Long> listids = list.stream().map(OcrSearchmanager::getId).collect(Collectors.toList());
            ocrSearchmanagerService.removeByIds(listids);
        }

        ocrSearchmanager.setCreateBy(userToken.getLoginname());
        ocrSearchmanager.setCreateTime(System.currentTimeMillis());
        // Long.parseLong throws NumberFormatException on a non-numeric header such as "abc", and
        // it runs after the old rows were removed.
        ocrSearchmanager.setTenantId(Long.parseLong(tenantId));

        // save returns a boolean: true yields the success message, and false yields a generic
        // error result.
        return ocrSearchmanagerService.save(ocrSearchmanager) ? ResultVoUtil.success("添加成功！") : ResultVoUtil.error();
    }

    // GET /query returns the caller's saved setting for the header tenant.
    @ApiOperation(value = "自定义筛选设置查询", notes = "自定义筛选设置查询")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true)
    })
    @GetMapping("/query")
    public ResultVo<OcrSearchmanager> queryById(HttpServletRequest req) {

        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(req));
        String tenantId = req.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("create_by", userToken.getLoginname());
        queryWrapper.eq("tenant_id", tenantId);
        // Stays null when nothing is saved, so the caller then receives a success result with no
        // data.
        OcrSearchmanager ocrSearchmanager = null;
        List<OcrSearchmanager> list = ocrSearchmanagerService.list(queryWrapper);
        if (null != list && !list.isEmpty()) {
            // The wrapper has no ordering, so if several rows exist, which one comes first is left
            // to the database.
            ocrSearchmanager = list.get(0);
        }
        return ResultVoUtil.success(ocrSearchmanager);
    }

}
