/*
 * Builds a minimal BPMN 2.0 process (start, one user task assigned to admin, end) with its diagram
 * layout and uploads it through MockMvc as a multipart file. It then reads the definition list and
 * answers the id of the entry whose flowKey is the key. The key is used as the process id and the
 * file name, so callers pass a unique key, such as one with a System.nanoTime suffix, to make that
 * lookup find exactly one entry.
 */
package cn.priroto.flowable;

import com.jayway.jsonpath.JsonPath;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * A one-task BPMN process and its deployment through /flow/definition/deployFlow, shared by the tests that need a
 * deployed process definition.
 */
public final class BpmnDeploy {

    private BpmnDeploy() {
    }

    /** A process "key": start, one user task assigned to admin, end; with its diagram. */
    public static String bpmn(String key) {
        // The key goes in unescaped as the process id and the plane's bpmnElement, so it must be a
        // valid XML id. All three shapes share the centerline y 115: start is 100+30/2, approve is
        // 85+60/2 and end is 101+28/2. Each edge runs from one shape's right side to the next
        // shape's left side; for example, f1 runs from 30+30=60 to 100.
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

    /**
     * One diagram shape for the element id, with its bounds.
     */
    private static String shape(String id, int x, int y, int w, int h) {
        return "<bpmndi:BPMNShape bpmnElement=\"" + id + "\"><dc:Bounds x=\"" + x + "\" y=\"" + y + "\" width=\"" + w + "\" height=\"" + h + "\"/></bpmndi:BPMNShape>";
    }

    /**
     * A straight two-point edge for the sequence flow id.
     */
    private static String edge(String id, int x1, int y1, int x2, int y2) {
        return "<bpmndi:BPMNEdge bpmnElement=\"" + id + "\"><di:waypoint x=\"" + x1 + "\" y=\"" + y1 + "\"/><di:waypoint x=\"" + x2 + "\" y=\"" + y2 + "\"/></bpmndi:BPMNEdge>";
    }

    /** Deploys bpmn(key) through /flow/definition/deployFlow as the holder of token and answers the new definition's id. */
    public static String deploy(MockMvc mockMvc, String token, String key) throws Exception {
        return deploy(mockMvc, token, key, bpmn(key));
    }

    /** Deploys the BPMN xml, whose process id is key, through /flow/definition/deployFlow and answers the new definition's id. */
    public static String deploy(MockMvc mockMvc, String token, String key, String xml) throws Exception {
        // The upload fails the test unless the answer's code is OK.
        mockMvc.perform(multipart("/flow/definition/deployFlow").file(new MockMultipartFile("file", key + ".bpmn", "text/xml",
                        xml.getBytes(StandardCharsets.UTF_8))).param("name", key).param("categroy", "test").header("logintoken", token))
                .andExpect(jsonPath("$.code").value("OK"));
        String list = mockMvc.perform(get("/flow/definition/list?currPage=1&pageSize=100").header("logintoken", token))
                .andReturn().getResponse().getContentAsString();
        // The filter reads only the first page of 100 definitions, and hasSize(1) fails the test
        // if the key matched no entry or several.
        List<String> ids = JsonPath.read(list, "$.data.list[?(@.flowKey == '" + key + "')].id");
        assertThat(ids).hasSize(1);
        return ids.get(0);
    }
}
