/*
 * Maps one row of S_ROLESDEPTID_T, which links a role id to a department id, as a MyBatis-Plus
 * entity with Lombok accessors, builder and equality. MyBatis-Plus assigns the id on insert
 * (ASSIGN_ID), and all three Long columns are written to JSON as strings. Two fields are not
 * columns: a SearchQuery holder and a fixed map from column names to property names. getQueryFiled
 * reads that map to turn a column name into its Java property.
 */
package cn.priroto.xiaoyao.admin.dataobject;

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
 *  角色与机构的数据范围关系
 */
@Schema(name = "角色与机构数据范围关系", title = "角色与机构数据范围关系")
@TableName("S_ROLESDEPTID_T")
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
public class Rolesdeptid implements BaseDto, Serializable {

    private static final long serialVersionUID = -5325524994926239317L;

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
     * 角色主键
     */
    @Schema(description = "角色主键")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ROLESID")
    @Getter @Setter
    private Long rolesid;

    /**
     * 部门主键
     */
    @Schema(description = "部门主键")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("DEPTID")
    @Getter @Setter
    private Long deptid;

    @TableField(exist = false)
    @Getter @Setter
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Column-to-property lookup, e.g. "ROLESID" gives "rolesid"; toMap throws
     * IllegalStateException during construction if two entries share a key.
     */
    @TableField(exist = false)
    @Getter
    private final Map<String, String> query = Stream.of(new SimpleEntry<>("ID", "id"),
            new SimpleEntry<>("ROLESID", "rolesid"),
            new SimpleEntry<>("DEPTID", "deptid")
            ).collect(Collectors.toMap(SimpleEntry::getKey, SimpleEntry::getValue));


    /**
     * Returns the property name for an upper-case column name, or null for anything other than ID,
     * ROLESID or DEPTID. The match is exact, so "rolesid" yields null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }
}
