/*
 * Maps one row of table S_USERPOST_T, which links a user id to a post id, for MyBatis-Plus
 * persistence and Jackson JSON output. Two extra fields are excluded from both the table and JSON:
 * a SearchQuery holder and a fixed map from column names to property names, which getQueryFiled
 * reads to turn a column name into its Java field name.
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
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Schema(name="人员岗位",title ="人员岗位")
@EqualsAndHashCode
@TableName(value = "S_USERPOST_T")
public class Userpost implements BaseDto, Serializable {

    private static final long serialVersionUID = 2143271802525268164L;

    /**
     * MyBatis-Plus fills the key on insert (ASSIGN_ID), and it is written to JSON as a string so
     * clients that read JSON numbers as doubles keep every digit of a large Long.
     */
    @Schema(description = "流水号")
    @TableId(value = "id",
            type = IdType.ASSIGN_ID
    )
    @TableField(value ="ID" )
    @JsonSerialize(using= ToStringSerializer.class)
    private Long id;

    @Schema(description = "人员主键")
    @TableField(value ="USERID" )
    private Long userid;

    @Schema(description = "岗位主键")
    @TableField(value ="POSTID" )
    private Long postid;


    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Keys are upper-case column names and values are property names; the keys are distinct, so
     * Collectors.toMap does not throw on duplicates.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query =Stream.of(
            new AbstractMap.SimpleEntry<String, String>("ID","id"),
            new AbstractMap.SimpleEntry<String, String>("USERID","userid"),
            new AbstractMap.SimpleEntry<String, String>("POSTID","postid")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey,AbstractMap.SimpleEntry::getValue));

    /**
     * Looks the name up exactly as given, so "USERID" yields "userid", while "userid" or any
     * unknown name yields null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null!= query && query.size()>0){
            obj = query.get(filedname);
        }
        return obj;
    }
}
