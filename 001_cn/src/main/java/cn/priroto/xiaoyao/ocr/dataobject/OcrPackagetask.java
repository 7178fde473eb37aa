/*
 * Holds one task-package record of the ocr_packagetask table for MyBatis-Plus and for JSON output.
 * Long ids are written to JSON as strings, and the create and update times go through
 * DateNotimeSerializer. Two extra fields are neither stored nor serialized: a SearchQuery holder
 * and a fixed lookup from column names to property names, which getQueryFiled reads.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

import cn.priroto.xiaoyao.common.base.jsonDomain.DateNotimeSerializer;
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
 * Lombok adds getters, setters, equals/hashCode, a builder and both constructors; the builder and
 * the all-args constructor leave out the initialized final query map.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "任务包", title = "任务包")
@TableName("ocr_packagetask")
public class OcrPackagetask implements BaseDto, Serializable {

	/**
	 * A fixed version id keeps Java-serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -3500422812469364660L;

	/**
     * 主键
     */
	@Schema(description = "主键")
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField(value = "ID")
	private Long id;

	/**
     * 创建人
     */
	@Schema(description = "创建人")
	@TableField(value = "create_by")
	private String createBy;

	/**
     * 创建时间
     */
	@Schema(description = "创建时间")
	@JsonSerialize(using = DateNotimeSerializer.class)
	@TableField(value = "create_time")
	private Long createTime;

	/**
     * 修改人
     */
	@Schema(description = "修改人")
	@TableField(value = "update_by")
	private String updateBy;

	/**
     * 修改时间
     */
	@Schema(description = "修改时间")
	@JsonSerialize(using = DateNotimeSerializer.class)
	@TableField(value = "update_time")
	private Long updateTime;

	/**
     * 租户ID
     */
	@Schema(description = "租户ID")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField(value = "tenant_id")
	private Long tenantId;

	/**
     * 任务包名称
     */
	@Schema(description = "任务包名称")
	@TableField(value = "packagename")
	private String packagename;

	/**
     * 主图数量
     */
	@Schema(description = "主图数量")
	@TableField(value = "pictureno")
	private Integer pictureno;

	/**
     * 相似度，记录相似度内容
     */
	@Schema(description = "相似度，记录相似度内容")
	@TableField(value = "similaritys")
	private String similaritys;

	/**
     * 筛选时间，记录筛选的内容
     */
	@Schema(description = "筛选时间，记录筛选的内容")
	@TableField(value = "searchtimes")
	private String searchtimes;

	/**
	 * MyBatis-Plus leaves this out of generated SQL (exist = false), and Jackson leaves it out of
	 * JSON.
	 */
	@TableField(exist = false)
	@JsonIgnore
	private SearchQuery searchQueryrolesShowleave;

	/**
	 * The keys are column-style names and the values are bean property names. Each instance builds
	 * its own copy, and the copy cannot be reassigned. Collectors.toMap would throw on a duplicate
	 * key, so every key added here must be distinct.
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
			new AbstractMap.SimpleEntry<>("packagename", "packagename"),
			new AbstractMap.SimpleEntry<>("pictureno", "pictureno"),
			new AbstractMap.SimpleEntry<>("similaritys", "similaritys"),
			new AbstractMap.SimpleEntry<>("searchtimes", "searchtimes")
	).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

	/**
	 * Looks up a name by column key and not by property name. For example, "create_time" gives
	 * "createTime", while "createTime" gives null.
	 */
	public String getQueryFiled(String filedname) {
		// Stays null when the map is null or empty.
		String obj = null;
		if (null != query && query.size() > 0) {
			obj = query.get(filedname);
		}
		// Returns null for any key that is not in the map, so callers must handle null.
		return obj;
	}


}
