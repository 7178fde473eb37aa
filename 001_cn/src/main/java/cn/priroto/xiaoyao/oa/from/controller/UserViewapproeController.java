/*
 * REST endpoint under /backstage/jifen/oauserviewapproet that deletes view records belonging to
 * one form, identified by the fromid path segment.
 */
package cn.priroto.xiaoyao.oa.from.controller;

import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.oa.from.service.UserViewapproeService;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 表单已查看记录
 */
@RestController
@RequestMapping("/backstage/jifen/oauserviewapproet")
public class UserViewapproeController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Resource
    private UserViewapproeService userViewapproeService;

    /**
     * 按表单id删除已查看记录
     *
     * @param response
     * @param request
     * @param fromid
     * @return
     * @throws IOException
     */
    @GetMapping("/remove/{fromid}")
    @ResponseBody
    public ResultVo getdateOaUserviewapproeT(HttpServletResponse response, HttpServletRequest request, @PathVariable("fromid") String fromid) throws IOException {
        // Removes every record tied to this form id through the service. The result flag decides
        // the response.
        boolean flag = userViewapproeService.removeByFromid(fromid);
        // A false result, for example when no rows matched if the service reports it that way,
        // gives an error response rather than success.
        if (flag){
            return ResultVoUtil.success();
        }
        return ResultVoUtil.error();
    }
}
