/*
 * MyBatis-Plus entity for table S_DISTIONARYTYPE_T, with Lombok generating accessors,
 * equals/hashCode, a builder and constructors. Each persisted field is bound to an upper-case
 * column, and the id is assigned by MyBatis-Plus on insert and written to JSON as a string. Two
 * non-column fields carry a related list and search settings, and a fixed key-to-property map lets
 * getQueryFiled translate column-style keys into property names.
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

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 数据字典分类
 */
@Schema(name = "数据字典分类",title = "数据字典分类")
@lombok.Data
@lombok.Builder
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
@TableName("S_DISTIONARYTYPE_T")
public class Distionarytype implements BaseDto, Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -1272047221020554452L;

    /**
     * 流水号
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    /**
     * 编码
     */
    @Schema(description = "编码")
    @TableField("CODENO")
    private String codeno;

    /**
     * 分类名称
     */
    @Schema(description = "分类名称")
    @TableField("TYPENAME")
    private String typename;

    /**
     * 是否启用，0：禁用，1：启用
     */
    @Schema(description = "是否启用，0：禁用，1：启用")
    @TableField("ENABLED")
    private Integer enabled;

    /**
     * 排序字段
     */
    @Schema(description = "排序字段")
    @TableField("SORTING")
    private Integer sorting;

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
    @TableField("CREATEDATE")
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
    @TableField("UPDATETIME")
    private Long updatetime;

    @TableField(exist = false)
    private List<Distionarygroup> distionarygroupList;



    /**
     * Excluded from both SQL mapping and JSON, so it only lives in memory.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Built per instance from ten entries; Collectors.toMap throws IllegalStateException on a
     * duplicate key, so a repeated key would make every construction fail. Being final and
     * initialized, it takes no builder or constructor argument.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String,String> query = Stream.of(
        new AbstractMap.SimpleEntry<>("listdept", "deptid"),
        new AbstractMap.SimpleEntry<>("ID", "id"),
        new AbstractMap.SimpleEntry<>("CODENO", "codeno"),
        new AbstractMap.SimpleEntry<>("TYPENAME", "typename"),
        new AbstractMap.SimpleEntry<>("ENABLED", "enabled"),
        new AbstractMap.SimpleEntry<>("SORTING", "sorting"),
        new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser"),
        new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate"),
        new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser"),
        new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Lookup is exact and case-sensitive: "CODENO" gives "codeno", while "codeno" or an unknown
     * key gives null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }
}
