/*
 * Maps ocr_searchmanager, the saved OCR filter choice of one owner: who created it and when, the
 * tenant, and the selected switch names as one comma-separated string. Long keys go to JSON as
 * strings and the time goes through DateSerializer; getQueryFiled turns request column names into
 * property names using the query map.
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
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * @desc :自定义筛选设置（每个用户、每个租户一行）
 * @class OcrSearchmanager
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "自定义筛选设置", title = "自定义筛选设置")
@TableName(value = "ocr_searchmanager")
public class OcrSearchmanager implements BaseDto, Serializable {

    private static final long serialVersionUID = 4127609813342265517L;

    /**
     * ASSIGN_ID: MyBatis-Plus generates the key on insert when it is null, and JSON carries it as
     * text so that JavaScript keeps all its digits.
     */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    /**
     * Login name of the owner; the controller and queryByUserid filter on it.
     */
    @Schema(description = "创建人")
    @TableField(value = "create_by")
    private String createBy;

    /**
     * Creation time, held as a Long in create_time; DateSerializer decides how it appears in JSON.
     */
    @Schema(description = "创建时间")
    @JsonSerialize(using = DateSerializer.class)
    @TableField(value = "create_time")
    private Long createTime;

    @Schema(description = "租户ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "tenant_id")
    private Long tenantId;

    /**
     * Comma-separated OcrConfiguration switch property names (e.g. "izshow,izyear"); read by
     * OcrConfiguration.format.
     */
    @Schema(description = "选中的筛选开关，逗号分隔的属性名")
    @TableField(value = "searchcount")
    private String searchcount;

    /**
     * 查询字段处理对象
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Keys are column names as requests send them, and values are the Java property names. Lookups
     * are exact, so 'create_by' resolves to 'createBy' while 'CREATE_BY' resolves to nothing.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
        new AbstractMap.SimpleEntry<>("listdept", "deptid"),
        new AbstractMap.SimpleEntry<>("ID", "id"),
        new AbstractMap.SimpleEntry<>("create_by", "createBy"),
        new AbstractMap.SimpleEntry<>("create_time", "createTime"),
        new AbstractMap.SimpleEntry<>("tenant_id", "tenantId"),
        new AbstractMap.SimpleEntry<>("searchcount", "searchcount")
        ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Returns the property name for a column name, or null when the name is not in the map.
     */
    public String getQueryFiled(String filedname) {
        // Starts as null and takes the map's entry only when the map is non-empty, so an unknown
        // name, such as 'createBy' itself, comes back null.
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }

}
