/*
 * Page controller under /flow/definitionhtml whose handlers return template paths for the workflow
 * back-office screens: to-do, print, finished, copied-to, definition list, start, form manager and
 * data list. Only the print handler reads the request, passing processInstanceId on to its view.
 */
package cn.priroto.flowable.controller;

import cn.priroto.flowable.utils.PageUtils;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/flow/definitionhtml")
public class FlowDefinitionHtmlController {
    private static final Logger log = LoggerFactory.getLogger(FlowDefinitionHtmlController.class);

    /**
     * 待办任务
     * @param vo
     * @param model
     * @param request
     * @return
     */
    @GetMapping(value = "/toToDoTask")
    public String myToDoTask(PageUtils vo, Model model, HttpServletRequest request){
        return  "/backstage/flowable/mytask/toDoTask";
    }

    /**
     * 打印
     * @param vo
     * @param model
     * @param request
     * @return
     */
    @GetMapping(value = "/print")
    public String print(PageUtils vo, Model model, HttpServletRequest request){
        String processInstanceId = request.getParameter("processInstanceId");
        // Copies the raw query parameter into a request attribute for the print view; when it is
        // absent the value is null, and setAttribute with null removes the attribute.
        request.setAttribute("processInstanceId",processInstanceId);
        return  "/backstage/flowable/mypro/print";
    }

    /**
     * 已办任务
     * @return
     */
    @GetMapping(value = "/tofinishedList")
    public String getFinishedList(){
        return "/backstage/flowable/myfinished/myfinished";
    }
    /**
     * 抄送
     * @return
     */
    @GetMapping(value = "/toMylistcc")
    public String toMylistcc(){
        return "/backstage/flowable/mycc/mylistcc";
    }

    @GetMapping(value = "/tolist")
    public String list(){
       return "/backstage/flowable/definition/flowDefinition";
    }
    /**
     * 去办公流程的发起页面
     * @return
     */
    @GetMapping(value = "/tostart")
    public String tostart(){
        // Opens the page from which an office process is started.
        return "/backstage/flowable/myprocess/startFlow";
    }

    /**
     * 获取前端页面的表单
     */
    @GetMapping(value = "/toformlist")
    public String toformlist(){
        return  "/backstage/flowable/form/formManager";
    }

    /**
     * 打开前端页面的需要处理的表单
     * @return
     */
    @GetMapping(value = "/toDataList")
    public String toDataList(){
        return  "/backstage/flowable/mypro/list";
    }


}
