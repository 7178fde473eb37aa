/*
 * Maps rows of S_DEPARTMENTCHILD_T, each linking a parent department id to a child department id.
 * Fields without a column hold search state and a lookup from upper-case column names to property
 * names, which getQueryFiled reads.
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
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <p>
 * 子集部门所有主键
 * </p>
 *
 */
@Data
@Schema(name="子集部门所有主键",title="子集部门所有主键")
@TableName("S_DEPARTMENTCHILD_T")
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Departmentchild implements BaseDto,Serializable {

	private static final long serialVersionUID = 7705151173959973964L;
    
     /**
      * ASSIGN_ID lets MyBatis-Plus generate the key on insert, and ToStringSerializer writes it to
      * JSON as a string so large 64-bit values stay exact in JavaScript clients.
      */
     @Schema(description="流水号")
     @TableId(value="id",type= IdType.ASSIGN_ID)
     @JsonSerialize(using = ToStringSerializer.class)
     @TableField("ID")
	private Long id;

    
     @Schema(description="隶属部门")
     @TableField("PARENTID")
	private Long parentid;

    
     @Schema(description="子部门主键")
     @TableField("CHILDID")
	private Long childid;
     
    /**
     * Excluded from both the table mapping and JSON output.
     */
    @TableField(exist=false)
	@JsonIgnore
	private SearchQuery searchQueryrolesShowleave;
    
	/**
	 * Built per instance; Collectors.toMap would throw IllegalStateException if two entries shared
	 * a column name.
	 */
	@TableField(exist=false)
	@JsonIgnore
	private final Map<String,String> query=
			Stream.of(
					new AbstractMap.SimpleEntry<>("ID", "id")
					,new AbstractMap.SimpleEntry<>("PARENTID", "parentid")
					,new AbstractMap.SimpleEntry<>("CHILDID", "childid")
					).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));
			
	/**
	 * Case-sensitive lookup: "PARENTID" gives "parentid", while "parentid" or any unlisted name
	 * gives null.
	 */
	public String getQueryFiled(String filedname){
		String obj=null;
		if(null!=query && query.size()>0){
			obj=query.get(filedname);
		}
		return obj;
	}


}
