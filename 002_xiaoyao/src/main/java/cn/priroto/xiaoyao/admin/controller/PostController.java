/*
 * Serves JSON endpoints for post records: a paged search limited by the session user's
 * getSearchQueryrolesShowleave value, insert, update, lookup by id, bulk delete, and a list of
 * posts for a department. Each delegates to PostService and wraps the outcome in a ResultVo. The
 * department list resolves the logged-in user from the token's cached session object and passes
 * that user to the service with the department and optional user id.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.priroto.xiaoyao.admin.dataobject.Post;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.PostService;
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
import cn.priroto.xiaoyao.framework.security.model.AdminUserModel;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = { "/backstage/admin/post" })
public class PostController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private PostService postService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    @GetMapping(value = "/list")
    public ResultVo<IPage<Post>> listPost(ParamterPage paramterPage,HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Request parameters prefixed search_ become the SearchQuery, while the session user's
        // getSearchQueryrolesShowleave value rides on an empty Post template; user is
        // dereferenced, so a session user must exist.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        User user = userService.getSessionUser(request);
        Post post = new Post();
        post.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
        QueryWrapper<Post> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,post);
        IPage<Post> page = postService.selectSearchListPage(paramterPage, queryWrapper);
        return ResultVoUtil.success(page);
    }

    @PostMapping(value = "/save")
    public ResultVo savePost(HttpServletResponse response, HttpServletRequest request, Post tab) throws IOException {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // Every insert gets createdate as current epoch milliseconds, overriding any bound value.
        tab.setCreatedate(System.currentTimeMillis());
        // Success is returned whenever save does not throw.
        postService.save(tab);
        return ResultVoUtil.success();
    }

    @PostMapping(value = "/edit")
    public ResultVo editPost(HttpServletResponse response, HttpServletRequest request, Post tab) throws IOException {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // Update leaves createdate as bound from the request, and success is returned whenever
        // updateById does not throw.
        postService.updateById(tab);
        return ResultVoUtil.success();
    }

    @GetMapping(value = "/getdata/{id}")
    @ResponseBody
    public ResultVo getdatePost(HttpServletResponse response, HttpServletRequest request,@PathVariable("id") Long id) throws IOException {
        // A null from selectDtoById, as for an unknown id, turns into an error result.
        Post dto = postService.selectDtoById(id);
        if(null!=dto) {
            return ResultVoUtil.success(dto);
        }else{
            return ResultVoUtil.error();
        }
    }

    @GetMapping(value = "/delmore")
    @ResponseBody
    public ResultVo delMorePost(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The id parameter is handed to deleteByIdMore as one raw string.
        String ids = request.getParameter("id");
        postService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }

    /**
     * 查询指定部门下所有岗位
     * @param request
     * @param deptid
     * @param userid
     * @return
     */
    @GetMapping(value = "/listpostbydept/{deptid}")
    @ResponseBody
    public ResultVo listRolesByDept(HttpServletRequest request, @PathVariable("deptid") Long deptid ,@RequestParam(value = "userid",required = false) Long userid) {
        // The token from the request leads to a UserToken whose tokenid keys the cached session
        // object; that object is cast to AdminUserModel, so a different cached type would throw
        // ClassCastException.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        AdminUserModel adminUserModel = (AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        cn.priroto.xiaoyao.common.base.vo.User user = adminUserModel.getUser();
        User loginUser = BeanUtil.copyProperties(user, User.class);
        // userid may be null since it is optional; the common vo User from the session, not the
        // admin User, is what the service receives.
        List<Post> list = postService.selectListByDept(deptid,userid,user);
        // A null or empty list is reported as an error result, so a department without posts does
        // not return an empty success.
        if (null != list && list.size() > 0) {
            return ResultVoUtil.success(list);
        } else {
            return ResultVoUtil.error();
        }
    }
}
