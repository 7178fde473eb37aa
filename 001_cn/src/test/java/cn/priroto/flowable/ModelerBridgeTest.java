/*
 * Drives the Flowable modeler's REST endpoints as the logged-in admin and checks that publishing
 * an app turns a drawn model into a process definition in the engine. The test reads the account
 * and the editor user and group look-ups, creates a process model, then saves editor JSON built
 * from shape() into it as a form post. It then creates an app model that lists the process model,
 * saves it and publishes it, and finally asks RepositoryService for a definition with the model's
 * key. json() and the form post both send the token that LoggedInTest obtained. The editor save
 * sends the lastUpdated value that the create call returned, so the model must be created first.
 */
package cn.priroto.flowable;

import cn.priroto.xiaoyao.LoggedInTest;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jayway.jsonpath.JsonPath;
import org.flowable.engine.RepositoryService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import java.net.URLEncoder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class ModelerBridgeTest extends LoggedInTest {

    /**
     * Used only at the end, to count the definitions the publish deployed.
     */
    @Autowired
    private RepositoryService repositoryService;

    /**
     * Sends body as fastjson JSON with the logintoken header and fails the test unless the status
     * is 200; it answers the raw body, so callers pick fields out with JsonPath.
     */
    private String json(org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request, Object body) throws Exception {
        return mockMvc.perform(request.header("logintoken", token).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    /**
     * One editor shape: overrideid and name both equal the id, and it is a 30 by 30 box at x with
     * y fixed at 100. For example, shape("task", "UserTask", 120, "f2") spans (120,100) to
     * (150,130), and both its outgoing entry and its target name f2.
     */
    private static JSONObject shape(String id, String stencil, int x, String target) {
        JSONObject shape = new JSONObject();
        shape.put("resourceId", id);
        shape.put("stencil", new JSONObject().fluentPut("id", stencil));
        shape.put("properties", new JSONObject().fluentPut("overrideid", id).fluentPut("name", id));
        shape.put("bounds", new JSONObject().fluentPut("upperLeft", new JSONObject().fluentPut("x", x).fluentPut("y", 100))
                .fluentPut("lowerRight", new JSONObject().fluentPut("x", x + 30).fluentPut("y", 130)));
        JSONArray outgoing = new JSONArray();
        // With a null target, as for the end event, outgoing stays empty and no target key is
        // written.
        if (target != null) {
            outgoing.add(new JSONObject().fluentPut("resourceId", target));
            shape.put("target", new JSONObject().fluentPut("resourceId", target));
        }
        // Only SequenceFlow shapes get the two docker points, both at (15,15).
        if ("SequenceFlow".equals(stencil)) {
            shape.put("dockers", new JSONArray().fluentAdd(new JSONObject().fluentPut("x", 15).fluentPut("y", 15))
                    .fluentAdd(new JSONObject().fluentPut("x", 15).fluentPut("y", 15)));
        }
        shape.put("outgoing", outgoing);
        shape.put("childShapes", new JSONArray());
        return shape;
    }

    @Test
    void accountUsersGroupsAndAPublishedAppBecomesADefinition() throws Exception {
        adminGet("/app/rest/account").andExpect(jsonPath("$.firstName").value("admin"));
        adminGet("/app/rest/editor-users?filter=系统").andExpect(jsonPath("$.data[0].id").value("admin"));
        adminGet("/app/rest/editor-groups?filter=").andExpect(status().isOk());

        // The nanoTime suffix gives each run a fresh model and process key, so the count of
        // exactly one at the end is not spoiled by earlier runs in the shared database.
        String key = "model" + System.nanoTime();
        // In Flowable's modeler, modelType 0 is a BPMN process model; the app below uses 3, an app
        // definition.
        String model = json(post("/app/rest/models"), new JSONObject().fluentPut("name", key).fluentPut("key", key).fluentPut("modelType", 0));
        String modelId = JsonPath.read(model, "$.id");
        // A chain start, f1, task, f2, end, with each shape's target naming the next one.
        JSONArray shapes = new JSONArray();
        shapes.add(shape("start", "StartNoneEvent", 30, "f1"));
        shapes.add(shape("f1", "SequenceFlow", 60, "task"));
        shapes.add(shape("task", "UserTask", 120, "f2"));
        shapes.add(shape("f2", "SequenceFlow", 160, "end"));
        shapes.add(shape("end", "EndNoneEvent", 220, null));
        // The canvas's process_id is the key, which is why the definition query at the end looks
        // up by key.
        JSONObject editor = new JSONObject().fluentPut("resourceId", "canvas").fluentPut("stencil", new JSONObject().fluentPut("id", "BPMNDiagram"))
                .fluentPut("properties", new JSONObject().fluentPut("process_id", key).fluentPut("name", key)).fluentPut("childShapes", shapes);
        // lastUpdated and json_xml are URL-encoded because the body is sent as form-urlencoded.
        String form = "modeltype=model&newversion=false&name=" + key + "&key=" + key
                + "&lastUpdated=" + URLEncoder.encode(JsonPath.read(model, "$.lastUpdated"), "UTF-8")
                + "&json_xml=" + URLEncoder.encode(editor.toJSONString(), "UTF-8");
        mockMvc.perform(post("/app/rest/models/{id}/editor/json", modelId).header("logintoken", token)
                        .contentType(MediaType.APPLICATION_FORM_URLENCODED).content(form))
                .andExpect(status().isOk());

        String app = json(post("/app/rest/models"), new JSONObject().fluentPut("name", "app" + key).fluentPut("key", "app" + key).fluentPut("modelType", 3));
        String appId = JsonPath.read(app, "$.id");
        JSONObject definition = new JSONObject().fluentPut("models", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", modelId)));
        json(put("/app/rest/app-definitions/{id}", appId), new JSONObject().fluentPut("publish", false).fluentPut("appDefinition",
                new JSONObject().fluentPut("id", appId).fluentPut("name", "app" + key).fluentPut("key", "app" + key).fluentPut("definition", definition)));
        // Publishing is a separate call from the save, which passed publish false.
        String published = json(post("/app/rest/app-definitions/{id}/publish", appId), new JSONObject().fluentPut("force", false));

        // json() checks only the status, so the body is also checked for the error flag.
        assertThat(published).doesNotContain("\"error\":true");
        assertThat(repositoryService.createProcessDefinitionQuery().processDefinitionKey(key).count()).isOne();
    }
}
