/*
 * Maps one row of OA_USERDISTIONARY_T, which ties a user to a system department, a dictionary
 * store record and a user type, for MyBatis-Plus persistence and JSON exchange. Each instance also
 * carries a lookup table that getQueryFiled reads to turn column names and the listdept search
 * keyword into Java property names. That table and the search query field are excluded from both
 * the table row and JSON, so only the five mapped columns travel.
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
 * 人员归属关系
 * </p>
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "人员归属关系", title = "人员归属关系")
@TableName("OA_USERDISTIONARY_T")
public class Userdistionary implements BaseDto, Serializable {


    private static final long serialVersionUID = -6059710482718906353L;

    /**
     * MyBatis-Plus assigns a generated id on insert when this is null. This id and the other three
     * Long ids are written to JSON as strings, which keeps 64-bit values exact for JavaScript
     * clients.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;


    @Schema(description = "数据字典店面主键")
    @TableField("DEPTID_DIS")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptidDis;


    @Schema(description = "系统部门主键")
    @TableField("DEPTID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptid;


    @Schema(description = "用户ID")
    @TableField("USERID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long userid;



    /**
     * Unlike the Long ids, this is written to JSON as a plain number, and nothing in this class
     * checks its value.
     */
    @Schema(description = "审批流节点是否跳过标志，默认为0，前端人员，1：后勤人员0：审批流所有节点，1：跳过店长审批")
    @TableField("USERTYPE")
    private Integer usertype;


    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Both listdept and DEPTID resolve to deptid, so a department keyword search and a direct
     * column filter reach the same property. Duplicate values are allowed, but a duplicate key
     * would make toMap throw when an instance is constructed.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            //关键字搜索
            new AbstractMap.SimpleEntry<>("listdept", "deptid"),

            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("DEPTID_DIS", "deptidDis"),
            new AbstractMap.SimpleEntry<>("DEPTID", "deptid"),
            new AbstractMap.SimpleEntry<>("USERID", "userid"),
            new AbstractMap.SimpleEntry<>("USERTYPE", "usertype")


    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * The lookup is exact and case-sensitive: "DEPTID_DIS" returns "deptidDis", while "deptidDis",
     * an unknown name or null returns null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null!= query  && query .size()>0){
            obj = query .get(filedname);
        }
        return obj;
    }
}
