/*
 * Maps one row of the ocr_usersearchchild table: a single filter condition of a saved personal
 * search, holding the field searched, the comparison type and the value, with several values
 * separated by English commas. The condition is linked to its parent search through usersearchid.
 * The last two fields are marked exist = false and @JsonIgnore, so they are neither stored in the
 * table nor written to JSON.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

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
 * @Description: 个人过滤条件子表
 */
@Schema(name = "个人过滤条件子表", title = "个人过滤条件子表")
@TableName("ocr_usersearchchild")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OcrUsersearchchild implements BaseDto, Serializable {
    private static final long serialVersionUID = 6404860339470764341L;

    /**
     * 主键
     */
	@Schema(description = "主键")
	@TableId(value="id", type=IdType.ASSIGN_ID)
	@JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    /**
     * 过滤条件主表主键
     */
	@Schema(description = "过滤条件主表主键")
    @TableField(value = "usersearchid")
    private Long usersearchid;

    /**
     * 过滤内容，搜索的字段名称
     */
	@Schema(description = "过滤内容，搜索的字段名称")
    @TableField(value = "searchfield")
    private String searchfield;

    /**
     * 比较类型
     */
	@Schema(description = "比较类型")
    @TableField(value = "searchtype")
    private String searchtype;

    /**
     * 比较内容，如果是多个使用英文逗号分隔
     */
	@Schema(description = "比较内容，如果是多个使用英文逗号分隔")
    @TableField(value = "searchvalue")
    private String searchvalue;

    /**
     * This object is held only. Nothing in this class reads it apart from the Lombok-generated
     * accessors.
     */
    @TableField(exist = false)
	@JsonIgnore
	private SearchQuery searchQueryrolesShowleave;

    /**
     * A fixed lookup from incoming field names to column names. Most names map to themselves, but
     * "ID" maps to lower-case "id", and "listdept" maps to "deptid", which is not a field of this
     * class. Collectors.toMap throws on a duplicate key, so each key must stay unique.
     */
    @TableField(exist = false)
	@JsonIgnore
	private final Map<String, String> query = Stream.of(
		new AbstractMap.SimpleEntry<>("listdept","deptid"),
		new AbstractMap.SimpleEntry<>("ID","id"),
		new AbstractMap.SimpleEntry<>("usersearchid","usersearchid"),
		new AbstractMap.SimpleEntry<>("searchfield","searchfield"),
		new AbstractMap.SimpleEntry<>("searchtype","searchtype"),
		new AbstractMap.SimpleEntry<>("searchvalue","searchvalue")
	).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));


	/**
	 * Returns the column mapped to filedname. For example, "listdept" gives "deptid". An unknown
	 * name gives null.
	 */
	public String getQueryFiled(String filedname){
		String obj = null;
		if(null!=query && query.size()>0) {
			obj = query.get(filedname);
		}
		return obj;
	}
}
