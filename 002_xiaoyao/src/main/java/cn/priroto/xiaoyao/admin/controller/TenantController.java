/*
 * Serves the JSON endpoints for tenants: paged search, an unpaged full list, create, edit, fetch
 * by id and bulk delete. Each handler delegates storage to TenantService. The paged search narrows
 * results by the session user's visibility level, while the full list applies no filter. Create
 * and edit pass the Tenant bound from the form straight to the service, and create first stamps
 * its creation time.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.TenantService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
 * <p>
 * 租户 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/backstage/admin/tenant")
public class TenantController extends BaseController {

    private Logger log= LoggerFactory.getLogger(this.getClass());
    @Autowired
    private TenantService tenantService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    @GetMapping(value="/list")
    public ResultVo<IPage<Tenant>> listTenant(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        //判断搜索条件
        SearchQuery searchQuery=this.getParametersStartingWithToSearchJson(request,"search_");

        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // The caller's session user supplies the visibility level copied onto a blank Tenant
        // probe. SearchQueryFormat then turns that level and the search_ parameters into query
        // conditions.
        User user=userService.getSessionUser(request);

        Tenant stenantt=new Tenant();
        stenantt.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
        // No table alias is given, unlike the role search, so conditions name bare columns and no
        // join or ordering is added.
        QueryWrapper<Tenant> queryWrapper=SearchQueryFormat.queryStringFormat(searchQuery,stenantt);

        IPage<Tenant> page=tenantService.selectSearchListPage(paramterPage,queryWrapper);
        return ResultVoUtil.success(page);
    }

    /***
     * 不分页查询全部数据
     * @param paramterPage
     * @param request
     * @param response
     * @return
     * @throws IOException
     */
    @GetMapping(value = "/listall")
    public ResultVo<List<Tenant>> listall(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException{
        // Every tenant row comes back in one list; neither the paging parameters nor the session
        // user's level restrict it.
        List<Tenant> list=tenantService.list();
        return ResultVoUtil.success(list);
    }

    @PostMapping(value="/save")
    public ResultVo saveTenant(HttpServletResponse response, HttpServletRequest request, Tenant tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // The server sets createdate to the current epoch milliseconds, overriding any value bound
        // from the form.
        tab.setCreatedate(System.currentTimeMillis());
        tenantService.save(tab);
        return ResultVoUtil.success();
    }

    @PostMapping(value="/edit")
    public ResultVo editTenant(HttpServletResponse response, HttpServletRequest request, Tenant tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // Fields bound from the form are written by id through updateById.
        tenantService.updateById(tab);
        return ResultVoUtil.success();
    }

    @GetMapping(value="/getdata/{id}")
    @ResponseBody
    public ResultVo getdateTenant(HttpServletResponse response, HttpServletRequest request, @PathVariable(value = "id")Long id) throws IOException {
        // Replies with error when no tenant matches the id.
        Tenant dto=tenantService.selectDtoById(id);
        if (null != dto) {
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }

    @GetMapping(value="/delmore")
    @ResponseBody
    public ResultVo delMoreTenant(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The raw id parameter, possibly null, goes unchanged to deleteByIdMore.
        String ids = request.getParameter("id");
        tenantService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }

}
