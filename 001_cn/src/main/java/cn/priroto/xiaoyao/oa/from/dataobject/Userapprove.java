/*
 * Maps one row of OA_USERAPPROVE_T, which links an approving user's id to a business form's id,
 * for MyBatis-Plus persistence and JSON exchange. Each instance also carries a lookup table that
 * getQueryFiled reads to turn an incoming column name or search keyword into the matching Java
 * property name. That table and the search query field are kept out of the database row and out of
 * JSON.
 */
package cn.priroto.xiaoyao.oa.from.dataobject;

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
 * 用户审批过的关联表
 * </p>
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "用户审批过的关联表", title = "用户审批过的关联表")
@TableName("OA_USERAPPROVE_T")
public class Userapprove implements BaseDto, Serializable {

    private static final long serialVersionUID = 8103332734950693652L;

    /**
     * MyBatis-Plus fills in a generated id on insert when this is null. The id is written to JSON
     * as a string so 64-bit values stay exact in JavaScript clients.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;


    @Schema(description = "审批用户主键，记录审批人的主键")
    @TableField("USERID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long userid;


    @Schema(description = "表单主键，业务表主键")
    @TableField("FORMID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long formid;




    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Keys are upper-case column names plus the keyword listdept, and values are property names.
     * Collectors.toMap throws IllegalStateException on a duplicate key, so every key added here
     * must be unique or construction fails.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            //关键字搜索
            new AbstractMap.SimpleEntry<>("listdept", "deptid"),

            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("USERID", "userid"),
            new AbstractMap.SimpleEntry<>("FORMID", "formid")


    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * The lookup is exact and case-sensitive: "USERID" gives "userid", while "userid", an unknown
     * name or null gives null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null!= query  && query .size()>0){
            obj = query .get(filedname);
        }
        return obj;
    }
}
