/*
 * Maps a row of S_OAUTHUSER_T, linking an external account identifier and its source to a user id,
 * for MyBatis-Plus with Lombok-generated accessors, builder and constructors. The query map and
 * getQueryFiled translate upper-case column names to property names.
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
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap.SimpleEntry;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 第三方用户
 */
@Schema(name = "第三方用户", title = "第三方用户")
@TableName("S_OAUTHUSER_T")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Oauthuser implements BaseDto, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates the id on insert when it is null (ASSIGN_ID), and the id is written
     * to JSON as a string so large values keep every digit.
     */
    @Schema(description = "流水号")
    @TableId(value = "ID", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    /**
     * Also written to JSON as a string, for the same precision reason as id.
     */
    @Schema(description = "用户主键")
    @TableField("USERID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long userid;

    @Schema(description = "登录名")
    @TableField("LOGINNAME")
    private String loginname;

    @Schema(description = "第三方用户标识")
    @TableField("OAUTHID")
    private String oauthid;

    @Schema(description = "登录来源（系统字典）")
    @TableField("SOURCE")
    private String source;

    /**
     * Kept out of both the table mapping and JSON.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(new SimpleEntry<>("ID", "id"),
            new SimpleEntry<>("USERID", "userid"),
            new SimpleEntry<>("LOGINNAME", "loginname"),
            new SimpleEntry<>("OAUTHID", "oauthid"),
            new SimpleEntry<>("SOURCE", "source")
            ).collect(Collectors.toMap(SimpleEntry::getKey, SimpleEntry::getValue));

    @Override
    public String getQueryFiled(String filedname) {
        // Returns null for any name that is not one of the five column keys, including lower-case
        // forms such as "userid".
        return query.get(filedname);
    }
}
