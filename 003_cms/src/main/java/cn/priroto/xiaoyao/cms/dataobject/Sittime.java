/*
 * Maps one row of table CMS_SITTIME_T, a site's timer settings, to a MyBatis-Plus entity. Lombok
 * generates its accessors, a builder and both constructors. The two fields marked exist = false
 * are left out of the table mapping. One holds a search query. The other is a fixed map from
 * column-style keys to property names, which getQueryFiled reads to turn an incoming field name
 * into the property it names.
 */
package cn.priroto.xiaoyao.cms.dataobject;

import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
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
 * 站点定时器
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "站点定时器", title = "站点定时器")
@TableName("CMS_SITTIME_T")
public class Sittime implements BaseDto,Serializable {

    private static final long serialVersionUID = -576189359377692306L;
    
    /**
     * When no id is set, MyBatis-Plus assigns one on insert. JSON carries it as a string, so
     * JavaScript clients don't lose precision on large 64-bit values.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    @Schema(description = "站点主键")
    @TableField("SITID")
    private Long sitid;

    @Schema(description = "定时类型，1：定点执行（例如23：00执行），2：按时间间隔执行（每2个小时执行一次）")
    @TableField("TYPE")
    private Integer type;

    @Schema(description = "分钟")
    @TableField("MINUTE")
    private Integer minute;

    @Schema(description = "小时")
    @TableField("HOUR")
    private Integer hour;

    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Collectors.toMap throws IllegalStateException when two entries share a key, and this
     * initializer runs for every new instance. Any key added here must be unique.
     */
    @TableField(exist = false)
    private final Map<String, String> query = Stream.of(
    	    new AbstractMap.SimpleEntry<>("listdept", "deptid"),
    	    new AbstractMap.SimpleEntry<>("ID", "id"),
    	    new AbstractMap.SimpleEntry<>("SITID", "sitid"),
    	    new AbstractMap.SimpleEntry<>("TYPE", "type"),
    	    new AbstractMap.SimpleEntry<>("MINUTE", "minute"),
    	    new AbstractMap.SimpleEntry<>("HOUR", "hour")
    	).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey,
    	    AbstractMap.SimpleEntry::getValue));
    
    /**
     * Returns the mapped property name, or null when the key is unknown. The lookup is
     * case-sensitive: "SITID" gives "sitid", but "sitid" gives null.
     */
    public String getQueryFiled(String filedname) {
		String obj = null;
		if (null != query && query.size() > 0) {
			obj = query.get(filedname);
		}
		return obj;
	}
}
