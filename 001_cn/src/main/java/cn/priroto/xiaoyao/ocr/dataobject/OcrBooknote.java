/*
 * Maps the ocr_booknote table to a MyBatis-Plus entity whose accessors, builder and constructors
 * come from Lombok, while Jackson writes the ids as strings and the two timestamps through
 * DateSerializer. Besides the persisted columns, it carries two fields marked exist=false and
 * JsonIgnore, so they are left out of both SQL mapping and JSON. The query map translates
 * column-style names into property names, and getQueryFiled is the lookup over it.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

import cn.priroto.xiaoyao.common.base.jsonDomain.DateSerializer;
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
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 个人笔记(OcrBooknote)表实体类
 */
@EqualsAndHashCode(callSuper = false)
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Schema(name = "个人笔记", title = "个人笔记")
@TableName(value = "ocr_booknote")
public class OcrBooknote implements BaseDto, Serializable {
    /**
     * Fixed so previously serialized instances still deserialize; changing it makes Java
     * serialization reject older streams.
     */
    private static final long serialVersionUID = -6014849689684268046L;

    /**
     * 主键
     */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;
    /**
     * 租户ID
     */
    @Schema(description = "租户ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("TENANTID")
    private Long tenantid;
    /**
     * 记录内容
     */
    @Schema(description = "记录内容")
    @TableField("NOTECONTENT")
    private String notecontent;
    /**
     * 创建人，记录创建人的帐号
     */
    @Schema(description = "创建人，记录创建人的帐号")
    @TableField("CREATEUSER")
    private String createuser;
    /**
     * 创建时间
     */
    @Schema(description = "创建时间")
    @TableField(value = "CREATEDATE")
    @JsonSerialize(using = DateSerializer.class)
    private Long createdate;
    /**
     * 修改人，记录创建人的帐号
     */
    @Schema(description = "修改人，记录创建人的帐号")
    @TableField("UPDATEUSER")
    private String updateuser;
    /**
     * 更新时间
     */
    @Schema(description = "更新时间")
    @TableField(value = "UPDATETIME")
    @JsonSerialize(using = DateSerializer.class)
    private Long updatetime;

    /**
     * Not a column and not serialized to JSON; holds a SearchQuery carried alongside the entity.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Keys are upper-case column names plus "listdept", and values are property names;
     * Collectors.toMap throws IllegalStateException on a duplicate key, so a repeated entry fails
     * when the object is built.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String,String> query = Stream.of(
                new AbstractMap.SimpleEntry<>("listdept", "deptid"),
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("TENANTID", "tenantid"),
            new AbstractMap.SimpleEntry<>("NOTECONTENT", "notecontent"),
            new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser"),
            new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate"),
            new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser"),
            new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime")
    ).collect(Collectors.toMap(
            AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue
    ));

    /**
     * Case-sensitive lookup, so "ID" gives "id", "listdept" gives "deptid", and "id" or any
     * unknown name gives null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        // Null stays the result whenever the name has no entry in the map.
        if(null != query && query.size()>0)obj = query.get(filedname);
        return obj;
    }

}
