/*
 * Entity for one row of the resource table S_RESOURCES_T, mapped column by column through
 * MyBatis-Plus annotations and serialized to JSON by Jackson. Fields without a backing column
 * (exist = false) carry the resource tree (children and parent), its method list and role-based
 * query criteria, filled in by callers rather than read from the table. A fixed map from column
 * names to property names lets getQueryFiled turn an upper-case column name into the matching
 * field name.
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
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 功能模块资源表
 *
 */
@Data
@Schema(name = "功能模块资源表", title = "功能模块资源表")
@TableName("S_RESOURCES_T")
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Resources implements BaseDto, Serializable {

    private static final long serialVersionUID = -7811972022971152346L;
    /**
     * MyBatis-Plus assigns this id on insert when it is null (ASSIGN_ID); it and the other Long
     * ids are written to JSON as strings, so JavaScript clients do not lose digits above 2^53.
     */
    @Schema(description = "资源流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;
    /**
     * 资源名称
     */
    @Schema(description = "资源名称")
    @TableField("RESOURCENAME")
    private String resourcename;
    /**
     * 资源代码，默认为0表示为第一级，非0情况表示有父结资源编号
     */
    @Schema(description = "资源代码，默认为0表示为第一级，非0情况表示有父结资源编号")
    @TableField("RPARENTID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long rparentid;
    /*
     * 记录资源所属根一级的资源主键
     */
    @Schema(description = "记录资源所属根一级的资源主键")
    @TableField("ROOTID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long rootid;


    /**
     * 资源类型
     * 0：资源组（表示该信息有子类资源）
     * 1：url
     * 其他待定
     */
    @Schema(description = "资源类型，0：资源组（表示该信息有子类资源），1：url，其他待定")
    @TableField("RESOURCETYPE")
    private Integer resourcetype;

    /**
     * 资源优先权，即排序
     */
    @Schema(description = "资源优先权，即排序")
    @TableField("PRIORITYPE")
    private Integer prioritype;

    /**
     * 资源链接
     */
    @Schema(description = "资源链接")
    @TableField("RESOURCE")
    private String resource;

    /**
     * 进入页面的列表页面，如果是列表页面的请求地址
     */
    @Schema(description = "进入页面的列表页面，如果是列表页面的请求地址")
    @TableField("RESOURCELIST")
    private String resourcelist;

    /**
     * 资源描述
     */
    @Schema(description = "资源描述")
    @TableField("RESOURCEDESC")
    private String resourcedesc;

    /**
     * 是否被禁用，0禁用1正常
     */
    @Schema(description = "是否被禁用，0禁用1正常")
    @TableField("ENABLED")
    private Integer enabled;

    /**
     * 资源图标路径，存资源图标路径相对路径存放在backstage/lib/images下的resource下
     */
    @Schema(description = "资源图标路径，存资源图标路径相对路径存放在backstage/lib/images下的resource下")
    @TableField("RIOCNIMAGE")
    private String riocnimage;

    /**
     * 其他平台展示，0：后台管理使用，1：其他平台展示，后台管理不展示(包含子集)，目前只在一级资源代码目录使用
     */
    @Schema(description = "其他平台展示，0：后台管理使用，1：其他平台展示，后台管理不展示(包含子集)，目前只在一级资源代码目录使用")
    @TableField("OTHERSHOW")
    private Integer othershow;

    /**
     * Children of this node in the resource tree; not persisted, so a plain database read leaves
     * it null until a caller builds the tree.
     */
    @TableField(exist = false)
    private List<Resources> childListResource;
    /**
     * Back-reference to the parent node; it is kept out of JSON, toString, equals and hashCode
     * because the parent's child list points back here, and following both links would recurse
     * without end.
     */
    @TableField(exist = false)
    @JsonIgnore
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private Resources parentResource;

    /**
     * 资源下的方法列表
     */
    @TableField(exist = false)
    private List<Sysmethod> methodList;

    /**
     * 主键附加查询条件
     */
    @TableField(exist = false)
    private Long rolesid;
    /**
     * 主键附加查询条件
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;


    /**
     * 数据库列名到属性名的映射
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("ID", "id")
            , new AbstractMap.SimpleEntry<>("RESOURCENAME", "resourcename")
            , new AbstractMap.SimpleEntry<>("RPARENTID", "rparentid")
            , new AbstractMap.SimpleEntry<>("ROOTID", "rootid")
            , new AbstractMap.SimpleEntry<>("RESOURCETYPE", "resourcetype")
            , new AbstractMap.SimpleEntry<>("PRIORITYPE", "prioritype")
            , new AbstractMap.SimpleEntry<>("RESOURCE", "resource")
            , new AbstractMap.SimpleEntry<>("RESOURCELIST", "resourcelist")
            , new AbstractMap.SimpleEntry<>("RESOURCEDESC", "resourcedesc")
            , new AbstractMap.SimpleEntry<>("ENABLED", "enabled")
            , new AbstractMap.SimpleEntry<>("RIOCNIMAGE", "riocnimage")
            , new AbstractMap.SimpleEntry<>("OTHERSHOW", "othershow")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * 获取字段信息
     */
    public String getQueryFiled(String filedname) {
        // The lookup is exact and case-sensitive on the upper-case column names; for example
        // "RPARENTID" gives "rparentid", while "rparentid" or an unknown column gives null.
        String obj = null;
        // Collectors.toMap rejects duplicate keys, so adding a column name twice to the map above
        // would make every construction of this object throw IllegalStateException.
        if (null != this.query && this.query.size() > 0) {
            obj = this.query.get(filedname);
        }
        // Null means the column is not in the map; callers must handle that rather than expect an
        // exception.
        return obj;
    }

}
