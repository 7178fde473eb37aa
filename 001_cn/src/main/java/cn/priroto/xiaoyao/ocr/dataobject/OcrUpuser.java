/*
 * Maps a row of the ocr_upuser table through MyBatis-Plus, holding a reporter's key and name from
 * a source system plus audit and tenant columns. Jackson writes the Long ids as strings and the
 * two timestamps through DateSerializer. A map that is neither persisted nor serialized pairs
 * column-style names with property names, and getQueryFiled reads it to turn a requested name into
 * a property name.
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
* @desc :提报人管理
* @class OcrUpuser
*/
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "提报人管理", title = "提报人管理")
@TableName(value = "ocr_upuser")
public class OcrUpuser implements BaseDto, Serializable{

    private static final long serialVersionUID = 2809984041577736011L;
 
    /**
     * When a row is inserted without an id, MyBatis-Plus assigns one (ASSIGN_ID);
     * ToStringSerializer writes it as a JSON string, not a number.
     */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    @Schema(description = "创建人")
    @TableField(value = "create_by")
    private String createBy;

    /**
     * Held as a Long rather than a date type, so the column stores a number and only the JSON form
     * goes through DateSerializer.
     */
    @Schema(description = "创建时间")
    @JsonSerialize(using = DateSerializer.class)
    @TableField(value = "create_time")
    private Long createTime;

    @Schema(description = "修改人")
    @TableField(value = "update_by")
    private String updateBy;

    @Schema(description = "修改时间")
    @JsonSerialize(using = DateSerializer.class)
    @TableField(value = "update_time")
    private Long updateTime;

    /**
     * Written as a string for the same reason as id.
     */
    @Schema(description = "租户ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "tenant_id")
    private Long tenantId;

    @Schema(description = "源系统提报人主键")
    @TableField(value = "upuserid")
    private String upuserid;

    @Schema(description = "提报人名称")
    @TableField(value = "upname")
    private String upname;
    
    /**
    * 查询字段处理对象
    *
    */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    
    
    
    /**
     * Each instance builds its own copy; Collectors.toMap throws on a repeated key, so adding a
     * duplicate entry makes construction fail.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
        new AbstractMap.SimpleEntry<>("listdept", "deptid"),
        new AbstractMap.SimpleEntry<>("ID", "id"),
        new AbstractMap.SimpleEntry<>("create_by", "createBy"),
        new AbstractMap.SimpleEntry<>("create_time", "createTime"),
        new AbstractMap.SimpleEntry<>("update_by", "updateBy"),
        new AbstractMap.SimpleEntry<>("update_time", "updateTime"),
        new AbstractMap.SimpleEntry<>("tenant_id", "tenantId"),
        new AbstractMap.SimpleEntry<>("upuserid", "upuserid"),
        new AbstractMap.SimpleEntry<>("upname", "upname")
        ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));
    
    /**
     * Lookup is by exact, case-sensitive key: "create_time" gives "createTime", "ID" gives "id",
     * while "id" or "createTime" gives null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if(null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;

    }
	
}
