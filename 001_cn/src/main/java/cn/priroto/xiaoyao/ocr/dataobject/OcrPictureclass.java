/*
 * Maps a row of table ocr_pictureclass to a picture category that records its tenant, its parent
 * node, whether it has children, a name and a sort order. Lombok generates the accessors, the
 * builder and the constructors. The fields marked exist = false are not persisted: they carry the
 * loaded tenant object and a search query alongside the row. The query map translates upper-case
 * column keys into Java property names, and getQueryFiled looks a key up in that map.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;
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
 * @description 图片分类表
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "图片分类表", title = "图片分类表")
@TableName("ocr_pictureclass")
public class OcrPictureclass implements BaseDto, Serializable {

    /**
     * Checked by Java serialization when an instance is read back, so changing it makes previously
     * serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -2826818582872L;
    /**
    * 主键
    */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using= ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;
    /**
     * 创建人
     */
    @Schema(description = "创建人")
    @TableField(value = "CREATEBY")
    private String createby;
    /**
     * 创建时间
     */
    @Schema(description = "创建时间")
    @TableField(value = "CREATETIME")
    private Long createtime;
    /**
     * 修改人
     */
    @Schema(description = "修改人")
    @TableField(value = "UPDATEBY")
    private String updateby;
    /**
     * 修改时间
     */
    @Schema(description = "修改时间")
    @TableField(value = "UPDATETIME")
    private Long updatetime;
    /**
     * 租户ID
     */
    @Schema(description = "租户ID")
    @JsonSerialize(using= ToStringSerializer.class)
    @TableField(value = "TENANTID")
    private Long tenantid;
    /**
     * 父节点，默认为0，表示根
     */
    @Schema(description = "父节点，默认为0，表示根")
    @JsonSerialize(using= ToStringSerializer.class)
    @TableField(value = "PID")
    private Long pid;
    /**
     * 是否有子节点
     */
    @Schema(description = "是否有子节点")
    @TableField(value = "HASCHILD")
    private String haschild;
    /**
     * 分类名称
     */
    @Schema(description = "分类名称")
    @TableField(value = "CLASSNAME")
    private String classname;
    /**
     * 排序字段
     */
    @Schema(description = "排序字段")
    @TableField(value = "REORDER")
    private Integer reorder;
    /**
     * 租户数据对象
     */
    @TableField(exist = false)
    private Tenant tenant;
    /**
     * Not a table column and hidden from JSON, so it exists only as an in-memory search holder.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query =Stream.of((AbstractMap.SimpleEntry<String, String>[]) new AbstractMap.SimpleEntry[]{new AbstractMap.SimpleEntry("ID"  ,"id"  ),new AbstractMap.SimpleEntry("CREATEBY"  ,"createby"  ),new AbstractMap.SimpleEntry("CREATETIME"  ,"createtime"  ),new AbstractMap.SimpleEntry("UPDATEBY"  ,"updateby"  ),new AbstractMap.SimpleEntry("UPDATETIME"  ,"updatetime"  ),new AbstractMap.SimpleEntry("TENANTID"  ,"tenantid"  ),new AbstractMap.SimpleEntry("PID"  ,"pid"  ),new AbstractMap.SimpleEntry("HASCHILD"  ,"haschild"  ),new AbstractMap.SimpleEntry("CLASSNAME"  ,"classname"  ),new AbstractMap.SimpleEntry("REORDER"  ,"reorder"  )}).collect(Collectors.toMap(e -> (String) e.getKey(), e -> (String) e.getValue()));

    /**
     * Resolves a column key to its property name through an exact, case-sensitive map lookup; for
     * example "CLASSNAME" gives "classname", while "classname" gives null.
     */
    public  String getQueryFiled( String filedname ){
        String obj = null;
        // Guards against a null or empty map, in which case the method returns null without
        // looking anything up.
        if (null != query &&  query.size()>0){
           // Map.get returns null for an unknown key, so callers must handle a null result.
           obj =  query.get(filedname);
        }
        return obj;
    }

}
