package cn.priroto.flowable;

import cn.priroto.xiaoyao.LoggedInTest;
import com.jayway.jsonpath.JsonPath;
import org.flowable.common.engine.api.FlowableException;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class FlowDefinitionTest extends LoggedInTest {

    @Autowired
    private RuntimeService runtimeService;
    @Autowired
    private RepositoryService repositoryService;

    static String bpmn(String key) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:flowable=\"http://flowable.org/bpmn\" targetNamespace=\"test\">"
                + "<process id=\"" + key + "\" name=\"测试流程\" isExecutable=\"true\">"
                + "<startEvent id=\"start\"/><sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"approve\"/>"
                + "<userTask id=\"approve\" name=\"审批\" flowable:assignee=\"admin\"/><sequenceFlow id=\"f2\" sourceRef=\"approve\" targetRef=\"end\"/>"
                + "<endEvent id=\"end\"/></process>"
                + "<bpmndi:BPMNDiagram xmlns:bpmndi=\"http://www.omg.org/spec/BPMN/20100524/DI\" xmlns:dc=\"http://www.omg.org/spec/DD/20100524/DC\""
                + " xmlns:di=\"http://www.omg.org/spec/DD/20100524/DI\"><bpmndi:BPMNPlane bpmnElement=\"" + key + "\">"
                + shape("start", 30, 100, 30, 30) + shape("approve", 100, 85, 100, 60) + shape("end", 250, 101, 28, 28)
                + edge("f1", 60, 115, 100, 115) + edge("f2", 200, 115, 250, 115)
                + "</bpmndi:BPMNPlane></bpmndi:BPMNDiagram></definitions>";
    }

    private static String shape(String id, int x, int y, int w, int h) {
        return "<bpmndi:BPMNShape bpmnElement=\"" + id + "\"><dc:Bounds x=\"" + x + "\" y=\"" + y + "\" width=\"" + w + "\" height=\"" + h + "\"/></bpmndi:BPMNShape>";
    }

    private static String edge(String id, int x1, int y1, int x2, int y2) {
        return "<bpmndi:BPMNEdge bpmnElement=\"" + id + "\"><di:waypoint x=\"" + x1 + "\" y=\"" + y1 + "\"/><di:waypoint x=\"" + x2 + "\" y=\"" + y2 + "\"/></bpmndi:BPMNEdge>";
    }

    /** Deploys through /flow/definition/deployFlow and answers the new definition's id. */
    String deploy(String key) throws Exception {
        mockMvc.perform(multipart("/flow/definition/deployFlow").file(new MockMultipartFile("file", key + ".bpmn", "text/xml",
                        bpmn(key).getBytes(StandardCharsets.UTF_8))).param("name", key).param("categroy", "test").header("logintoken", token))
                .andExpect(jsonPath("$.code").value("OK"));
        String list = adminGet("/flow/definition/list?currPage=1&pageSize=100").andReturn().getResponse().getContentAsString();
        List<String> ids = JsonPath.read(list, "$.data.list[?(@.flowKey == '" + key + "')].id");
        assertThat(ids).hasSize(1);
        return ids.get(0);
    }

    @Test
    void definitionIsDeployedListedSuspendedActivatedShownAndDeleted() throws Exception {
        String key = "def" + System.nanoTime();
        String id = deploy(key);
        adminGet("/flow/definition/latestList?currPage=1&pageSize=100").andExpect(jsonPath("$.data.list[?(@.flowKey == '" + key + "')].version").value(1));
        adminGet("/flow/definition/flowImg?procDefId={id}", id).andExpect(status().isOk())
                .andExpect(result -> assertThat(result.getResponse().getContentAsByteArray()).startsWith(0x89, 'P', 'N', 'G'));
        adminGet("/flow/definition/flowXML?procDefId={id}", id).andExpect(content().string(containsString("id=\"" + key + "\"")));
        adminGet("/flow/definitionhtml/tolist").andExpect(status().isOk());

        adminGet("/flow/definition/updateState?definitionId={id}", id).andExpect(jsonPath("$.code").value("OK"));
        adminGet("/flow/definition/list?currPage=1&pageSize=100").andExpect(jsonPath("$.data.list[?(@.id == '" + id + "')].suspensionState").value(2));
        assertThatThrownBy(() -> runtimeService.startProcessInstanceById(id)).isInstanceOf(FlowableException.class);
        adminGet("/flow/definition/updateState?definitionId={id}", id);
        assertThat(runtimeService.startProcessInstanceById(id).getId()).isNotBlank();

        String deployId = repositoryService.getProcessDefinition(id).getDeploymentId();
        adminGet("/flow/definition/deleteFlow/{deployId}", deployId).andExpect(jsonPath("$.code").value("OK"));
        assertThat(repositoryService.createProcessDefinitionQuery().processDefinitionKey(key).count()).isZero();
    }
}
