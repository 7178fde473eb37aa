/*
 * Serves JSON endpoints for log records: a paged search, insert, update, lookup by id and bulk
 * delete, each delegating to LogService and wrapping the outcome in a ResultVo. The search builds
 * its MyBatis-Plus QueryWrapper from search_ parameters and an empty Log template, so no per-user
 * visibility value is applied. Insert and update are separate endpoints, and only insert stamps a
 * creation time.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Log;
import cn.priroto.xiaoyao.admin.service.LogService;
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
@RequestMapping(value = { "/backstage/admin/slog" })
public class LogController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private LogService logService;
    @Autowired
    private UserTokenService userTokenService;

    @GetMapping(value = "/list")
    public ResultVo<IPage<Log>> listLog(ParamterPage paramterPage,HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The SearchQuery holds every request parameter prefixed search_, collected by the
        // inherited BaseController helper.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // A fresh Log carries no filter values of its own, so the wrapper reflects only the
        // search_ parameters.
        QueryWrapper<Log> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,new Log());
        IPage<Log> page = logService.selectSearchListPage(paramterPage, queryWrapper);
        return ResultVoUtil.success(page);
    }

    @PostMapping(value = "/save")
    public ResultVo saveLog(HttpServletResponse response, HttpServletRequest request, Log tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // createdate is set to the current epoch milliseconds on every insert, replacing any value
        // bound from the request.
        tab.setCreatedate(System.currentTimeMillis());
        // The response is success whenever save returns without throwing; its boolean result does
        // not change the reply.
        logService.save(tab);
        return ResultVoUtil.success();
    }

    @PostMapping(value = "/edit")
    public ResultVo editLog(HttpServletResponse response, HttpServletRequest request, Log tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // No createdate is set on update, so the record is written with whatever fields were bound
        // from the request.
        logService.updateById(tab);
        return ResultVoUtil.success();
    }

    @GetMapping(value = "/getdata/{id}")
    @ResponseBody
    public ResultVo getdateLog(HttpServletResponse response, HttpServletRequest request,@PathVariable("id") Long id) throws IOException {
        // An unknown id yields null from the service and so an error result.
        Log dto = logService.selectDtoById(id);
        if(null!=dto) {
            return ResultVoUtil.success(dto);
        }else{
            return ResultVoUtil.error();
        }
    }

    @GetMapping(value = "/delmore")
    @ResponseBody
    public ResultVo delMoreLog(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The raw id parameter string goes to deleteByIdMore as is, and success follows unless
        // that call throws.
        String ids = request.getParameter("id");
        logService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }
}
