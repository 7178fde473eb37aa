/*
 * Defines the entity for the ocr_picturetype table, mapped by MyBatis-Plus to upper-case columns
 * and given accessors, a builder and constructors by Lombok. Records form a tree through pid and
 * carry a tenant id, audit fields and a sort order. Jackson writes the ids as strings, and the two
 * time fields go through DateSerializer. A fixed map from column name to property name lets
 * callers turn a column into the matching field name.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;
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
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
* <p>
* 图片类型表 实体对象
* </p>
*/
@Schema(name = "图片类型表", title = "图片类型表")
@TableName(value = "ocr_picturetype")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OcrPicturetype implements BaseDto, Serializable{

    /**
     * Fixes the Java serialization version; changing it stops earlier serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = -8397167347516537770L;

    /** 主键 */
    @Schema(description ="主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;
    /** 创建人 */
    @Schema(description ="创建人")
    @TableField("CREATEBY")
    private String createby;
    /** 创建时间 */
    @Schema(description ="创建时间")
    @JsonSerialize(using = DateSerializer.class)
    @TableField("CREATETIME")
    private Long createtime;
    /** 修改人 */
    @Schema(description ="修改人")
    @TableField("UPDATEBY")
    private String updateby;
    /** 修改时间 */
    @Schema(description ="修改时间")
    @JsonSerialize(using = DateSerializer.class)
    @TableField("UPDATETIME")
    private Long updatetime;
    /** 租户ID */
    @Schema(description ="租户ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("TENANTID")
    private Long tenantid;
    /** 父节点，默认为0，表示根 */
    @Schema(description ="父节点，默认为0，表示根")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("PID")
    private Long pid;
    /** 是否有子节点 */
    @Schema(description ="是否有子节点")
    @TableField("HASCHILD")
    private String haschild;
    /** 图片类型名称 */
    @Schema(description ="图片类型名称")
    @TableField("TYPENAME")
    private String typename;
    /** 排序字段 */
    @Schema(description ="排序字段")
    @TableField("REORDER")
    private Integer reorder;

    /**
     * With exist = false, MyBatis-Plus maps no column to this field, so table queries leave it
     * empty; it is still written to JSON.
     */
    @TableField(exist = false)
    private Tenant tenant;

    /**
     * Not a column and left out of JSON, so it exists only in memory.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /** 查询字段集合 */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
    new AbstractMap.SimpleEntry<String,String>("ID","id"),
    new AbstractMap.SimpleEntry<String,String>("CREATEBY","createby"),
    new AbstractMap.SimpleEntry<String,String>("CREATETIME","createtime"),
    new AbstractMap.SimpleEntry<String,String>("UPDATEBY","updateby"),
    new AbstractMap.SimpleEntry<String,String>("UPDATETIME","updatetime"),
    new AbstractMap.SimpleEntry<String,String>("TENANTID","tenantid"),
    new AbstractMap.SimpleEntry<String,String>("PID","pid"),
    new AbstractMap.SimpleEntry<String,String>("HASCHILD","haschild"),
    new AbstractMap.SimpleEntry<String,String>("TYPENAME","typename"),
    new AbstractMap.SimpleEntry<String,String>("REORDER","reorder")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Turns an upper-case column name into its property name, e.g. "TYPENAME" gives "typename".
     * The lookup is case-sensitive, so "typename" or an unknown name gives null.
     */
    public String getQueryFiled(String filedname){
        String obj=null;
        // A null or empty map gives null without a lookup.
        if(null!=query && query.size()>0){
            obj=query.get(filedname);
        }
        return obj;
    }

}
