/*
 * Maps one row of S_ROLESRESOURCE_T, which ties a role id to a resource id and a MEID value, as a
 * MyBatis-Plus entity with Lombok accessors, builder and equality. MyBatis-Plus assigns the id on
 * insert (ASSIGN_ID), and every Long column is written to JSON as a string. Two fields are not
 * columns and are hidden from JSON: a SearchQuery and a fixed column-to-property map.
 * getQueryFiled reads that map to turn a column name such as RESOURCEID into the property
 * resourceid.
 */
package cn.priroto.xiaoyao.admin.dataobject;

import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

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
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.AbstractMap.SimpleEntry;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 *  角色与模块及操作之间的关系
 *
 */
@Schema(name = "角色与模块以及操作之间的关联关系", title = "角色与模块以及操作之间的关联关系")
@TableName("S_ROLESRESOURCE_T")
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
public class Rolesresource implements BaseDto, Serializable {

    private static final long serialVersionUID = 23243936084500819L;

    /**
     * 流水号
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    @Getter @Setter
    private Long id;

    /**
     * 角色流水号
     */
    @Schema(description = "角色流水号")
    @TableField("ROLEID")
    @Getter @Setter
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roleid;

    /**
     * 资源流水号
     */
    @Schema(description = "资源流水号")
    @TableField("RESOURCEID")
    @Getter @Setter
    @JsonSerialize(using = ToStringSerializer.class)
    private Long resourceid;

    /**
     * 关键字方法ID
     */
    @Schema(description = "关键字方法ID")
    @TableField("MEID")
    @Getter @Setter
    @JsonSerialize(using = ToStringSerializer.class)
    private Long meid;

    /**
     * Kept out of both the table mapping and JSON, so it exists only on the Java object.
     */
    @TableField(exist = false)
    @Getter @Setter
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Four entries keyed by upper-case column name. A new column needs an entry here before
     * getQueryFiled can resolve it, and a repeated key makes construction throw
     * IllegalStateException.
     */
    @TableField(exist = false)
    @Getter
    @JsonIgnore
    private final Map<String, String> query = Stream.of(new SimpleEntry<>("ID","id"),
            new SimpleEntry<>("ROLEID","roleid"),
            new SimpleEntry<>("RESOURCEID","resourceid"),
            new SimpleEntry<>("MEID","meid")
            ).collect(Collectors.toMap(SimpleEntry::getKey, SimpleEntry::getValue));


    /**
     * Returns null for any name outside the four keys, e.g. lower-case "meid", because the lookup
     * is exact.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }
}
