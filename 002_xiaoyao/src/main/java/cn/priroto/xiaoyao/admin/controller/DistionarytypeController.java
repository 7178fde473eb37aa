/*
 * Serves JSON endpoints for dictionary-type records: a paged filtered list, an unfiltered full
 * list, a save that both inserts and updates, a lookup by id and a bulk delete. Each handler
 * passes request data to DistionarytypeService and wraps the outcome in a ResultVo through
 * ResultVoUtil. The paged list merges search_ parameters with the session user's
 * getSearchQueryrolesShowleave value before SearchQueryFormat builds a MyBatis-Plus QueryWrapper.
 * Save checks codeno uniqueness before choosing between update and insert.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Distionarytype;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.DistionarytypeService;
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

@RestController
@RequestMapping(value = { "/backstage/admin/distionarytype" })
public class DistionarytypeController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private DistionarytypeService distionarytypeService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    @GetMapping(value = "/list")
    public ResultVo<IPage<Distionarytype>> listDistionarytype(ParamterPage paramterPage,HttpServletRequest request, HttpServletResponse response) throws IOException {
        Distionarytype distionarytype = new Distionarytype();
        // Gathers every request parameter whose name starts with search_ into a SearchQuery, using
        // the helper inherited from BaseController.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // The session user is dereferenced on the next line, so getSessionUser must find one; its
        // getSearchQueryrolesShowleave value is set on an otherwise empty Distionarytype that acts
        // as the template for the wrapper.
        User user = userService.getSessionUser(request);
        distionarytype.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
        QueryWrapper<Distionarytype> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,distionarytype);
        // paramterPage is bound by Spring from the query string and drives the paging of the
        // service query.
        IPage<Distionarytype> page = distionarytypeService.selectSearchListPage(paramterPage, queryWrapper);
        return ResultVoUtil.success(page);
    }

    @GetMapping("/listall")
    public ResultVo<List<Distionarytype>> listall(ParamterPage paramterPage,HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Ignores paramterPage and any search_ parameters, returning whatever full list the
        // service gives.
        List<Distionarytype> list = distionarytypeService.listall();
        return ResultVoUtil.success(list);
    }

    @PostMapping(value = "/save")
    public ResultVo saveDistionarytype(HttpServletResponse response, HttpServletRequest request, Distionarytype tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // createdate is stamped in epoch milliseconds only for saves without an id, which go to
        // save.
        if (null == tab.getId()) {
            tab.setCreatedate(System.currentTimeMillis());
        }
        // A codeno held by another type stops the request before anything is written. The
        // message tells the user the code must not repeat.
        // the type's own row does not count against its code
        Distionarytype same = distionarytypeService.selectByCodeNo(tab.getCodeno());
        // The number of rows with this codeno may be at most 1 when the row found by code is the
        // one being edited, and 0 otherwise. Example: editing id 5, whose code "A" sits only on
        // row 5, gives count 1, not above 1, so it passes. Inserting with id null, or editing id 6
        // while row 5 holds "A", allows 0, so count 1 is rejected.
        if(distionarytypeService.haveCodeNo(tab.getCodeno())>(null != same && same.getId().equals(tab.getId()) ? 1 : 0)){
            return ResultVoUtil.error("编码不能重复。");
        }
        // The boolean from updateById or save decides between a plain success and a plain error
        // result.
        boolean isok = false;
        if (null != tab.getId()) {
            isok = distionarytypeService.updateById(tab);
        } else {
            isok = distionarytypeService.save(tab);
        }
        return isok ? ResultVoUtil.success() : ResultVoUtil.error();
    }

    @GetMapping(value = "/getdata/{id}")
    @ResponseBody
    public ResultVo getdateDistionarytype(HttpServletResponse response, HttpServletRequest request,@PathVariable("id") Long id) throws IOException {
        // A null from selectDtoById, as for an unknown id, becomes an error result rather than a
        // success with empty data.
        Distionarytype dto = distionarytypeService.selectDtoById(id);
        if(null!=dto) {
            return ResultVoUtil.success(dto);
        }else{
            return ResultVoUtil.error();
        }
    }

    @GetMapping(value = "/delmore")
    @ResponseBody
    public ResultVo delMoreDistionarytype(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The raw id parameter goes unparsed to deleteByIdMore, which takes the whole string;
        // success is returned whenever that call does not throw.
        String ids = request.getParameter("id");
        distionarytypeService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }
}
