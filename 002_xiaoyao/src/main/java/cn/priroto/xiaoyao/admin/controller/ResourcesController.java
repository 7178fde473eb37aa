/*
 * Serves JSON endpoints for resource records: a paged search, insert, update, lookup by id and
 * bulk delete, each delegating to ResourcesService and wrapping the outcome in a ResultVo. The
 * search builds a MyBatis-Plus QueryWrapper from search_ request parameters and an empty Resources
 * template, so no per-user visibility value is added. Unlike the log and post controllers, insert
 * here sets no creation time, and neither insert nor update checks for duplicates before writing.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Resources;
import cn.priroto.xiaoyao.admin.service.ResourcesService;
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

@RestController
@RequestMapping(value = { "/backstage/admin/resources" })
public class ResourcesController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private ResourcesService resourcesService;
    @Autowired
    private UserTokenService userTokenService;

    @GetMapping(value = "/list")
    public ResultVo<IPage<Resources>> listResources(ParamterPage paramterPage,HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Every request parameter beginning with search_ goes into the SearchQuery through the
        // inherited BaseController helper.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // The fresh Resources template adds no conditions, so only the search_ parameters shape
        // the wrapper that paramterPage then pages.
        QueryWrapper<Resources> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,new Resources());
        IPage<Resources> page = resourcesService.selectSearchListPage(paramterPage, queryWrapper);
        return ResultVoUtil.success(page);
    }

    @PostMapping(value = "/save")
    public ResultVo saveResources(HttpServletResponse response, HttpServletRequest request, Resources tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // The bound Resources object is saved as received; success is returned whenever save does
        // not throw.
        resourcesService.save(tab);
        return ResultVoUtil.success();
    }

    @PostMapping(value = "/edit")
    public ResultVo editResources(HttpServletResponse response, HttpServletRequest request, Resources tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // updateById receives the object as bound from the request, and the reply is success
        // whenever it does not throw.
        resourcesService.updateById(tab);
        return ResultVoUtil.success();
    }

    @GetMapping(value = "/getdata/{id}")
    @ResponseBody
    public ResultVo getdateResources(HttpServletResponse response, HttpServletRequest request,@PathVariable("id") Long id) throws IOException {
        // An unknown id gives null from the service, which becomes an error result.
        Resources dto = resourcesService.selectDtoById(id);
        if(null!=dto) {
            return ResultVoUtil.success(dto);
        }else{
            return ResultVoUtil.error();
        }
    }

    @GetMapping(value = "/delmore")
    @ResponseBody
    public ResultVo delMoreResources(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The raw id parameter string, unparsed, goes to deleteByIdMore; success follows unless
        // that call throws.
        String ids = request.getParameter("id");
        resourcesService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }
}
