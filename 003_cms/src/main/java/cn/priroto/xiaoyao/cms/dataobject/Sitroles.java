/*
 * Maps the CMS_SITROLES_TAB table, which links a role to a site, to a MyBatis-Plus entity that
 * also serves as the Jackson and OpenAPI model. The persisted properties bind to columns through
 * @TableField. The two exist=false fields are not stored. getQueryFiled reads the query map to
 * turn an upper-case column name into its property name.
 */
package cn.priroto.xiaoyao.cms.dataobject;

import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serial;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name="角色与站点关系表",title="角色与站点关系表")
@TableName(value = "CMS_SITROLES_TAB")
public class Sitroles implements BaseDto, Serializable {
    @Serial
    private static final long serialVersionUID = -7177104981536080572L;

    /**
     * A null id is given a generated value by MyBatis-Plus on insert; JSON carries it as a string
     * to avoid precision loss in JavaScript.
     */
    @Schema(description = "主键")
    @TableId(type = IdType.ASSIGN_ID,value = "id")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    @Schema(description = "角色主键")
    @TableField(value = "ROLESID")
    private Long rolesid;

    @Schema(description = "站点主键")
    @TableField(value = "SITEID")
    private Long siteid;

    /**
     * Per the schema, 1 grants access by role and 2 manages by channel through the channel
     * relation table.
     */
    @Schema(description = "站点管理方式，1：根据角色授权，2：根据频道管理需要使用频道关系表")
    @TableField(value = "SITEADMIN")
    private Integer siteadmin;

    /**
     * Kept only in memory; MyBatis-Plus leaves it out of SQL.
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;

    // Maps request/column field names to the entity's property names
    @TableField(exist = false)
    private final Map<String,String> query = Stream.of(
            new AbstractMap.SimpleEntry("listdept","deptid")
            ,new AbstractMap.SimpleEntry("ID","id")
            ,new AbstractMap.SimpleEntry("ROLESID","rolesid")
            ,new AbstractMap.SimpleEntry("SITEID","siteid")
            ,new AbstractMap.SimpleEntry("SITEADMIN","siteadmin")
    ).collect(Collectors.toMap(i-> (String) i.getKey(), i-> (String) i.getValue()));

    /**
     * Returns the property for an exact column name, e.g. "ROLESID" gives "rolesid", and null for
     * any name not in the map.
     */
    public String getQueryFiled(String filedname){
        var obj = (String)null;
        if(null != query && query.size() > 0){
            obj = query.get(filedname);
        }
        return obj;
    }
}
