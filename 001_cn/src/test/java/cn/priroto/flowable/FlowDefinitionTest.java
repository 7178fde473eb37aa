/*
 * Runs a process definition through its lifecycle over the /flow/definition endpoints as the
 * logged-in admin: deploy, list, image and XML, suspend and reactivate, then delete. The Flowable
 * RuntimeService and RepositoryService check the engine state behind the HTTP answers.
 */
package cn.priroto.flowable;

import cn.priroto.xiaoyao.LoggedInTest;
import com.jayway.jsonpath.JsonPath;
import org.flowable.common.engine.api.FlowableException;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class FlowDefinitionTest extends LoggedInTest {

    @Autowired
    private RuntimeService runtimeService;
    @Autowired
    private RepositoryService repositoryService;

    /** Deploys through /flow/definition/deployFlow and answers the new definition's id. */
    String deploy(String key) throws Exception {
        return BpmnDeploy.deploy(mockMvc, token, key);
    }

    @Test
    void definitionIsDeployedListedSuspendedActivatedShownAndDeleted() throws Exception {
        // The nanoTime suffix keeps the key unique, so the deployed definition is the only match
        // in the filters below.
        String key = "def" + System.nanoTime();
        String id = deploy(key);
        String onePerPage = adminGet("/flow/definition/list?currPage=1&pageSize=1").andReturn().getResponse().getContentAsString();
        // With one entry per page, the page count equals the entry count; for example, 7
        // definitions give totalPage 7.
        assertThat((Integer) JsonPath.read(onePerPage, "$.data.totalPage")).isEqualTo(JsonPath.read(onePerPage, "$.data.totalCount"));
        // The version is 1 because the key is new.
        adminGet("/flow/definition/latestList?currPage=1&pageSize=100").andExpect(jsonPath("$.data.list[?(@.flowKey == '" + key + "')].version").value(1));
        // The body must start with the PNG signature bytes.
        adminGet("/flow/definition/flowImg?procDefId={id}", id).andExpect(status().isOk())
                .andExpect(result -> assertThat(result.getResponse().getContentAsByteArray()).startsWith(0x89, 'P', 'N', 'G'));
        adminGet("/flow/definition/flowXML?procDefId={id}", id).andExpect(content().string(containsString("id=\"" + key + "\"")));
        adminGet("/flow/definitionhtml/tolist").andExpect(status().isOk());

        // This first call suspends the definition, and suspensionState 2 is Flowable's suspended
        // state.
        adminGet("/flow/definition/updateState?definitionId={id}", id).andExpect(jsonPath("$.code").value("OK"));
        adminGet("/flow/definition/list?currPage=1&pageSize=100").andExpect(jsonPath("$.data.list[?(@.id == '" + id + "')].suspensionState").value(2));
        // The engine refuses to start an instance of a suspended definition.
        assertThatThrownBy(() -> runtimeService.startProcessInstanceById(id)).isInstanceOf(FlowableException.class);
        // A second call flips the definition back to active, so the start below succeeds.
        adminGet("/flow/definition/updateState?definitionId={id}", id);
        assertThat(runtimeService.startProcessInstanceById(id).getId()).isNotBlank();

        String deployId = repositoryService.getProcessDefinition(id).getDeploymentId();
        // Deletion goes by deployment id, which is why the id is looked up from the definition
        // first.
        adminGet("/flow/definition/deleteFlow/{deployId}", deployId).andExpect(jsonPath("$.code").value("OK"));
        assertThat(repositoryService.createProcessDefinitionQuery().processDefinitionKey(key).count()).isZero();
    }
}
