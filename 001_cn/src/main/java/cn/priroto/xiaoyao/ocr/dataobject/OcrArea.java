/*
 * Maps one row of the ocr_area table to a Lombok data object that MyBatis-Plus persists and
 * Jackson serializes. The id, tenantid and provinceid Long values are written to JSON as strings,
 * and both time columns go through DateSerializer. The tenant, searchQueryrolesShowleave and query
 * fields are marked as not being columns, so they only carry data in memory. Because query is
 * final and initialized in place, the Lombok builder and all-args constructor leave it out.
 * getQueryFiled reads that fixed alias map to turn a column name into a JSON parameter name.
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

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 图片地区管理
 *
 * @description 图片地区管理
 */
@Schema(name = "图片地区管理", title = "图片地区管理")
@TableName("ocr_area")
@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class OcrArea implements BaseDto, Serializable {
    /**
     * This is the fixed version number for Java serialization, and changing it makes instances
     * that were serialized earlier unreadable.
     */
    private static final long serialVersionUID = 8088861709460050761L;
    /**
     * 主键
     */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    //——  Long 序列化  ——
    @JsonSerialize(using = ToStringSerializer.class)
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
    //——  时间 序列化  ——
    @JsonSerialize(using = DateSerializer.class)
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
    //——  时间 序列化  ——
    @JsonSerialize(using = DateSerializer.class)
    @TableField(value = "UPDATETIME")
    private Long updatetime;
    /**
     * 租户ID
     */
    @Schema(description = "租户ID")
    //——  Long 序列化  ——
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "TENANTID")
    private Long tenantid;
    /**
     * 省份主键
     */
    @Schema(description = "省份主键")
    //——  Long 序列化  ——
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "PROVINCEID")
    private Long provinceid;
    /**
     * 地区名称
     */
    @Schema(description = "地区名称")

    @TableField(value = "CITYNAME")
    private String cityname;
    /**
     * 排序字段
     */
    @Schema(description = "排序字段")

    @TableField(value = "REORDER")
    private Integer reorder;

    /**
     * MyBatis-Plus neither reads nor writes this field, but unlike the two fields below it is not
     * marked JsonIgnore, so it appears in JSON output when set.
     */
    @TableField(exist = false)
    private Tenant tenant;

    //——  搜索查询
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;


    // query中字段别名对应JSON参数名
    @TableField(exist = false)
    @JsonIgnore // 序列化时忽略
    private final Map<String, String> query =
            Stream.of(
                            new AbstractMap.SimpleEntry<>("listdept", "deptid"),
                            new AbstractMap.SimpleEntry<>("ID", "id"),
                            new AbstractMap.SimpleEntry<>("create_by", "createBy"),
                            new AbstractMap.SimpleEntry<>("create_time", "createTime"),
                            new AbstractMap.SimpleEntry<>("update_by", "updateBy"),
                            new AbstractMap.SimpleEntry<>("update_time", "updateTime"),
                            new AbstractMap.SimpleEntry<>("TENANTID", "tenant_id"),
                            new AbstractMap.SimpleEntry<>("PID", "pid"),
                            new AbstractMap.SimpleEntry<>("HASCHILD", "has_child"),
                            new AbstractMap.SimpleEntry<>("TYPENAME", "typename"))
                    .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * 获取存在于 query中的字段
     */
    public String getQueryFiled(String filedname) {
        // This stays null when the map is empty or the name is not a key; for example "ID" gives
        // "id", but "id" gives null.
        String value = null;
        // Collectors.toMap throws on a duplicate key, so each alias key must stay unique; the ten
        // entries give a non-empty map.
        if (null != query && query.size() > 0) {
            // The lookup is exact and case-sensitive: "TENANTID" maps to "tenant_id", while
            // "tenantid" finds nothing.
            value = query.get(filedname);
        }
        // A null result means the given name has no alias in the map.
        return value;
    }

}
