/*
 * REST endpoints under /flow/definition that pass straight through to IFlowDefinitionService to
 * list definitions, deploy them, change their state, delete deployments and render a definition as
 * a PNG or as XML. There are two ways to deploy: a single uploaded file with an optional name and
 * category, or a zip artifact sent by the process designer, from which each .bpmn entry is
 * deployed. Most results are wrapped in ResultVo; the image, XML and artifact endpoints return
 * their bodies directly.
 */
package cn.priroto.flowable.controller;

import cn.priroto.flowable.service.IFlowDefinitionService;
import cn.priroto.flowable.utils.PageUtils;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/flow/definition")
public class FlowDefinitionController {

    private static final Logger log = LoggerFactory.getLogger(FlowDefinitionController.class);

    @Autowired
    private IFlowDefinitionService flowDefinitionService;

    /**
     * 获取全部流程定义
     * @param pageUtils
     * @return
     */
    @GetMapping(value = "/list")
    public ResultVo list(PageUtils pageUtils, Model model){
        // Paging parameters bind into PageUtils from the request; the page the service returns is
        // what gets wrapped.
        pageUtils = flowDefinitionService.list(pageUtils);
        return ResultVoUtil.success(pageUtils);
    }

    /**
     * 获取全部流程定义(每个流程定义按key分组展示最新版本)
     * @param pageUtils
     * @return
     */
    @GetMapping(value = "/latestList")
    public ResultVo latestList(PageUtils pageUtils, Model model){
        // The service returns one entry per definition key, holding its latest version, in the
        // same paged form.
        pageUtils = flowDefinitionService.latestList(pageUtils);
        return ResultVoUtil.success(pageUtils);
    }

    /**
     * 上传流程定义部署
     * @param file
     * @return
     */
    @PostMapping(value = "/deployFlow")
    public ResultVo deployFlow(@RequestParam(value = "name",required = false)String name, @RequestParam(value = "categroy",required = false)String categroy, MultipartFile file){
        InputStream inputStream = null;
        // Only IOException from reading the upload or deploying is turned into an error result;
        // other exceptions propagate to Spring.
        try {
            inputStream = file.getInputStream();
            flowDefinitionService.deployFlow(name,categroy,inputStream);
        } catch (IOException e) {
            log.error("e={}",e);
            return ResultVoUtil.error();
        }
        return ResultVoUtil.success();
    }

    /**
     * 流程设计器发布应用时调用：部署收到的应用包（artifact）中的每个 .bpmn 流程，答 201
     */
    @PostMapping(value = "/app-repository/deployments", produces = "application/json", consumes = "multipart/form-data")
    @ResponseBody
    @ResponseStatus(HttpStatus.CREATED)
    public String deployFlowableUIFloe(@RequestParam("deploymentKey") String deploymentKey, @RequestParam("deploymentName") String deploymentName,
                                       @RequestParam("artifact") MultipartFile artifact) throws IOException {
        log.info("deploymentKey = {}, deploymentName = {}", deploymentKey, deploymentName);
        // try-with-resources closes the zip stream, which also closes the underlying multipart
        // stream.
        try (ZipInputStream zip = new ZipInputStream(artifact.getInputStream())) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Only names ending exactly in ".bpmn" are deployed; other entries, such as
                // ".bpmn20.xml" files, are skipped.
                if (entry.getName().endsWith(".bpmn")) {
                    // The ZipInputStream itself is passed, so the service reads just the current
                    // entry's bytes. The name loses its suffix: "leave.bpmn" becomes "leave",
                    // while "a/leave.bpmn" keeps its folder as "a/leave". Category is null.
                    flowDefinitionService.deployFlow(entry.getName().substring(0, entry.getName().length() - ".bpmn".length()), null, zip);
                }
            }
        }
        // An empty JSON object is the body, sent with the 201 status from @ResponseStatus.
        return "{}";
    }

    /**
     * 修改状态
     * @param definitionId
     * @return
     */
    @GetMapping(value = "/updateState")
    public ResultVo updateState(@RequestParam(value = "definitionId")String definitionId){
        flowDefinitionService.updateState(definitionId);
        return ResultVoUtil.success();
    }

    /**
     * 删除流程定义
     * @param deployId
     * @return
     */
    @GetMapping(value = "/deleteFlow/{deployId}")
    public ResultVo deleteFlow(@PathVariable(value = "deployId")String deployId){
        flowDefinitionService.deleteFlow(deployId);
        return ResultVoUtil.success();
    }

    @GetMapping(value = "/flowImg",produces = MediaType.IMAGE_PNG_VALUE)
    @ResponseBody
    public byte[] flowImg(@RequestParam(value = "procDefId")String procDefId){
        // The byte array is written as the response body under the image/png content type.
        byte[] bytes = flowDefinitionService.flowImg(procDefId);
        return bytes;
    }

    /**
     * The definition XML is sent with a text/plain content type.
     */
    @GetMapping(value = "/flowXML",produces = MediaType.TEXT_PLAIN_VALUE)
    @ResponseBody
    public String flowXML(@RequestParam(value = "procDefId")String procDefId){
        String xml = flowDefinitionService.flowXML(procDefId);
        return xml;
    }

}
