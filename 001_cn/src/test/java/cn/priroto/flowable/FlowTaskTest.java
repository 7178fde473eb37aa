/*
 * Follows one OCR check from its owner's side. After the flowable pages open, a fresh user in a
 * fresh store gets a started process and finds it on the to-do list. The user views it, approves
 * the first check and batch-approves the final check, then finds the form on the finished,
 * all-data and copied lists.
 */
package cn.priroto.flowable;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class FlowTaskTest extends FlowTaskSupport {

    /**
     * A user's check is on the user's to-do list, shown (form, history, diagrams), approved, batch-approved to
     * its end, and then on the user's final-judgment, approved, own and copied lists; the pages open.
     */
    @Test
    void taskIsListedShownApprovedAndFoundInTheUsersLists() throws Exception {
        page("/flow/definitionhtml/toToDoTask", "/backstage/flowable/mytask/toDoTask");
        page("/flow/definitionhtml/print?processInstanceId=1", "/backstage/flowable/mypro/print");
        page("/flow/definitionhtml/tofinishedList", "/backstage/flowable/myfinished/myfinished");
        page("/flow/definitionhtml/toMylistcc", "/backstage/flowable/mycc/mylistcc");
        page("/flow/definitionhtml/tostart", "/backstage/flowable/myprocess/startFlow");
        page("/flow/definitionhtml/toformlist", "/backstage/flowable/form/formManager");
        page("/flow/definitionhtml/toDataList", "/backstage/flowable/mypro/list");

        // A fresh user and a nanoTime store mean the lists below can hold only this test's form,
        // which is what contains(id) checks.
        FlowUser user = user("flowjob");
        long store = System.nanoTime();
        long form = form(user, store);
        String process = start(form, user);
        String id = String.valueOf(form);

        // Without the X-Tenant-Id header, the to-do list is refused with this message.
        getAs(user, null, "/flow/task/listdata?assigneeId={u}", user.id()).andExpect(jsonPath("$.message").value("租户主键不能为空"));
        ok(getAs(user, store, "/flow/task/listdata?assigneeId={u}", user.id())).andExpect(jsonPath("$.data.list[*].formid", contains(id)))
                .andExpect(jsonPath("$.data.list[0].taskId").value(task(process).getId()));
        // States is 2 right after the process was started on the form.
        ok(postAs(user, "/flow/task/viewFormid", "processId", process)).andExpect(jsonPath("$.data.categoryname").value("图片查重审批"))
                .andExpect(jsonPath("$.data.formid").value(id)).andExpect(jsonPath("$.data.states").value(2));
        getAs(user, null, "/flow/task/flowImg?processId={p}", process).andExpect(r -> assertThat(r.getResponse().getContentAsByteArray()).startsWith(0x89, 'P', 'N', 'G'));
        getAs(user, null, "/flow/task/myFlowImg?processId={p}", process).andExpect(r -> assertThat(r.getResponse().getContentAsByteArray()).startsWith(0x89, 'P', 'N', 'G'));

        // Approving the first check moves the process to the final check, so task(process) below
        // returns the new task.
        ok(complete(user, task(process), form, true));
        // History is listed in order: first the finished first check with its comment and
        // approval, then the open final check.
        ok(getAs(user, null, "/flow/task/listhistore?processInstanceId={p}", process)).andExpect(jsonPath("$.data[0].comment").value("同意"))
                .andExpect(jsonPath("$.data[0].state").value("true")).andExpect(jsonPath("$.data[1].taskName").value("查重终审"));
        ok(getAs(user, store, "/flow/task/listfinal")).andExpect(jsonPath("$.data.list[*].id", contains(id)));
        ok(postAs(user, "/flow/task/completeBatchFlow", "taskId", task(process).getId(), "formid", id, "taskname", "终审", "approvd", "true", "taskComment", "同意"));
        // A final approval leaves states 3, where the rejection in FlowApprovalTest leaves 5.
        assertThat(column(form, "STATES")).isEqualTo("3");

        ok(getAs(user, null, "/flow/task/finishedList")).andExpect(jsonPath("$.data.list[*].formid", contains(id)));
        ok(getAs(user, null, "/flow/task/listdataall?categoryid={c}", OCR_CATEGORY)).andExpect(jsonPath("$.data[*].formid", contains(id)));
        // The cc row reuses the form id as its own id.
        jdbc.update("INSERT INTO OA_FLOWABLECC_T (ID, USERID, FORMID) VALUES (?, ?, ?)", form, user.id(), form);
        // start 0 is answered as current page 1.
        ok(getAs(user, null, "/flow/task/mylistcc?start=0&pagesize=10")).andExpect(jsonPath("$.data.records[*].formid", contains(id)))
                .andExpect(jsonPath("$.data.current").value(1));
        // hasItem, not contains: this list is only required to include the form.
        ok(getAs(user, null, "/flow/task/listdatacc?start=0&pagesize=10")).andExpect(jsonPath("$.data.records[*].formid", hasItem(id)));
    }
}
