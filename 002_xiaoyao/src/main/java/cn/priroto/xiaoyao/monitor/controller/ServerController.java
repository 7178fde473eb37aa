/*
 * Exposes server monitoring under /monitor/server: one GET returns the page template, and the
 * other builds a Server snapshot and returns it as the JSON response body for the page to read.
 */
package cn.priroto.xiaoyao.monitor.controller;

import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.monitor.service.Server;

import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 服务器监控
 */
@Controller
@RequestMapping("/monitor/server")
public class ServerController extends BaseController {
    private String prefix = "monitor/server";

    @GetMapping("/list")
    public String list(ModelMap mmap) throws Exception {
        return "/backstage/monitor/server";
    }

    @GetMapping("/data")
    @ResponseBody
    public Server server(ModelMap mmap) throws Exception {
        Server server = new Server();
        // copyTo must run before the object is returned; a new Server is built for each request,
        // so calls share no state.
        server.copyTo();
        return server;
    }
}
