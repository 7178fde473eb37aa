/*
 * Maps one role record to the S_ROLES_T table through MyBatis-Plus annotations, and carries a few
 * extra fields that are not columns: a flag, a search query and a department name. Lombok
 * generates the accessors, builder and constructors. The BaseDto method getQueryFiled translates
 * an upper-case column key into a query field name through the fixed query map.
 */
package cn.priroto.xiaoyao.admin.dataobject;

import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Schema(name = "角色表",title ="角色表")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("S_ROLES_T")
public class Roles implements BaseDto,Serializable {

    private static final long serialVersionUID = 3673733274706241711L;

    /**
     * The id is filled by MyBatis-Plus's ASSIGN_ID strategy on insert when it is null. Jackson
     * writes it as a string so that JavaScript clients keep every digit of large Long values.
     */
    @Schema(description = "角色流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    @Schema(description ="角色名称")
    @TableField("ROLENAME")
    private String rolename;

    @Schema(description ="角色描述")
    @TableField("ROLEDESC")
    private String roledesc;

    @Schema(description ="是否被禁用，0禁用，1正常")
    @TableField("ENABLED")
    private Integer enabled;

    @Schema(description ="是否由系统管理员管理，0：是，表示当前角色，可以由任意角色用户权限的人员授予其他用户1：否，表示当前角色，只能由系统管理员授予其他用户")
    @TableField("ISSYS")
    private Integer issys;

    @Schema(description ="其他关联表标识，默认为0，0：表示系统其他关联，单独写扩展表支持")
    @TableField("OTHERTYPE")
    private Integer othertype;

    @Schema(description ="排序")
    @TableField("SORTING")
    private Integer sorting;

    @Schema(description ="数据展示级别默认为21：所在机构2：仅本人数据3：所在部门及以下数据9：自定数据权限")
    @TableField("SHOWLEAVEL")
    private Integer showleavel;

    /**
     * Serialized as a string for the same reason as id.
     */
    @Schema(description ="隶属部门")
    @TableField("DEPTID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptid;

    @Schema(description ="创建人，记录创建人的帐号")
    @TableField("CREATEUSER")
    private String createuser;

    /**
     * Stored as a plain Long rather than a date type, as is updatetime.
     */
    @Schema(description ="创建时间")
    @TableField("CREATEDATE")
    private Long createdate;

    @Schema(description ="修改人，记录创建人的帐号")
    @TableField("UPDATEUSER")
    private String updateuser;

    @Schema(description ="更新时间")
    @TableField("UPDATETIME")
    private Long updatetime;

    /**
     * This is not a column. Fastjson names it "ishave", and it stays false unless it is set.
     */
    @JSONField(name = "ishave")
    @TableField(exist = false)
    private boolean ishave=false;

    /**
     * Kept out of both the table mapping and Jackson output.
     */
    @JsonIgnore
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;

    // 隶属部门
    @TableField(exist = false)
    private String deptname;

    /**
     * The keys are case-sensitive column names, and the values are lower-case property names. The
     * exception is "listdept", which maps to the alias-qualified column "r.DEPTID".
     * Collectors.toMap throws on a duplicate key, so each key added here must be unique.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query =Stream.of(
                    new AbstractMap.SimpleEntry<>("ID", "id")
                    ,new AbstractMap.SimpleEntry<>("ROLENAME", "rolename")
                    ,new AbstractMap.SimpleEntry<>("ROLEDESC", "roledesc")
                    ,new AbstractMap.SimpleEntry<>("ENABLED", "enabled")
                    ,new AbstractMap.SimpleEntry<>("ISSYS", "issys")
                    ,new AbstractMap.SimpleEntry<>("OTHERTYPE", "othertype")
                    ,new AbstractMap.SimpleEntry<>("SORTING", "sorting")
                    ,new AbstractMap.SimpleEntry<>("SHOWLEAVEL", "showleavel")
                    ,new AbstractMap.SimpleEntry<>("DEPTID", "deptid")
                    ,new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser")
                    ,new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate")
                    ,new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser")
                    ,new AbstractMap.SimpleEntry<>("listdept", "r.DEPTID")
                    ,new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime")
            ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Returns null for any key not in the map, such as lower-case "id". For example, "ROLENAME"
     * gives "rolename" and "listdept" gives "r.DEPTID".
     */
    @Override
    public String getQueryFiled(String filedname){
        String obj=null;
        // This guard keeps the result null, with no lookup, if the map is null or empty.
        if(null!=query && query.size()>0){
            obj=query.get(filedname);
        }
        return obj;
    }

}
