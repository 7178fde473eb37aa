/*
 * Maps one row of table S_DISTIONARY_T to a MyBatis-Plus entity that also serves as the JSON and
 * OpenAPI model for a dictionary entry. Each persisted field is bound to an upper-case column,
 * while fields marked exist=false are kept off the table. Two helpers work on a loaded row:
 * codeFormatCodeno combines the id with a bcrypt hash of codeno, and getQueryFiled turns a column
 * name into its property name through the query map.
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

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
@TableName("S_DISTIONARY_T")
@Schema(name = "数据字典", title = "数据字典")
public class Distionary implements BaseDto, Serializable {

    /**
     * A single encoder serves every instance; bcrypt salts each call, so encoding the same codeno
     * twice yields different strings.
     */
    @JsonIgnore
    @TableField(exist =false)
    private static final BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();


    private static final long serialVersionUID = 8990750673302221090L;


    /**
     * ASSIGN_ID lets MyBatis-Plus generate the id on insert when it is null; ToStringSerializer
     * writes the Long as a JSON string so values above 2^53 keep their precision in JavaScript
     * clients.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;


    /**
     * Written as a string in JSON for the same precision reason as id.
     */
    @Schema(description = "数据字典分类主键")
    @TableField(value = "DISTIONARYTYPEID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long distionarytypeid;

    @Schema(description = "数据字典分组主键")
    @TableField(value = "DISTIONATYGROUPID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long distionatygroupid;


    @Schema(description = "编码")
    @TableField(value = "CODENO")
    private String codeno;


    @Schema(description = "数据名称")
    @TableField(value = "NAME")
    private String name;

    @Schema(description = "字典内容")
    @TableField(value = "CONTENT")
    private String content;

    @Schema(description = "是否启用，0：禁用，1：启用")
    @TableField(value = "ENABLED")
    private Integer enabled;

    @Schema(description = "排序字段")
    @TableField(value = "SORTING")
    private Integer sorting;

    @Schema(description = "创建人，记录创建人的帐号")
    @TableField(value = "CREATEUSER")
    private String createuser;

    @Schema(description = "创建时间")
    @TableField(value = "CREATEDATE")
    private Long createdate;

    @Schema(description = "修改人，记录创建人的帐号")
    @TableField(value = "UPDATEUSER")
    private String updateuser;

    @Schema(description = "更新时间")
    @TableField(value = "UPDATETIME")
    private Long updatetime;

    @Schema(description = "权重字段")
    @TableField(value = "WEIGHT")
    private Integer weight;

    @Schema(description = "备用字段")
    @TableField(value = "BACKUP")
    private String backup;

    /**
     * Carries data neither stored in the table nor written to JSON.
     */
    @TableField(exist = false)
    @JsonIgnore
    private  Object object;

    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    /**
     * Filled only by codeFormatCodeno; not persisted, but still included in JSON output.
     */
    @TableField(exist = false)
    private String formatCodeno;//格式化后的编码


    /**
     * Keys are column names and values are property names, built anew for each object;
     * Collectors.toMap throws if two entries share a key, so each column may appear only once.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream
            .of(
                    new AbstractMap.SimpleEntry<>("ID", "id"),
                    new AbstractMap.SimpleEntry<>("DISTIONARYTYPEID", "distionarytypeid"),
                    new AbstractMap.SimpleEntry<>("DISTIONATYGROUPID", "distionatygroupid"),
                    new AbstractMap.SimpleEntry<>("CODENO", "codeno"),
                    new AbstractMap.SimpleEntry<>("NAME", "name"),
                    new AbstractMap.SimpleEntry<>("CONTENT", "content"),
                    new AbstractMap.SimpleEntry<>("ENABLED", "enabled"),
                    new AbstractMap.SimpleEntry<>("SORTING", "sorting"),
                    new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser"),
                    new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate"),
                    new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser"),
                    new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime"),
                    new AbstractMap.SimpleEntry<>("WEIGHT", "weight"),
                    new AbstractMap.SimpleEntry<>("BACKUP", "backup")
            )
    .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));


    /**
     * 生成带主键和编码哈希的格式化编码
     * */
    public void codeFormatCodeno() {
        // getId() must already be set, or toString throws NullPointerException. For id 12 the
        // result is "&distionaryid=12&secret=" followed by a fresh bcrypt hash of codeno.
        setFormatCodeno( "&distionaryid="+ getId().toString() + "&secret=" +  encoder.encode(getCodeno()));
    }

    /**
     * Lookup is exact and case-sensitive: "CODENO" returns "codeno", while "codeno" or an unknown
     * column returns null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }

}
