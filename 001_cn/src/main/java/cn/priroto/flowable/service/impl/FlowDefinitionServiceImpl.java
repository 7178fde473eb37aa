/*
 * Manages process definitions through the Flowable repositoryService inherited from
 * FlowServiceFactory. The two listings run a ProcessDefinitionQuery page and load each
 * definition's deployment for its time. They then write the rows, total count and page count into
 * the caller's PageUtils. The other methods toggle suspension, deploy a stream as BPMN, delete a
 * deployment with its data, or read a definition's diagram or XML resource. Lookups by definition
 * id expect the id to exist, since singleResult gives null otherwise and the next call on it
 * throws.
 */
package cn.priroto.flowable.service.impl;

import cn.priroto.flowable.domain.dto.FlowDeployProcDto;
import cn.priroto.flowable.factory.FlowServiceFactory;
import cn.priroto.flowable.service.IDeModelService;
import cn.priroto.flowable.service.IFlowDefinitionService;
import cn.priroto.flowable.service.IFormDefinitionService;
import cn.priroto.flowable.utils.PageUtils;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.flowable.engine.repository.Deployment;
import org.flowable.engine.repository.ProcessDefinition;
import org.flowable.engine.repository.ProcessDefinitionQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FlowDefinitionServiceImpl extends FlowServiceFactory implements IFlowDefinitionService {

    @Autowired
    IFormDefinitionService formDefinitionService;
    @Autowired
    IDeModelService deModelService;
    /**
     * 查询流程定义列表
     * @param pageVo
     * @return
     */
    @Override
    public PageUtils list(PageUtils pageVo) {
        List<FlowDeployProcDto> list = new ArrayList<>();
        ProcessDefinitionQuery processDefinitionQuery =
                repositoryService.createProcessDefinitionQuery();
        if (StringUtils.isNotBlank(pageVo.getKey())){
            // The key is wrapped in % so it matches anywhere in the name: "leave" matches "Annual
            // leave request".
            processDefinitionQuery.processDefinitionNameLike("%" + pageVo.getKey() + "%");
        }
        // currPage is 1-based: page 3 with size 10 starts at offset 20 and takes up to 10
        // definitions.
        List<ProcessDefinition> processDefinitions = processDefinitionQuery.listPage(pageVo.getPageSize() * (pageVo.getCurrPage() - 1),
                pageVo.getPageSize());
        if (processDefinitions != null && processDefinitions.size() > 0) {
            for (ProcessDefinition processDefinition : processDefinitions) {
                FlowDeployProcDto dto = new FlowDeployProcDto();
                // One deployment query runs per definition, only to read its deployment time.
                Deployment deployment = repositoryService.createDeploymentQuery()
                        .deploymentId(processDefinition.getDeploymentId()).singleResult();
                dto.setId(processDefinition.getId());
                dto.setName(processDefinition.getName());
                dto.setCategory(processDefinition.getCategory());
                dto.setTenantId(processDefinition.getTenantId());
                dto.setDeployId(processDefinition.getDeploymentId());
                dto.setFlowKey(processDefinition.getKey());
                dto.setDeployDate(deployment.getDeploymentTime());
                dto.setDescription(processDefinition.getDescription());
                dto.setVersion(processDefinition.getVersion());
                // Suspension is reported as 2 for suspended and 1 for active.
                dto.setSuspensionState(processDefinition.isSuspended() ? 2 : 1);
                list.add(dto);
            }
        }
        pageVo.setList(list);
        // count() runs on the same query, so it keeps the name filter and ignores paging.
        pageVo.setTotalCount((int) processDefinitionQuery.count());
        // Ceiling division: 21 definitions at size 10 give (21 + 9) / 10 = 3 pages. A page size of
        // 0 makes this division throw ArithmeticException.
        pageVo.setTotalPage((int) ((processDefinitionQuery.count() + pageVo.getPageSize() - 1) / pageVo.getPageSize()));
        return pageVo;
    }

    /**
     * 激活、挂起
     * @param definitionId  流程定义ID
     */
    @Override
    public void updateState(String definitionId) {
        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
                .processDefinitionId(definitionId)
                .singleResult();
        // 激活
        if (processDefinition.isSuspended()) {
            // The true flag also activates the definition's process instances, and the null date
            // makes the change take effect at once.
            repositoryService.activateProcessDefinitionById(definitionId, true, null);
        }
        // 挂起
        else {
            // This mirrors activation: the instances are suspended together with the definition,
            // immediately.
            repositoryService.suspendProcessDefinitionById(definitionId, true, null);
        }
    }

    /**
     * 删除流程部署定义
     * @param deployId
     */
    @Override
    public void deleteFlow(String deployId) {
        // Cascading delete: true also removes the deployment's process instances and their
        // history, not just the definitions.
        repositoryService.deleteDeployment(deployId,true);
    }
    /**
     * 部署流程定义
     * @param name 流程文件名
     */
    @Override
    public void deployFlow(String name, String categroy, InputStream inputStream) {
        // The ".bpmn" suffix is added to the resource name so the engine parses the stream as a
        // BPMN model; the caller's stream is read during deploy.
        repositoryService.createDeployment()
                .addInputStream(name + ".bpmn", inputStream)
                .name(name)
                .category(categroy)
                .deploy();
    }
    /**
     * 通过流程定义id获取流程图片
     * @param procDefId    流程定义id
     */
    @Override
    public byte[] flowImg(String procDefId) {
        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
                .processDefinitionId(procDefId)
                .singleResult();
        try {
            // 获得图片流
            String resourceName = processDefinition.getDiagramResourceName();
            // When there is no generated diagram image, the BPMN XML resource itself is returned,
            // so the bytes are not always an image.
            if (StringUtils.isBlank(resourceName)) {
                resourceName = processDefinition.getResourceName();
            }
            InputStream in = repositoryService.getResourceAsStream(processDefinition.getDeploymentId(), resourceName);
            //定义一个byte数组，放入读取的图片流
            byte b[] = new byte[in.available()];
            in.read(b);
            return b;
        } catch (IOException e) {
            // Read failures yield null instead of an exception, so callers must check for null.
            return null;
        }
    }

    /**
     * 通过流程定义id获取流程XML
     * @param procDefId        流程定义id
     */
    @Override
    public String flowXML(String procDefId) {
        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
                .processDefinitionId(procDefId)
                .singleResult();
        try {
            // 获得xml流
            InputStream in = repositoryService.getResourceAsStream(processDefinition.getDeploymentId(), processDefinition.getResourceName());
            // 转换为string字符串
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 查询最新版本的流程定义列表
     * @param pageVo
     * @return
     */
    @Override
    public PageUtils latestList(PageUtils pageVo) {
        List<FlowDeployProcDto> list = new ArrayList<>();
        ProcessDefinitionQuery processDefinitionQuery =
                repositoryService.createProcessDefinitionQuery();
        if (StringUtils.isNotBlank(pageVo.getKey())){
            processDefinitionQuery.processDefinitionNameLike("%" + pageVo.getKey() + "%");
        }
        // latestVersion() keeps only the highest version of each process key. Because it changes
        // the same query object, the count below also covers only latest versions.
        List<ProcessDefinition> processDefinitions = processDefinitionQuery.latestVersion().listPage(pageVo.getPageSize() * (pageVo.getCurrPage() - 1),pageVo.getPageSize());
        if (processDefinitions != null && processDefinitions.size() > 0) {
            for (ProcessDefinition processDefinition : processDefinitions) {
                FlowDeployProcDto dto = new FlowDeployProcDto();
                Deployment deployment = repositoryService.createDeploymentQuery()
                        .deploymentId(processDefinition.getDeploymentId()).singleResult();
                dto.setId(processDefinition.getId());
                dto.setName(processDefinition.getName());
                dto.setCategory(processDefinition.getCategory());
                dto.setTenantId(processDefinition.getTenantId());
                dto.setDeployId(processDefinition.getDeploymentId());
                dto.setFlowKey(processDefinition.getKey());
                dto.setDeployDate(deployment.getDeploymentTime());
                dto.setDescription(processDefinition.getDescription());
                dto.setVersion(processDefinition.getVersion());
                dto.setSuspensionState(processDefinition.isSuspended() ? 2 : 1);
                list.add(dto);
            }
        }
        pageVo.setList(list);
        pageVo.setTotalCount((int) processDefinitionQuery.count());
        pageVo.setTotalPage((int) ((processDefinitionQuery.count() + pageVo.getPageSize() - 1) / pageVo.getPageSize()));
        return pageVo;
    }
}
