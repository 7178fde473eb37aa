/*
 * Maps the CMS_SITELINKCATE_T table, a link category belonging to a site, to a MyBatis-Plus entity
 * that also serves as the Jackson and OpenAPI model. Each persisted property is bound to its
 * column by @TableField, while the two fields marked exist=false live only in memory. The query
 * map and getQueryFiled turn an upper-case column name into the matching property name.
 */
package cn.priroto.xiaoyao.cms.dataobject;

import cn.priroto.xiaoyao.cms.jsonDomain.IsvalidSerializer;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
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
@Schema(name = "连接类别",title = "连接类别")
@TableName("CMS_SITELINKCATE_T")
public class Sitelinkcate implements BaseDto, Serializable {
    @Serial
    private static final long serialVersionUID = -3380723562315046669L;

    /**
     * MyBatis-Plus fills this with a generated id on insert when it is null; it is written to JSON
     * as a string so large values keep every digit in JavaScript clients.
     */
    @Schema(description = "流水号")
    @TableId(type = IdType.ASSIGN_ID,value = "id")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    /**
     * Appears in JSON under the key "text" rather than "slname".
     */
    @Schema(description = "类别名称")
    @TableField(value = "SLNAME")
    @JsonProperty(value = "text")
    private String slname;

    /**
     * Per the schema, 1 means drop-down list, 2 image link and 3 text link.
     */
    @Schema(description = "链接类型，与字表中的字段保持一致1：下拉列表，2：图片链接，3：文字连接")
    @TableField(value = "STYPE")
    private Integer stype;

    /**
     * Per the schema, 0 means usable and 1 unusable; the JSON form comes from IsvalidSerializer.
     */
    @Schema(description = "是否可用，0：可用，1：不可用")
    @TableField(value = "ISVALID")
    @JsonSerialize(using = IsvalidSerializer.class)
    private Integer isvalid;

    @Schema(description = "排序")
    @TableField(value = "ORDERNUM")
    private Integer ordernum;

    @Schema(description = "页面标示，用于在页面的标签中使用，只能填写英文")
    @TableField(value = "PAGEMAKE")
    private String pagemake;

    @Schema(description = "所属站点")
    @TableField(value = "SITEID")
    private Long siteid;

    /**
     * Not a column, so MyBatis-Plus ignores it in SQL.
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;

    // Maps request/column field names to the entity's property names
    @TableField(exist = false)
    private final Map<String,String> query = Stream.of(
            new AbstractMap.SimpleEntry("listdept","deptid")
            ,new AbstractMap.SimpleEntry("ID","id")
            ,new AbstractMap.SimpleEntry("SLNAME","slname")
            ,new AbstractMap.SimpleEntry("STYPE","stype")
            ,new AbstractMap.SimpleEntry("ISVALID","isvalid")
            ,new AbstractMap.SimpleEntry("ORDERNUM","ordernum")
            ,new AbstractMap.SimpleEntry("PAGEMAKE","pagemake")
            ,new AbstractMap.SimpleEntry("SITEID","siteid")
    ).collect(Collectors.toMap(i-> (String) i.getKey(), i-> (String) i.getValue()));

    /**
     * Looks up the property name for a column name, so "SLNAME" gives "slname". Lookup is
     * case-sensitive: "slname" or any unknown name gives null.
     */
    public String getQueryFiled(String filedname){
        var obj = (String)null;
        // The map is built when the object is constructed, so this guard only matters if the field
        // were left unset.
        if(null != query && query.size() > 0){
            obj = query.get(filedname);
        }
        return obj;
    }
}
