/*
 * Backs the online-user screen with a JSON paged list filtered by "search_" parameters, a
 * list-page view, and a bulk delete. As a @Controller, only the methods marked @ResponseBody
 * return JSON bodies, while toList returns a template path. The list builds its conditions through
 * SearchQueryFormat from the search parameters and an empty Useronline, then pages through
 * UserOnLineService.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Useronline;
import cn.priroto.xiaoyao.admin.service.UserOnLineService;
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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 在线用户的Controller
 */
@Controller
@RequestMapping("/backstage/admin/useronline")
public class UseronlineController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private UserOnLineService userOnLineService;

    @Autowired
    private UserTokenService userTokenService;

    /**
     * 在线用户列表
     *
     * @param paramterPage 分页处理
     * @param request      Request
     * @param response     Response
     * @return 在线用户列表
     */
    @GetMapping("/list")
    @ResponseBody
    public ResultVo<IPage<Useronline>> listUseronline(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        // The returned UserToken is not kept. The query below is built without any user from the
        // session.
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));

        // Unlike the user list, this call passes a fresh Useronline instead of the session user
        // and supplies no column prefix.
        QueryWrapper<Useronline> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, new Useronline());
        IPage<Useronline> page = this.userOnLineService.selectSearchListPage(paramterPage, queryWrapper);
        return ResultVoUtil.success(page);
    }

    @GetMapping("/toList")
    public String toListUseronline(HttpServletResponse response, HttpServletRequest request) {
        // resourceid is forwarded to the page as a request attribute, and it is null when absent.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);

        return "/backstage/system/useronline/list";
    }

    /**
     * 批量删除
     *
     * @param response Response
     * @param request  Request
     * @return 成功与否
     * @throws IOException 错误
     */
    @GetMapping("/delmore")
    @ResponseBody
    public ResultVo delMoreUseronline(HttpServletResponse response, HttpServletRequest request) throws IOException {
        String ids = request.getParameter("id");
        // The raw id parameter goes to deleteByIdMore. The handler returns success without
        // checking how many rows were removed, unlike the user delete, which tests the count.
        this.userOnLineService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }

}
