package cn.priroto.flowable;

import cn.priroto.flowable.service.IFlowInstanceService;
import cn.priroto.xiaoyao.LoggedInTest;
import org.flowable.engine.TaskService;
import org.flowable.task.api.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Steps the approval-flow tests share: users, task-child forms of the OCR category, processes started on them
 * the way createorder starts them, and requests as a given user in a given store (X-Tenant-Id).
 */
abstract class FlowTaskSupport extends LoggedInTest {

    /** The password /backstage/admin/user/save gives a new user. */
    static final String NEW_USER_PASSWORD = "Xy123456";

    /** The OCR process category of db/cn.sql, bound to processes/ocrPictureCheck.bpmn20.xml. */
    static final long OCR_CATEGORY = 1L;

    record FlowUser(String id, String loginname, String token) {
    }

    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    protected IFlowInstanceService flowInstanceService;
    @Autowired
    protected TaskService taskService;

    /** A user of department 0 made on the user page (display name differs from the login name), logged in. */
    FlowUser user(String prefix) throws Exception {
        String loginname = prefix + System.nanoTime();
        adminPost("/backstage/admin/user/save", "loginname", loginname, "username", "用户" + loginname, "departmentId", "0", "enabled", "1")
                .andExpect(jsonPath("$.code").value("OK"));
        String id = jdbc.queryForObject("SELECT ID FROM S_USER_T WHERE LOGINNAME = ?", String.class, loginname);
        return new FlowUser(id, loginname, login(loginname, NEW_USER_PASSWORD));
    }

    FlowUser admin() {
        return new FlowUser("1", "admin", token);
    }

    /**
     * A task-child of the OCR category in store (tenant) store, with the creator's login and display name as
     * OcrTaskchildPictureService.create writes them for createorder; answers its id.
     */
    long form(String createuser, String createusername, long store) {
        long id = System.nanoTime();
        jdbc.update("INSERT INTO ocr_taskchild_picture (ID, CATEGORYID, TENANTID, BUESSINESSNO, CREATEUSER, CREATEUSERNAME, CREATEDATE)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)", id, OCR_CATEGORY, store, "NO" + id, createuser, createusername, System.currentTimeMillis());
        return id;
    }

    long form(FlowUser creator, long store) {
        return form(creator.loginname(), jdbc.queryForObject("SELECT USERNAME FROM S_USER_T WHERE ID = ?", String.class, creator.id()), store);
    }

    /** The definition the OCR category is bound to. */
    String ocrDefinition() {
        return jdbc.queryForObject("SELECT PROCESSDEFINITIONID FROM OA_CATEGORY_T WHERE ID = ?", String.class, OCR_CATEGORY);
    }

    /**
     * Starts definitionId on the form as createorder does (FlowInstanceServiceImpl, with the request of the
     * holder of starter's token and the form bean taskchildPictureService); answers the form's process instance.
     */
    String start(String definitionId, long form, FlowUser starter, Map<String, Object> variables) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("logintoken", starter.token());
        assertThat(flowInstanceService.startProcessInstanceById(definitionId, variables, request, String.valueOf(form),
                "taskchildPictureService")).isTrue();
        return column(form, "PROCESSINSTANCEID");
    }

    String start(long form, FlowUser starter) {
        return start(ocrDefinition(), form, starter, null);
    }

    /** A column of the form's row, as text. */
    String column(long form, String column) {
        return jdbc.queryForList("SELECT " + column + " FROM ocr_taskchild_picture WHERE ID = ?", String.class, form).stream().findFirst().orElse(null);
    }

    /** The one open task of the process instance. */
    Task task(String processInstanceId) {
        return taskService.createTaskQuery().processInstanceId(processInstanceId).singleResult();
    }

    /** GET as user, in store when store is not null (header X-Tenant-Id). */
    ResultActions getAs(FlowUser user, Long store, String url, Object... vars) throws Exception {
        MockHttpServletRequestBuilder request = get(url, vars).header("logintoken", user.token());
        return mockMvc.perform(null == store ? request : request.header("X-Tenant-Id", store));
    }

    /** POST with form parameters name, value, name, value ... as user. */
    ResultActions postAs(FlowUser user, String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = post(url).header("logintoken", user.token());
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request);
    }

    /** completeFlow as user: approve (true) or reject (false) the task of the form. */
    ResultActions complete(FlowUser user, Task task, long form, boolean approve) throws Exception {
        return postAs(user, "/flow/task/completeFlow", "taskId", task.getId(), "formid", String.valueOf(form),
                "approvd", String.valueOf(approve), "taskComment", approve ? "同意" : "驳回");
    }

    static ResultActions ok(ResultActions actions) throws Exception {
        return actions.andExpect(status().isOk()).andExpect(jsonPath("$.code").value("OK"));
    }

    /** GETs a page: 200 and its view (MockMvc renders the template, so a broken one fails here). */
    void page(String url, String viewName) throws Exception {
        adminGet(url).andExpect(status().isOk()).andExpect(view().name(viewName));
    }
}
