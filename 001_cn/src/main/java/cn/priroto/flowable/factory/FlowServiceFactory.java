/*
 * Gathers the Flowable process engine and its repository, runtime, task, identity, management and
 * history services into one Spring component. The container injects each of them, and other code
 * reaches them through the getters that Lombok's @Data generates.
 */
package cn.priroto.flowable.factory;

import javax.annotation.Resource;

import lombok.Data;
import org.flowable.engine.HistoryService;
import org.flowable.engine.IdentityService;
import org.flowable.engine.ManagementService;
import org.flowable.engine.ProcessEngine;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.springframework.stereotype.Component;

@Data
@Component
public class FlowServiceFactory {
    @Resource
    protected ProcessEngine processEngine;
    @Resource
    protected RepositoryService repositoryService;
    @Resource
    protected RuntimeService runtimeService;
    @Resource
    protected TaskService taskService;
    @Resource
    protected IdentityService identityService;
    @Resource
    protected ManagementService managementService;
    @Resource
    protected HistoryService historyService;

}
