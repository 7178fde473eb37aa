package cn.priroto.flowable;

import org.flowable.engine.HistoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.task.api.Task;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class FlowApprovalTest extends FlowTaskSupport {

    @Autowired
    private RuntimeService runtimeService;
    @Autowired
    private HistoryService historyService;

    /**
     * Approving the first check (sent as a form edit, documentation shownext, without a file) saves the edit as sent and moves the process on
     * to the final check; rejecting that ends the process and refuses the form.
     */
    @Test
    void approveMovesTheTaskOnAndRejectEndsTheProcess() throws Exception {
        long form = form(admin(), System.nanoTime());
        String process = start(form, admin());

        ok(postAs(admin(), "/flow/task/completeFlow", "taskId", task(process).getId(), "formid", String.valueOf(form), "approvd", "true",
                "taskComment", "同意", "documentation", "shownext", "specification", "A+B 50%"));
        assertThat(column(form, "UPDATEUSER")).isEqualTo(admin().id());
        assertThat(column(form, "SPECIFICATION")).isEqualTo("A+B 50%");
        Task finalCheck = task(process);
        assertThat(finalCheck.getTaskDefinitionKey()).isEqualTo("finalCheck");
        assertThat(finalCheck.getAssignee()).isEqualTo("admin");

        ok(complete(admin(), finalCheck, form, false));
        assertThat(runtimeService.createProcessInstanceQuery().processInstanceId(process).count()).isZero();
        assertThat(historyService.createHistoricProcessInstanceQuery().processInstanceId(process).singleResult().getEndActivityId()).isEqualTo("end");
        assertThat(column(form, "STATES")).isEqualTo("5");
    }

    /** A batch holding a task of another assignee, or a form already decided, is refused whole and nothing is completed. */
    @Test
    void batchCompletionIsRefusedForATaskTheUserMayNotApprove() throws Exception {
        FlowUser other = user("flowother");
        long form = form(other, System.nanoTime());
        String process = start(form, other);
        String[] batch = {"taskId", task(process).getId(), "formid", String.valueOf(form), "taskname", "初审", "approvd", "false", "taskComment", "驳回"};

        postAs(admin(), "/flow/task/completeBatchFlow", batch).andExpect(jsonPath("$.message").value("审批人不一致，请到任务审批中处理。"));
        assertThat(task(process).getTaskDefinitionKey()).isEqualTo("firstCheck");
        ok(postAs(other, "/flow/task/completeBatchFlow", batch));
        assertThat(column(form, "STATES")).isEqualTo("5");
        postAs(other, "/flow/task/completeBatchFlow", batch).andExpect(jsonPath("$.message").value("存在已经审批的任务。"));
    }

    /**
     * cancelTask withdraws: the process is deleted and the form is back to unsubmitted. removeTask resets: a running
     * or an ended process is started again on the form for its creator; a restart that fails is answered as an error.
     */
    @Test
    void cancelWithdrawsTheProcessAndResetStartsItAgain() throws Exception {
        long withdrawn = form(admin(), System.nanoTime());
        String process = start(withdrawn, admin());
        ok(adminGet("/flow/task/cancelTask?taskId={t}&reason=撤回", task(process).getId()));
        assertThat(historyService.createHistoricProcessInstanceQuery().processInstanceId(process).count()).isZero();
        assertThat(column(withdrawn, "STATES")).isEqualTo("1");
        assertThat(column(withdrawn, "PROCESSINSTANCEID")).isEmpty();
        ok(adminGet("/flow/task/removeTask?fromid={f}&taskid=", withdrawn));
        assertThat(column(withdrawn, "STATES")).isEqualTo("2");
        for (String view : new String[]{"/flow/definitionhtml/toToDoTask", "/flow/definitionhtml/toDataList"}) {
            assertThat(adminGet(view).andReturn().getResponse().getContentAsString()).contains("(x.processinstanceid ? '<a href=\"#\" data-reset=");
        }

        long reset = form(admin(), System.nanoTime());
        String first = start(reset, admin());
        ok(adminGet("/flow/task/removeTask?fromid={f}&taskid={t}", reset, task(first).getId()));
        String second = column(reset, "PROCESSINSTANCEID");
        assertThat(second).isNotEqualTo(first);
        assertThat(task(second).getAssignee()).isEqualTo("admin");
        ok(complete(admin(), task(second), reset, false));
        ok(adminGet("/flow/task/removeTask?fromid={f}&taskid=", reset));
        assertThat(column(reset, "PROCESSINSTANCEID")).isNotIn(first, second);
        assertThat(column(reset, "STATES")).isEqualTo("2");

        long orphan = form("gone" + System.nanoTime(), "离职人员", System.nanoTime());
        String orphaned = start(orphan, admin());
        adminGet("/flow/task/removeTask?fromid={f}&taskid={t}", orphan, task(orphaned).getId()).andExpect(jsonPath("$.code").value("ERROR"));
    }
}
