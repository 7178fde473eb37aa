/*
 * Renders a CMS site's static HTML from the backstage. Two handlers only return the view names of
 * the generation pages. The other three resolve the current site from the request and the session
 * user's visible sites through CmsSystemUtil, pass its id and the servlet context to HtmlService,
 * and turn the boolean outcome into a ResultVo. Channel generation runs only when channelid is not
 * blank. Site-index and whole-site generation catch any exception, log it and report failure
 * instead.
 */
package cn.priroto.xiaoyao.cms.controller;

import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.cms.service.HtmlService;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/backstage/cms/sitehtml")
public class HtmlController extends BaseController {

    private Logger log = LoggerFactory.getLogger(HtmlController.class);

    @Autowired
    private HtmlService htmlService;
    @Autowired
    private UserService userService;
    @Autowired
    private SitService sitService;

    @GetMapping("/channelhtml")
    public String channelhtml(HttpServletResponse response, HttpServletRequest request) {
        // The resourceid query parameter is copied unchanged into a request attribute so the
        // rendered view can read it; a missing parameter gives a null attribute.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/cms/html/channelhtml";
    }
    @GetMapping("/channelallhtml")
    @ResponseBody
    public ResultVo channelallhtml(HttpServletResponse response, HttpServletRequest request) {
        User user = userService.getSessionUser(request);
        String channelid = request.getParameter("channelid");
        // The site id is chosen from the request against the sites the session user may see;
        // toString() is called directly, so a null id from getCmsSiteId throws a
        // NullPointerException here.
        String sitid = CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user)).toString();
        boolean isok = false;
        // With a blank or missing channelid, isok stays false and the service is never called, so
        // the generic error is returned; for example "3,7" splits into ["3","7"] and both channels
        // go to one service call.
        if(StringUtils.isNotBlank(channelid)) {
            String[] channels = channelid.split(",");
            isok=htmlService.channelHtml(sitid,channels,request.getSession().getServletContext());
        }
        if(isok) {
            return ResultVoUtil.success("首页静态化完毕！");
        }else {
            return ResultVoUtil.error();
        }
    }
    @RequestMapping("/sitindexhtml")
    @ResponseBody
    public ResultVo sitindexhtml(HttpServletResponse response, HttpServletRequest request) {
        User user = userService.getSessionUser(request);
        String sitid = CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user)).toString();
        boolean isok = false;
        // Any exception from generation is caught and logged, so the client gets the error
        // ResultVo rather than a server error.
        try {
            isok=htmlService.sitIndexHtml(sitid,request.getSession().getServletContext());
        }catch(Exception e) {
            isok=false;
            log.error("【站点首页静态化】出错:{}",e);
        }

        // This is logged after the try block whatever the outcome, including after a failure.
        log.info("初始化网站首页");
        if(isok) {
            return ResultVoUtil.success("首页静态化完毕！");
        }else {
            return ResultVoUtil.error();
        }
    }
    @GetMapping("/sithtml")
    public String sithtml(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/cms/html/sithtml";
    }
    @RequestMapping("/sithtmlandchannel")
    @ResponseBody
    public ResultVo sithtmlandchannel(HttpServletResponse response, HttpServletRequest request) {
        User user = userService.getSessionUser(request);
        // The id is kept as a Long and converted at the call, so a null id fails with a
        // NullPointerException before the try block can catch it.
        Long sitid = CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user));
        boolean isok = false;
        try {
            isok=htmlService.sitHtml(sitid.toString(),request.getSession().getServletContext());
        }catch(Exception e) {
            isok=false;
            log.error("【静态化整个站点】出错:{}",e);
        }
        log.info("初始化网站首页");
        if(isok) {
            return ResultVoUtil.success("首页静态化完毕！");
        }else {
            return ResultVoUtil.error();
        }
    }
}
