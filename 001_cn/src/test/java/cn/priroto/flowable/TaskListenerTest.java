package cn.priroto.flowable;

import org.flowable.engine.HistoryService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.HashMap;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

class TaskListenerTest extends FlowTaskSupport {

    @Autowired
    private HistoryService historyService;

    private static final String DEPT = "cn.priroto.flowable.config.TaskDeptCreateListener";
    private static final String STORE = "cn.priroto.flowable.config.TaskStoreCreateListener";
    /** The seeded candidate group 店长 (db/cn.sql). */
    private static final long SHOP_MANAGER = 1L;

    /**
     * Two user tasks without an assignee, offered to the candidate group and naming a listener each.
     */
    static String bpmn(String key, long group, String firstListener, String secondListener) {
        return process(key, "first", userTask("first", group, firstListener) + "<sequenceFlow id=\"f2\" sourceRef=\"first\" targetRef=\"second\"/>"
                + userTask("second", group, secondListener) + "<sequenceFlow id=\"f3\" sourceRef=\"second\" targetRef=\"end\"/>");
    }

    /**
     * The process key from its start to the task firstTask, then body, which flows on to the end event. The namespace
     * is the OCR category's, so the approval finds the form bean of the task-child the process runs on.
     */
    private static String process(String key, String firstTask, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:flowable=\"http://flowable.org/bpmn\" targetNamespace=\"OCR_PICTURE\">"
                + "<process id=\"" + key + "\" name=\"监听器\" isExecutable=\"true\">"
                + "<startEvent id=\"start\"/><sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"" + firstTask + "\"/>"
                + body + "<endEvent id=\"end\"/></process></definitions>";
    }

    private static String userTask(String id, long group, String listener) {
        return userTask(id, "flowable:candidateGroups=\"" + group + "\"", listener);
    }

    /** A user task with the candidate attributes and, unless listener is null, that create listener. */
    private static String userTask(String id, String candidates, String listener) {
        return "<userTask id=\"" + id + "\" name=\"" + id + "\" " + candidates + ">" + (null == listener ? "" : "<extensionElements>"
                + "<flowable:taskListener event=\"create\" class=\"" + listener + "\"/></extensionElements>") + "</userTask>";
    }

    /** Deploys a process of one user task (see userTask); answers the definition id. */
    private String oneTask(String candidates, String listener) throws Exception {
        String key = "onetask" + System.nanoTime();
        return BpmnDeploy.deploy(mockMvc, token, key,
                process(key, "only", userTask("only", candidates, listener) + "<sequenceFlow id=\"f2\" sourceRef=\"only\" targetRef=\"end\"/>"));
    }

    /**
     * Each listener gives its task to the group's member in the store, not to the group's member in another store: the first
     * task's listener reads the store from the variable set at start (todeptid, tostoreid), the next task's from the form.
     */
    @Test
    void listenersGiveTheTaskToTheGroupMemberOfTheStore() throws Exception {
        long store = System.nanoTime();
        FlowUser member = member(SHOP_MANAGER, store);
        member(SHOP_MANAGER, store + 1);

        for (String[] listeners : new String[][]{{DEPT, STORE, "todeptid"}, {STORE, DEPT, "tostoreid"}}) {
            String key = "listener" + System.nanoTime();
            String definition = BpmnDeploy.deploy(mockMvc, token, key, bpmn(key, SHOP_MANAGER, listeners[0], listeners[1]));
            long form = form(admin(), store);
            String process = start(definition, form, admin(), new HashMap<>(Map.of(listeners[2], store)));
            assertThat(task(process).getAssignee()).isEqualTo(member.loginname());
            assertThat(column(form, "ASSIGNEE")).isEqualTo(member.loginname());

            ok(complete(member, task(process), form, true));
            assertThat(task(process).getTaskDefinitionKey()).isEqualTo("second");
            assertThat(task(process).getAssignee()).isEqualTo(member.loginname());
        }
    }

    /**
     * A listener claims once: a candidate user takes the task before any group, and of two groups with a member in the
     * store the first one's member takes it.
     */
    @Test
    void aListenerClaimsTheTaskOnceForTheCandidateUserOrTheFirstGroup() throws Exception {
        long store = System.nanoTime();
        FlowUser first = member(2L, store);
        FlowUser second = member(3L, store);
        for (String[] listener : new String[][]{{DEPT, "todeptid"}, {STORE, "tostoreid"}}) {
            String withUser = oneTask("flowable:candidateUsers=\"" + second.loginname() + "\" flowable:candidateGroups=\"2\"", listener[0]);
            assertThat(task(start(withUser, form(admin(), store), admin(), new HashMap<>(Map.of(listener[1], store)))).getAssignee()).isEqualTo(second.loginname());
            String twoGroups = oneTask("flowable:candidateGroups=\"2,3\"", listener[0]);
            assertThat(task(start(twoGroups, form(admin(), store), admin(), new HashMap<>(Map.of(listener[1], store)))).getAssignee()).isEqualTo(first.loginname());
        }
    }

    /** The engine records who started the process, and a group task goes to the group's member in the starter's store. */
    @Test
    void aGroupTaskGoesToTheMemberInTheStartersStore() throws Exception {
        long store = System.nanoTime();
        FlowUser starter = user("starter");
        jdbc.update("INSERT INTO OA_USERDISTIONARY_T (ID, DEPTID_DIS, DEPTID, USERID, USERTYPE) VALUES (?, ?, 0, ?, 0)", System.nanoTime(), store, starter.id());
        FlowUser member = member(SHOP_MANAGER, store);
        member(SHOP_MANAGER, store + 1);
        String definition = oneTask("flowable:candidateGroups=\"" + SHOP_MANAGER + "\"", null);
        for (int i = 0; i < 4; i++) {
            String process = start(definition, form(starter, store), starter, null);
            assertThat(task(process).getAssignee()).isEqualTo(member.loginname());
            assertThat(historyService.createHistoricProcessInstanceQuery().processInstanceId(process).singleResult().getStartUserId()).isEqualTo(starter.loginname());
        }
    }

    /** A user linked to the store and holding the candidate group, in the rows the user-dictionary pages write. */
    private FlowUser member(long group, long store) throws Exception {
        FlowUser user = user("member");
        long link = System.nanoTime();
        jdbc.update("INSERT INTO OA_USERDISTIONARY_T (ID, DEPTID_DIS, DEPTID, USERID, USERTYPE) VALUES (?, ?, 0, ?, 0)", link, store, user.id());
        jdbc.update("INSERT INTO OA_CANDIDATEUSER_T (ID, CANDIDATEID, USERDISID, DEPTID) VALUES (?, ?, ?, 0)", link, group, link);
        return user;
    }
}
