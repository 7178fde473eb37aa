/*
 * Maps one row of S_USEROBJECT_T, linking a user to a department, as a MyBatis-Plus entity with
 * Lombok accessors, constructors and builder. It follows the same pattern as the user-tenant
 * entity, with a column-to-property table read by getQueryFiled, but hides both non-column fields
 * from JSON.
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

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <p>
 * 部门用户关系表
 * </p>
 *
 */
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Schema(name = "部门用户关系表", title = "部门用户关系表")
@TableName("S_USEROBJECT_T")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Userobject implements BaseDto, Serializable {

    private static final long serialVersionUID = -8431418817229732171L;

    /**
     * MyBatis-Plus assigns this key on insert when it is null, and Jackson writes it to JSON as a
     * string.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    @Schema(description = "用户流水号")
    @TableField("USERID")
    private Long userid;

    @Schema(description = "部门流水号流水号")
    @TableField("DEPARTID")
    private Long departid;

    /**
     * This is not a table column, so database reads and writes skip it. JsonIgnore keeps it out of
     * request and response bodies, and the explicit Setter repeats what Data already generates.
     */
    @Setter
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("USERID", "userid"),
            new AbstractMap.SimpleEntry<>("DEPARTID", "departid")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Returns the property name for an exact upper-case column key, for example "DEPARTID" gives
     * "departid". Any other key, including lower-case "departid", yields null.
     */
    public String getQueryFiled(final String filedname) {
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }
}
