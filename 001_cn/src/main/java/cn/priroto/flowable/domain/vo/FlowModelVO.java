/*
 * Carries one workflow task or process record out to API clients as a mutable bean of 31 fields:
 * business-form ids, approver and creator names, process definition, deployment and instance ids,
 * free-form variables and a list of historic task records. Callers fill it through the setters in
 * any order. Jackson reads it back through the getters when serializing, and the Schema
 * annotations feed the OpenAPI description. equals, hashCode and toString each read every field
 * through its getter, so equal instances always hash alike, provided no field changes between the
 * calls.
 */
package cn.priroto.flowable.domain.vo;

import cn.priroto.flowable.domain.dto.HistoricTaskInstanceDto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FlowModelVO {
    /**
     * Has no Schema annotation or serializer, so it is written as a plain JSON string, or null
     * when unset.
     */
    private String taskId;

    /**
     * ToStringSerializer writes this Long as a JSON string. For example, 1234567890123456789 goes
     * out as "1234567890123456789", so every digit survives clients that read JSON numbers as
     * doubles, which are exact only up to 2^53.
     */
    @Schema(description = "业务表流水号")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long formid;

    /**
     * Serialized as a JSON string for the same reason as formid; usernames below are separate
     * fields and are not derived from this id.
     */
    @Schema(description = "受理人主键")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long userid;

    @Schema(description = "受理人姓名")
    private String username;

    /**
     * A boxed Integer, so it can be null as well as 0 or 1. equals treats null as a distinct value
     * that only matches another null.
     */
    @Schema(description = "是否归档，0：未归档，1：归档")
    private Integer guidang;

    @Schema(description = "附件")
    private String fileannex;

    /**
     * Also written as a JSON string through ToStringSerializer, like the other id fields above it.
     */
    @Schema(description = "流程类型")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long categoryid;

    /**
     * Nothing in this class checks the value against the listed states; any Integer, or null, is
     * stored as given.
     */
    @Schema(description = "状态，审批状态 1:未提交 2:审批中 3:审批通过 ")
    private Integer states;

    @Schema(description = "流程定义id")
    private String processdefinitionid;

    @Schema(description = "流程部署id")
    private String deploymentid;

    @Schema(description = "审批人姓名")
    private String assigneename;

    @Schema(description = "审批人")
    private String assignee;

    @Schema(description = "创建人，记录创建人的帐号")
    private String createuser;

    /**
     * Held as a Long rather than a Date, unlike startTime, so equals and hashCode compare it
     * numerically through Long.equals and Long.hashCode.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Schema(description = "创建时间")
    private Long createdate;

    @Schema(description = "创建人姓名")
    private String createusername;

    /**
     * toDeptid, toStoreid and tenantid are Longs without ToStringSerializer, so Jackson writes
     * them as JSON numbers, not strings like formid.
     */
    private Long toDeptid;

    private Long toStoreid;

    private String taskName;

    private String startUserId;

    private String startUserName;

    private String deployId;

    private String procDefId;

    private String procDefName;

    /**
     * A primitive int, so it defaults to 0 and can never be null. That is why equals compares it
     * with != and hashCode adds it directly, without the null check used for the other fields.
     */
    private int procDefVersion;

    private String processInstanceId;

    /**
     * Kept as an opaque String; this class neither parses nor computes it from startTime.
     */
    private String duration;

    private String documentation;

    private Long tenantid;

    /**
     * Holds arbitrary values by key. equals compares it through Map.equals, so two instances
     * differ whenever any entry differs.
     */
    private Map<String,Object> variables;

    /**
     * Compared through List.equals, which is order-sensitive, so the same records in a different
     * order make two instances unequal.
     */
    private List<HistoricTaskInstanceDto> transferRecords;

    /**
     * The timezone pins output to UTC+8 whatever the server's default zone is; for example, an
     * instant of 00:30 UTC is written as "yyyy-MM-dd 08:30:00".
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone = "GMT+8")
    private Date startTime;

    /**
     * The getters are the only path equals, hashCode and toString use to read state, so a subclass
     * that overrides a getter changes all three.
     */
    public String getTaskId() {
        return this.taskId;
    }

    public Long getFormid() {
        return this.formid;
    }

    public Long getUserid() {
        return this.userid;
    }

    public String getUsername() {
        return this.username;
    }

    public Integer getGuidang() {
        return this.guidang;
    }

    public String getFileannex() {
        return this.fileannex;
    }

    public Long getCategoryid() {
        return this.categoryid;
    }

    public Integer getStates() {
        return this.states;
    }

    public String getProcessdefinitionid() {
        return this.processdefinitionid;
    }

    public String getDeploymentid() {
        return this.deploymentid;
    }

    public String getAssigneename() {
        return this.assigneename;
    }

    public String getAssignee() {
        return this.assignee;
    }

    public String getCreateuser() {
        return this.createuser;
    }

    public Long getCreatedate() {
        return this.createdate;
    }

    public String getCreateusername() {
        return this.createusername;
    }

    public Long getToDeptid() {
        return this.toDeptid;
    }

    public Long getToStoreid() {
        return this.toStoreid;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public String getStartUserId() {
        return this.startUserId;
    }

    public String getStartUserName() {
        return this.startUserName;
    }

    public String getDeployId() {
        return this.deployId;
    }

    public String getProcDefId() {
        return this.procDefId;
    }

    public String getProcDefName() {
        return this.procDefName;
    }

    public int getProcDefVersion() {
        return this.procDefVersion;
    }

    public String getProcessInstanceId() {
        return this.processInstanceId;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getDocumentation() {
        return this.documentation;
    }

    public Long getTenantid() {
        return this.tenantid;
    }

    public Map<String, Object> getVariables() {
        return this.variables;
    }

    public List<HistoricTaskInstanceDto> getTransferRecords() {
        return this.transferRecords;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    /**
     * The setters assign without validation or copying, and every object field accepts null.
     */
    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public void setFormid(final Long formid) {
        this.formid = formid;
    }

    public void setUserid(final Long userid) {
        this.userid = userid;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setGuidang(final Integer guidang) {
        this.guidang = guidang;
    }

    public void setFileannex(final String fileannex) {
        this.fileannex = fileannex;
    }

    public void setCategoryid(final Long categoryid) {
        this.categoryid = categoryid;
    }

    public void setStates(final Integer states) {
        this.states = states;
    }

    public void setProcessdefinitionid(final String processdefinitionid) {
        this.processdefinitionid = processdefinitionid;
    }

    public void setDeploymentid(final String deploymentid) {
        this.deploymentid = deploymentid;
    }

    public void setAssigneename(final String assigneename) {
        this.assigneename = assigneename;
    }

    public void setAssignee(final String assignee) {
        this.assignee = assignee;
    }

    public void setCreateuser(final String createuser) {
        this.createuser = createuser;
    }

    /**
     * Carries the same pattern as the createdate field, so reading and writing see the same
     * annotation.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setCreatedate(final Long createdate) {
        this.createdate = createdate;
    }

    public void setCreateusername(final String createusername) {
        this.createusername = createusername;
    }

    public void setToDeptid(final Long toDeptid) {
        this.toDeptid = toDeptid;
    }

    public void setToStoreid(final Long toStoreid) {
        this.toStoreid = toStoreid;
    }

    public void setTaskName(final String taskName) {
        this.taskName = taskName;
    }

    public void setStartUserId(final String startUserId) {
        this.startUserId = startUserId;
    }

    public void setStartUserName(final String startUserName) {
        this.startUserName = startUserName;
    }

    public void setDeployId(final String deployId) {
        this.deployId = deployId;
    }

    public void setProcDefId(final String procDefId) {
        this.procDefId = procDefId;
    }

    public void setProcDefName(final String procDefName) {
        this.procDefName = procDefName;
    }

    /**
     * Takes a primitive, so the version can be reset to 0 but never cleared to null.
     */
    public void setProcDefVersion(final int procDefVersion) {
        this.procDefVersion = procDefVersion;
    }

    public void setProcessInstanceId(final String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setDuration(final String duration) {
        this.duration = duration;
    }

    public void setDocumentation(final String documentation) {
        this.documentation = documentation;
    }

    public void setTenantid(final Long tenantid) {
        this.tenantid = tenantid;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through
     * getVariables and alter equals and hashCode.
     */
    public void setVariables(final Map<String, Object> variables) {
        this.variables = variables;
    }

    /**
     * Like setVariables, keeps the given list reference, so the caller and this object share one
     * list.
     */
    public void setTransferRecords(final List<HistoricTaskInstanceDto> transferRecords) {
        this.transferRecords = transferRecords;
    }

    /**
     * Mirrors the field's pattern and UTC+8 timezone, so a value written out is parsed back in the
     * same zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone = "GMT+8")
    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns true only when the other object is a FlowModelVO that accepts this one through
     * canEqual and all 31 fields match. It checks the int version first, then the Long and Integer
     * fields, then the Strings, map, list and date. The first mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FlowModelVO)) return false;
        final FlowModelVO other = (FlowModelVO) o;
        // Asking the other object, not this one, keeps equality symmetric. A subclass that
        // overrides canEqual to demand its own type refuses a plain FlowModelVO, and so does the
        // base side.
        if (!other.canEqual((Object) this)) return false;
        // The cheapest check runs first: a differing version exits before any object comparison.
        if (this.getProcDefVersion() != other.getProcDefVersion()) return false;
        final Object this$formid = this.getFormid();
        final Object other$formid = other.getFormid();
        // Null-safe pattern repeated for each field below: both null counts as equal, one null
        // counts as unequal, otherwise the field's own equals decides.
        if (this$formid == null ? other$formid != null : !this$formid.equals(other$formid)) return false;
        final Object this$userid = this.getUserid();
        final Object other$userid = other.getUserid();
        if (this$userid == null ? other$userid != null : !this$userid.equals(other$userid)) return false;
        final Object this$guidang = this.getGuidang();
        final Object other$guidang = other.getGuidang();
        if (this$guidang == null ? other$guidang != null : !this$guidang.equals(other$guidang)) return false;
        final Object this$categoryid = this.getCategoryid();
        final Object other$categoryid = other.getCategoryid();
        if (this$categoryid == null ? other$categoryid != null : !this$categoryid.equals(other$categoryid))
            return false;
        final Object this$states = this.getStates();
        final Object other$states = other.getStates();
        if (this$states == null ? other$states != null : !this$states.equals(other$states)) return false;
        final Object this$createdate = this.getCreatedate();
        final Object other$createdate = other.getCreatedate();
        if (this$createdate == null ? other$createdate != null : !this$createdate.equals(other$createdate))
            return false;
        final Object this$toDeptid = this.getToDeptid();
        final Object other$toDeptid = other.getToDeptid();
        if (this$toDeptid == null ? other$toDeptid != null : !this$toDeptid.equals(other$toDeptid)) return false;
        final Object this$toStoreid = this.getToStoreid();
        final Object other$toStoreid = other.getToStoreid();
        if (this$toStoreid == null ? other$toStoreid != null : !this$toStoreid.equals(other$toStoreid)) return false;
        final Object this$tenantid = this.getTenantid();
        final Object other$tenantid = other.getTenantid();
        if (this$tenantid == null ? other$tenantid != null : !this$tenantid.equals(other$tenantid)) return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$username = this.getUsername();
        final Object other$username = other.getUsername();
        if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
        final Object this$fileannex = this.getFileannex();
        final Object other$fileannex = other.getFileannex();
        if (this$fileannex == null ? other$fileannex != null : !this$fileannex.equals(other$fileannex)) return false;
        final Object this$processdefinitionid = this.getProcessdefinitionid();
        final Object other$processdefinitionid = other.getProcessdefinitionid();
        if (this$processdefinitionid == null ? other$processdefinitionid != null : !this$processdefinitionid.equals(other$processdefinitionid))
            return false;
        final Object this$deploymentid = this.getDeploymentid();
        final Object other$deploymentid = other.getDeploymentid();
        if (this$deploymentid == null ? other$deploymentid != null : !this$deploymentid.equals(other$deploymentid))
            return false;
        final Object this$assigneename = this.getAssigneename();
        final Object other$assigneename = other.getAssigneename();
        if (this$assigneename == null ? other$assigneename != null : !this$assigneename.equals(other$assigneename))
            return false;
        final Object this$assignee = this.getAssignee();
        final Object other$assignee = other.getAssignee();
        if (this$assignee == null ? other$assignee != null : !this$assignee.equals(other$assignee)) return false;
        final Object this$createuser = this.getCreateuser();
        final Object other$createuser = other.getCreateuser();
        if (this$createuser == null ? other$createuser != null : !this$createuser.equals(other$createuser))
            return false;
        final Object this$createusername = this.getCreateusername();
        final Object other$createusername = other.getCreateusername();
        if (this$createusername == null ? other$createusername != null : !this$createusername.equals(other$createusername))
            return false;
        final Object this$taskName = this.getTaskName();
        final Object other$taskName = other.getTaskName();
        if (this$taskName == null ? other$taskName != null : !this$taskName.equals(other$taskName)) return false;
        final Object this$startUserId = this.getStartUserId();
        final Object other$startUserId = other.getStartUserId();
        if (this$startUserId == null ? other$startUserId != null : !this$startUserId.equals(other$startUserId))
            return false;
        final Object this$startUserName = this.getStartUserName();
        final Object other$startUserName = other.getStartUserName();
        if (this$startUserName == null ? other$startUserName != null : !this$startUserName.equals(other$startUserName))
            return false;
        final Object this$deployId = this.getDeployId();
        final Object other$deployId = other.getDeployId();
        if (this$deployId == null ? other$deployId != null : !this$deployId.equals(other$deployId)) return false;
        final Object this$procDefId = this.getProcDefId();
        final Object other$procDefId = other.getProcDefId();
        if (this$procDefId == null ? other$procDefId != null : !this$procDefId.equals(other$procDefId)) return false;
        final Object this$procDefName = this.getProcDefName();
        final Object other$procDefName = other.getProcDefName();
        if (this$procDefName == null ? other$procDefName != null : !this$procDefName.equals(other$procDefName))
            return false;
        final Object this$processInstanceId = this.getProcessInstanceId();
        final Object other$processInstanceId = other.getProcessInstanceId();
        if (this$processInstanceId == null ? other$processInstanceId != null : !this$processInstanceId.equals(other$processInstanceId))
            return false;
        final Object this$duration = this.getDuration();
        final Object other$duration = other.getDuration();
        if (this$duration == null ? other$duration != null : !this$duration.equals(other$duration)) return false;
        final Object this$documentation = this.getDocumentation();
        final Object other$documentation = other.getDocumentation();
        if (this$documentation == null ? other$documentation != null : !this$documentation.equals(other$documentation))
            return false;
        final Object this$variables = this.getVariables();
        final Object other$variables = other.getVariables();
        // Delegates to Map.equals, which compares entry sets, so two maps of different classes
        // with the same entries still match.
        if (this$variables == null ? other$variables != null : !this$variables.equals(other$variables)) return false;
        final Object this$transferRecords = this.getTransferRecords();
        final Object other$transferRecords = other.getTransferRecords();
        if (this$transferRecords == null ? other$transferRecords != null : !this$transferRecords.equals(other$transferRecords))
            return false;
        final Object this$startTime = this.getStartTime();
        final Object other$startTime = other.getStartTime();
        // Date.equals compares the millisecond instants, so two Dates for the same moment match
        // even if they are separate objects.
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)) return false;
        // Reached only after all 31 comparisons pass.
        return true;
    }

    /**
     * Lets subclasses narrow equality; equals calls it on the other object before comparing any
     * fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FlowModelVO;
    }

    /**
     * Folds the fields in the same set and order as equals, so equal instances always yield equal
     * hashes. Changing a field after putting an instance in a HashSet or HashMap key leaves it in
     * the wrong bucket.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running total by 59 and adds the next field's hash, and a null
        // field adds 43 instead of its hash.
        final int PRIME = 59;
        int result = 1;
        // Worked start: with procDefVersion 2, result becomes 1*59+2 = 61. If formid is 5L
        // (Long.hashCode is 5), the next step gives 61*59+5 = 3604.
        result = result * PRIME + this.getProcDefVersion();
        final Object $formid = this.getFormid();
        // With formid null instead, the step gives 61*59+43 = 3642, so a null and a real value
        // almost always hash differently.
        result = result * PRIME + ($formid == null ? 43 : $formid.hashCode());
        final Object $userid = this.getUserid();
        result = result * PRIME + ($userid == null ? 43 : $userid.hashCode());
        final Object $guidang = this.getGuidang();
        result = result * PRIME + ($guidang == null ? 43 : $guidang.hashCode());
        final Object $categoryid = this.getCategoryid();
        result = result * PRIME + ($categoryid == null ? 43 : $categoryid.hashCode());
        final Object $states = this.getStates();
        result = result * PRIME + ($states == null ? 43 : $states.hashCode());
        final Object $createdate = this.getCreatedate();
        result = result * PRIME + ($createdate == null ? 43 : $createdate.hashCode());
        final Object $toDeptid = this.getToDeptid();
        result = result * PRIME + ($toDeptid == null ? 43 : $toDeptid.hashCode());
        final Object $toStoreid = this.getToStoreid();
        result = result * PRIME + ($toStoreid == null ? 43 : $toStoreid.hashCode());
        final Object $tenantid = this.getTenantid();
        result = result * PRIME + ($tenantid == null ? 43 : $tenantid.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $username = this.getUsername();
        result = result * PRIME + ($username == null ? 43 : $username.hashCode());
        final Object $fileannex = this.getFileannex();
        result = result * PRIME + ($fileannex == null ? 43 : $fileannex.hashCode());
        final Object $processdefinitionid = this.getProcessdefinitionid();
        result = result * PRIME + ($processdefinitionid == null ? 43 : $processdefinitionid.hashCode());
        final Object $deploymentid = this.getDeploymentid();
        result = result * PRIME + ($deploymentid == null ? 43 : $deploymentid.hashCode());
        final Object $assigneename = this.getAssigneename();
        result = result * PRIME + ($assigneename == null ? 43 : $assigneename.hashCode());
        final Object $assignee = this.getAssignee();
        result = result * PRIME + ($assignee == null ? 43 : $assignee.hashCode());
        final Object $createuser = this.getCreateuser();
        result = result * PRIME + ($createuser == null ? 43 : $createuser.hashCode());
        final Object $createusername = this.getCreateusername();
        result = result * PRIME + ($createusername == null ? 43 : $createusername.hashCode());
        final Object $taskName = this.getTaskName();
        result = result * PRIME + ($taskName == null ? 43 : $taskName.hashCode());
        final Object $startUserId = this.getStartUserId();
        result = result * PRIME + ($startUserId == null ? 43 : $startUserId.hashCode());
        final Object $startUserName = this.getStartUserName();
        result = result * PRIME + ($startUserName == null ? 43 : $startUserName.hashCode());
        final Object $deployId = this.getDeployId();
        result = result * PRIME + ($deployId == null ? 43 : $deployId.hashCode());
        final Object $procDefId = this.getProcDefId();
        result = result * PRIME + ($procDefId == null ? 43 : $procDefId.hashCode());
        final Object $procDefName = this.getProcDefName();
        result = result * PRIME + ($procDefName == null ? 43 : $procDefName.hashCode());
        final Object $processInstanceId = this.getProcessInstanceId();
        result = result * PRIME + ($processInstanceId == null ? 43 : $processInstanceId.hashCode());
        final Object $duration = this.getDuration();
        result = result * PRIME + ($duration == null ? 43 : $duration.hashCode());
        final Object $documentation = this.getDocumentation();
        result = result * PRIME + ($documentation == null ? 43 : $documentation.hashCode());
        final Object $variables = this.getVariables();
        result = result * PRIME + ($variables == null ? 43 : $variables.hashCode());
        final Object $transferRecords = this.getTransferRecords();
        result = result * PRIME + ($transferRecords == null ? 43 : $transferRecords.hashCode());
        final Object $startTime = this.getStartTime();
        result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
        // Repeated multiplication over 31 fields overflows int. Java wraps silently, which is
        // harmless here because only equality of hashes matters.
        return result;
    }

    /**
     * Lists all 31 fields in declaration order as name=value pairs. Null fields print as "null",
     * and the variables map and transferRecords list print through their own toString, so large
     * contents make long output.
     */
    @Override
    public String toString() {
        return "FlowModelVO(taskId=" + this.getTaskId() + ", formid=" + this.getFormid() + ", userid=" + this.getUserid() + ", username=" + this.getUsername() + ", guidang=" + this.getGuidang() + ", fileannex=" + this.getFileannex() + ", categoryid=" + this.getCategoryid() + ", states=" + this.getStates() + ", processdefinitionid=" + this.getProcessdefinitionid() + ", deploymentid=" + this.getDeploymentid() + ", assigneename=" + this.getAssigneename() + ", assignee=" + this.getAssignee() + ", createuser=" + this.getCreateuser() + ", createdate=" + this.getCreatedate() + ", createusername=" + this.getCreateusername() + ", toDeptid=" + this.getToDeptid() + ", toStoreid=" + this.getToStoreid() + ", taskName=" + this.getTaskName() + ", startUserId=" + this.getStartUserId() + ", startUserName=" + this.getStartUserName() + ", deployId=" + this.getDeployId() + ", procDefId=" + this.getProcDefId() + ", procDefName=" + this.getProcDefName() + ", procDefVersion=" + this.getProcDefVersion() + ", processInstanceId=" + this.getProcessInstanceId() + ", duration=" + this.getDuration() + ", documentation=" + this.getDocumentation() + ", tenantid=" + this.getTenantid() + ", variables=" + this.getVariables() + ", transferRecords=" + this.getTransferRecords() + ", startTime=" + this.getStartTime() + ")";
    }
}
