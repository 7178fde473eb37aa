/*
 * A MyBatis-Plus entity for the ocr_taskchild_picture table, with Lombok generating accessors, a
 * builder and constructors. Columns map through @TableField names. Fields marked exist = false are
 * never read or written by MyBatis-Plus, so other code has to fill them, for example for display
 * or approval views. getFlowModelVO copies the workflow columns into a new FlowModelVO.
 * getQueryFiled turns an upper-case column name into its Java property name using the fixed query
 * map.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

import cn.priroto.flowable.domain.dto.HistoricTaskInstanceDto;
import cn.priroto.flowable.domain.vo.FlowModelVO;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@TableName("ocr_taskchild_picture")
@ApiModel(value="任务信息", description="任务信息")
public class OcrTaskchildPicture implements BaseDto,Serializable {
    /**
     * Keep this value unchanged, or instances serialized earlier will fail to deserialize.
     */
    private static final long serialVersionUID = -8018660053527763810L;
    /**
     * On insert, MyBatis-Plus fills a null id from its ASSIGN_ID generator. The value goes to JSON
     * as a string, so JavaScript clients keep full 64-bit precision above 2^53.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    @ApiModelProperty(value = "比对图片主键，多个数据使用英文逗号分隔")
    @TableField("OCPICTUREID")
    private String ocpictureid;

    /**
     * Entries pair with ocpictureid by position. If ocpictureid is "a,b,c" and this is
     * "99.6,98.1,97.2", then picture b scored 98.1. Any edit must keep both lists in the same
     * order and length.
     */
    @ApiModelProperty(value = "图片比对结果,与图片主键一一对应，记录比对结果，使用英文逗号分隔，例如99.6,98.1,97.2")
    @TableField("PICTURERESULT")
    private String pictureresult;

    @ApiModelProperty(value = "只记录主图，如果存在历史图片，不在这里记录")
    @TableField("PICTURECOMPARE")
    private String picturecompare;

    @ApiModelProperty(value = "所属部门")
    @TableField("DEPTID")
    private String deptid;

    @ApiModelProperty(value = "租户ID")
    @TableField("TENANTID")
    private Long tenantid;

    @ApiModelProperty(value = "任务包主键")
    @TableField("PACKAGEID")
    private Long packageid;

    @ApiModelProperty(value = "原图片主键")
    @TableField("PICTUREID")
    private Long pictureid;

    @ApiModelProperty(value = "类型名称")
    @TableField("CATEGORY")
    private String category;

    @ApiModelProperty(value = "项目ID")
    @TableField("CATEGORYID")
    private Long categoryid;

    @ApiModelProperty(value = "明细单")
    @TableField("SPECIFICATION")
    private String specification;

    @ApiModelProperty(value = "业务编码")
    @TableField("BUESSINESSNO")
    private String buessinessno;

    /**
     * Only the codes 1, 2, 3 and 5 are described; no meaning is given for 4.
     */
    @ApiModelProperty(value = "状态，审批状态 1:未提交 2:审批中 3:审批通过 ，5：拒绝")
    @TableField("STATES")
    private Integer states;

    /**
     * The two string literals are joined at compile time into a single annotation value.
     */
    @ApiModelProperty(value = "流程实例Idprocess" +
            "InstanceId")
    @TableField("PROCESSINSTANCEID")
    private String processinstanceid;

    @ApiModelProperty(value = "流程定义id")
    @TableField("PROCESSDEFINITIONID")
    private String processdefinitionid;

    @ApiModelProperty(value = "流程部署id")
    @TableField("DEPLOYMENTID")
    private String deploymentid;

    @ApiModelProperty(value = "审批人姓名")
    @TableField("ASSIGNEENAME")
    private String assigneename;

    @ApiModelProperty(value = "审批人")
    @TableField("ASSIGNEE")
    private String assignee;

    @ApiModelProperty(value = "修改人，记录创建人的帐号")
    @TableField("UPDATEUSER")
    private String updateuser;

    @ApiModelProperty(value = "更新时间")
    @TableField("UPDATETIME")
    private Long updatetime;

    @ApiModelProperty(value = "附件")
    @TableField("FILEANNEX")
    private String fileannex;

    @ApiModelProperty(value = "是否归档，0：未归档，1：归档")
    @TableField("GUIDANG")
    private Integer guidang;

    @ApiModelProperty(value = "创建人")
    @TableField("CREATEUSER")
    private String createuser;

    @ApiModelProperty(value = "创建人姓名")
    @TableField("CREATEUSERNAME")
    private String createusername;

    @ApiModelProperty(value = "创建时间")
    @TableField("CREATEDATE")
    private Long createdate;

    @ApiModelProperty(value = "员工主键")
    @TableField("USERID")
    private Long userid;

    @ApiModelProperty(value = "员工姓名")
    @TableField("USERNAME")
    private String username;

    @ApiModelProperty(value = "任务id,来源于图片表")
    @TableField("FROMTASKID")
    private String fromtaskid;

    @ApiModelProperty(value = "任务名称,来源于图片表")
    @TableField("FROMTASKNAME")
    private String fromtaskname;

    @ApiModelProperty(value = "提报人")
    @TableField("FROMUSERID")
    private String fromuserid;

    @ApiModelProperty(value = "所属项目")
    @TableField("FROMPROJECTID")
    private String fromprojectid;

    @ApiModelProperty(value = "所属计划")
    @TableField("FROMPLANID")
    private String fromplanid;

    @ApiModelProperty(value = "提报时间")
    @TableField("FROMUPTIME")
    private Long fromuptime;

    @ApiModelProperty(value = "任务来源")
    @TableField("FROMSOURCEID")
    private String fromsourceid;

    /**
     * A value of 1 marks a picture that matched another at one hundred percent.
     */
    @ApiModelProperty(value = "是否为相似图片，与其他图片对比为百分百的，记录为1，0：不相似，1：相似")
    @TableField("HAVEPOINTS")
    private Integer havepoints;

    /**
     * This and the fields below exist only in memory. After a query they stay null, or false for
     * izHistory, until the calling code sets them.
     */
    @ApiModelProperty(value = "项目对象")
    @TableField(exist = false)
    private Category categoryDto;

    @ApiModelProperty(value = "节点主键")
    @TableField(exist = false)
    private String taskId;

    @ApiModelProperty(value = "节点描述")
    @TableField(exist = false)
    private String documentation;

    @ApiModelProperty(value = "审批记录")
    @TableField(exist = false)
    private List<HistoricTaskInstanceDto> transferRecords;
    /**
     * As a primitive boolean it defaults to false, and Lombok names its getter isIzHistory.
     */
    @ApiModelProperty(value = "是否为历史图片，true：是历史图片，false：非历史图片")
    @TableField(exist = false)
    private boolean izHistory;

    /**
     * Both null and any value other than 0 or 1 mean the flag has not been set.
     */
    @ApiModelProperty(value = "图片真假 0:假，1：真，其他表示没有设置")
    @TableField(exist = false)
    private Integer iztrueorfalse;

    /**
     * The codes are numbers, but the field holds them as strings, so compare against "0", "1" or
     * "2".
     */
    @ApiModelProperty(value = "是否已经审批，0：未审批，1：审批中，2：已审批")
    @TableField(exist = false)
    private String workStatus;
    @ApiModelProperty(value = "图片对象")
    @TableField(exist = false)
    private OcrPicture ocrPicture;

    /**
     * Not persisted and left out of JSON output.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("OCPICTUREID", "ocpictureid"),
            new AbstractMap.SimpleEntry<>("PICTURERESULT", "pictureresult"),
            new AbstractMap.SimpleEntry<>("PICTURECOMPARE", "picturecompare"),
            new AbstractMap.SimpleEntry<>("DEPTID", "deptid"),
            new AbstractMap.SimpleEntry<>("TENANTID", "tenantid"),
            new AbstractMap.SimpleEntry<>("PACKAGEID", "packageid"),
            new AbstractMap.SimpleEntry<>("PICTUREID", "pictureid"),
            new AbstractMap.SimpleEntry<>("CATEGORY", "category"),
            new AbstractMap.SimpleEntry<>("CATEGORYID", "categoryid"),
            new AbstractMap.SimpleEntry<>("SPECIFICATION", "specification"),
            new AbstractMap.SimpleEntry<>("BUESSINESSNO", "buessinessno"),
            new AbstractMap.SimpleEntry<>("STATES", "states"),
            new AbstractMap.SimpleEntry<>("PROCESSINSTANCEID", "processinstanceid"),
            new AbstractMap.SimpleEntry<>("PROCESSDEFINITIONID", "processdefinitionid"),
            new AbstractMap.SimpleEntry<>("DEPLOYMENTID", "deploymentid"),
            new AbstractMap.SimpleEntry<>("ASSIGNEENAME", "assigneename"),
            new AbstractMap.SimpleEntry<>("ASSIGNEE", "assignee"),
            new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser"),
            new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime"),
            new AbstractMap.SimpleEntry<>("FILEANNEX", "fileannex"),
            new AbstractMap.SimpleEntry<>("GUIDANG", "guidang"),
            new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser"),
            new AbstractMap.SimpleEntry<>("CREATEUSERNAME", "createusername"),
            new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate"),
            new AbstractMap.SimpleEntry<>("USERID", "userid"),
            new AbstractMap.SimpleEntry<>("USERNAME", "username"),
            new AbstractMap.SimpleEntry<>("FROMTASKID", "fromtaskid"),
            new AbstractMap.SimpleEntry<>("FROMTASKNAME", "fromtaskname"),
            new AbstractMap.SimpleEntry<>("FROMUSERID", "fromuserid"),
            new AbstractMap.SimpleEntry<>("FROMPROJECTID", "fromprojectid"),
            new AbstractMap.SimpleEntry<>("FROMPLANID", "fromplanid"),
            new AbstractMap.SimpleEntry<>("FROMUPTIME", "fromuptime"),
            new AbstractMap.SimpleEntry<>("FROMSOURCEID", "fromsourceid"),
            new AbstractMap.SimpleEntry<>("HAVEPOINTS", "havepoints")

            )
            .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));
    public FlowModelVO getFlowModelVO(){
        FlowModelVO flowModelVO = new FlowModelVO();
        // The VO's formid carries this entity's primary key.
        flowModelVO.setFormid(this.getId());
        flowModelVO.setAssignee(this.getAssignee());
        flowModelVO.setAssigneename(this.getAssigneename());
        flowModelVO.setProcessdefinitionid(this.getProcessdefinitionid());
        flowModelVO.setUserid(this.getUserid());
        flowModelVO.setUsername(this.getUsername());
        flowModelVO.setCategoryid(this.getCategoryid());
        flowModelVO.setStates(this.getStates());
        flowModelVO.setDeploymentid(this.getDeploymentid());
        flowModelVO.setCreateuser(this.getCreateuser());
        flowModelVO.setCreatedate(this.getCreatedate());
        // setProcessInstanceId is called again further down, and that later call decides the final
        // value.
        flowModelVO.setProcessInstanceId(this.getProcessdefinitionid());
        flowModelVO.setGuidang(this.getGuidang());
        flowModelVO.setFileannex(this.getFileannex());
        flowModelVO.setCreateusername(this.getCreateusername());
        // This call runs after the earlier one, so the VO ends up holding processinstanceid.
        flowModelVO.setProcessInstanceId(this.getProcessinstanceid());
        flowModelVO.setTenantid(this.getTenantid());
        // toStoreid is given the tenant id as well, so both VO fields hold the same value.
        flowModelVO.setToStoreid(this.getTenantid());
        // taskId is not persisted, so it is null here unless the caller set it.
        flowModelVO.setTaskId(this.getTaskId());
        return flowModelVO;
    }
    /**
     * Looks up the property for a column name, for example "CREATEDATE" gives "createdate". The
     * lookup is case-sensitive, so "createdate" gives null, as does any name not in the map or any
     * non-persisted field.
     */
    public String getQueryFiled(String filedname){
        String obj =  null;
        if(null != query && query.size()>0){
            obj= query.get(filedname);
        }
        return obj;


    }
}
