/*
 * Describes one post (job position) record stored in table S_POST_T through MyBatis-Plus, with a
 * Swagger schema for the API docs. Lombok builds the accessors, builder and constructors. The id
 * and deptid fields are written to Jackson JSON as strings. Three extra fields are not table
 * columns: a flag, a search holder and a name map. getQueryFiled reads that name map to turn a
 * column or request name into the matching property name.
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

/**
 * Because the query field is final and already set, Lombok leaves it out of the builder and the
 * all-args constructor, so each instance builds its own map.
 */
@Schema(name="岗位信息",title="岗位信息")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("S_POST_T")
public class Post implements BaseDto, Serializable {
    private static final long serialVersionUID = -5490649249171935734L;

    /**
     * 流水号
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    /**
     * 岗位编码,
     */
    @Schema(description = "岗位编码")
    @TableField("POSTCODE")
    private String postcode;

    /**
     * 岗位名称
     */
    @Schema(description = "岗位名称")
    @TableField("POSTNAME")
    private String postname;
    /**
     * 岗位描述
     */
    @Schema(description = "岗位描述")
    @TableField("POSTDESC")
    private String postdesc;

    /**
     * 是否由系统管理员管理，0：是，表示当前角色，可以由任意角色用户权限的人员授予其他用户1：否，表示当前角色，只能由系统管理员授予其他用户
     */
    @Schema( description = "是否由系统管理员管理，0：是，表示当前角色，可以由任意角色用户权限的人员授予其他用户1：否，表示当前角色，只能由系统管理员授予其他用户")
    @TableField("ISSYS")
    private Integer issys;

    /**
     * 是否启用，0：禁用，1：启用
     */
    @Schema(  description = "是否启用，0：禁用，1：启用")
    @TableField("ENABLED")
    private Integer enabled;
    /**
     * 隶属部门
     */
    @Schema(  description = "隶属部门")
    @TableField("DEPTID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptid;
    /**
     * 用于社区排序使用
     */
    @Schema(   description = "用于社区排序使用")
    @TableField("SORTING")
    private Integer sorting;

    /**
     * 创建人，记录创建人的帐号
     */
    @Schema(   description = "创建人，记录创建人的帐号")
    @TableField("CREATEUSER")
    private String createuser;
    /**
     * 创建时间
     */
    @Schema(  description = "创建时间")
    @TableField("CREATEDATE")
    private Long createdate;

    /**
     * 修改人，记录创建人的帐号
     */
    @Schema(  description = "修改人，记录创建人的帐号")
    @TableField("UPDATEUSER")
    private String updateuser;
    /**
     * 更新时间
     */
    @Schema(description = "更新时间")
    @TableField("UPDATETIME")
    private Long updatetime;

    /**
     * Not a column, so MyBatis-Plus leaves it out of its SQL. Fastjson writes it under the name
     * "ishave", and it starts as false.
     */
    @JSONField(name="ishave")
    @TableField(exist = false)
    private boolean ishave=false;

    /**
     * Kept only in memory. It is not a column and Jackson leaves it out of its JSON.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Maps upper-case column names to property names, for example "POSTNAME" to "postname". The
     * extra key "listdept" also maps to "deptid". Collectors.toMap throws on duplicate keys, so
     * every key added here must be new.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String>query= Stream.of(new AbstractMap.SimpleEntry<>("ID", "id")
            , new AbstractMap.SimpleEntry<>("POSTCODE", "postcode")
            , new AbstractMap.SimpleEntry<>("POSTNAME", "postname")
            , new AbstractMap.SimpleEntry<>("POSTDESC", "postdesc")
            , new AbstractMap.SimpleEntry<>("ISSYS", "issys")
            , new AbstractMap.SimpleEntry<>("ENABLED", "enabled")
            , new AbstractMap.SimpleEntry<>("DEPTID", "deptid")
            , new AbstractMap.SimpleEntry<>("SORTING", "sorting")
            , new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser")
            , new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate")
            , new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser")
            , new AbstractMap.SimpleEntry<>("listdept", "deptid")
            , new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime"))
            .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Looks up the given name exactly as written, so case matters. "listdept" returns "deptid",
     * while "postname" or any unknown name returns null.
     */
    public String getQueryFiled(String filedname) {
        String obj=null;
        if(null!=query&&query.size()>0){
            // Map.get gives null when the key is absent, and that null is what the caller
            // receives.
            obj=query.get(filedname);
        }
        return obj;
    }
}
