/*
 * Handles the database-monitoring menu entry by sending the browser to the Druid statistics
 * console page.
 */
package cn.priroto.xiaoyao.monitor.controller;

import cn.priroto.xiaoyao.common.base.controller.BaseController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * druid 监控
 */
@Controller
@RequestMapping("/monitor/data")
public class DruidController extends BaseController {

    @GetMapping()
    public String index( HttpServletRequest request, HttpServletResponse response) {
        // The redirect: prefix makes Spring send a client redirect instead of rendering a view;
        // the request and response arguments are not read.
        return "redirect:/druid/index.html";
    }
}
