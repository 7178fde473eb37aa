/*
 * A MyBatis-Plus entity for rows of the CMS_SITELINK_T table, with Lombok generating accessors, a
 * builder and both constructors. Each persisted field is bound to an upper-case column through
 * @TableField, and two fields change their JSON form: the id is written as a string, and isvalid
 * goes through IsvalidSerializer. Two fields have exist = false, so they are never read or written
 * as columns. The fixed query map, read through getQueryFiled, turns a column name into the
 * matching Java property name.
 */
package cn.priroto.xiaoyao.cms.dataobject;

import cn.priroto.xiaoyao.cms.jsonDomain.IsvalidSerializer;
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
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 站点连接表
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "站点连接表", title = "站点连接表")
@TableName("CMS_SITELINK_T")
public class Sitelink implements BaseDto, Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after the class
     * changes; changing the value makes those stored forms fail to deserialize.
     */
    private static final long serialVersionUID = 52L;

    /**
     * 主键
     */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;


    /**
     * 父级分类主键，默认为0
     */
    @Schema(description = "父级分类主键，默认为0")
    @TableField("PARENTLINKID")
    private String parentlinkid;


    /**
     * 链接名称
     */
    @Schema(description = "链接名称")
    @TableField("SNAME")
    private String sname;


    /**
     * 链接地址
     */
    @Schema(description = "链接地址")
    @TableField("URL")
    private String url;


    /**
     * 是否可用，0：可用，1：不可用
     */
    @Schema(description = "是否可用，0：可用，1：不可用")
    @JsonSerialize(using = IsvalidSerializer.class)
    @TableField("ISVALID")
    private Integer isvalid;


    /**
     * 排序
     */
    @Schema(description = "排序")
    @TableField("ORDERNUM")
    private Integer ordernum;


    /**
     * 站点主键
     */
    @Schema(description = "站点主键")
    @TableField("SITEID")
    private Long siteid;


    /**
     * 链接类型，1：下拉列表，2：图片链接，3：文字连接
     */
    @Schema(description = "链接类型，1：下拉列表，2：图片链接，3：文字连接")
    @TableField("STYPE")
    private Integer stype;


    /**
     * 图片地址，存放图片相对路径
     */
    @Schema(description = "图片地址，存放图片相对路径")
    @TableField("IMAGE")
    private String image;


    /**
     * 页面标示，用于在页面的标签中使用，只能填写英文
     */
    @Schema(description = "页面标示，用于在页面的标签中使用，只能填写英文")
    @TableField("PAGEMAKE")
    private String pagemake;


    /**
     * 背景颜色
     */
    @Schema(description = "背景颜色")
    @TableField("COLORS")
    private String colors;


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


    /**
     * 查询对象
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Every instance builds its own column-to-property map. Collectors.toMap throws
     * IllegalStateException on a duplicate key, so any new entry must use a key not already
     * listed, or construction fails. The raw SimpleEntry array is cast to a generic array, so the
     * key and value types are not checked by the compiler. Keys are case-sensitive, and listdept
     * is the only key that is not one of this table's columns.
     */
    @TableField(exist = false)
    private final Map<String, String> query = Stream.of((AbstractMap.SimpleEntry<String, String>[]) new AbstractMap.SimpleEntry[]{new AbstractMap.SimpleEntry("listdept", "deptid") //部门id
            ,new AbstractMap.SimpleEntry("ID", "id") //主键
            ,new AbstractMap.SimpleEntry("PARENTLINKID", "parentlinkid") //父级分类主键，默认为0
            ,new AbstractMap.SimpleEntry("SNAME", "sname") //链接名称
            ,new AbstractMap.SimpleEntry("URL", "url") //链接地址
            ,new AbstractMap.SimpleEntry("ISVALID", "isvalid") //是否可用，0：可用，1：不可用
            ,new AbstractMap.SimpleEntry("ORDERNUM", "ordernum") //排序
            ,new AbstractMap.SimpleEntry("SITEID", "siteid") //站点主键
            ,new AbstractMap.SimpleEntry("STYPE", "stype") //链接类型，1：下拉列表，2：图片链接，3：文字连接
            ,new AbstractMap.SimpleEntry("IMAGE", "image") //图片地址，存放图片相对路径
            ,new AbstractMap.SimpleEntry("PAGEMAKE", "pagemake") //页面标示，用于在页面的标签中使用，只能填写英文
            ,new AbstractMap.SimpleEntry("COLORS", "colors") //背景颜色
            ,new AbstractMap.SimpleEntry("CREATEUSER", "createuser") //创建人，记录创建人的帐号
            ,new AbstractMap.SimpleEntry("CREATEDATE", "createdate") //创建时间
            ,new AbstractMap.SimpleEntry("UPDATEUSER", "updateuser") //修改人，记录创建人的帐号
            ,new AbstractMap.SimpleEntry("UPDATETIME", "updatetime") //更新时间
}).
            collect(Collectors.
                    toMap(e -> (String) e.getKey(), e -> (String) e.getValue()));

    /**
     * Finds the property name for a column key with an exact-match lookup. For example, "ORDERNUM"
     * gives "ordernum", but the lower-case "ordernum" gives null. Callers must expect null for any
     * key not in the map.
     */
    public String getQueryFiled(String filedname) {
        // Null is the result when the map is missing or empty, or when the key is absent.
        String obj = null;
        // The null and size checks mean an absent map gives null instead of throwing a
        // NullPointerException.
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }

}
