/*
 * Maps one row of table S_DISTIONARYGROUP_T to a MyBatis-Plus entity, with Lombok generating the
 * accessors, builder and both constructors. Fields marked @TableField with a column name are read
 * and written by MyBatis-Plus, while those marked exist = false live only in memory and, unless
 * @JsonIgnore, in JSON. The fixed query map, read through getQueryFiled, turns an upper-case
 * column name into its property name.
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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Schema(name = "数据字典分组", title = "数据字典分组")
@TableName("S_DISTIONARYGROUP_T")
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class Distionarygroup implements BaseDto, Serializable {
    private static final long serialVersionUID = -2836148389674752809L;

    /**
     * With ASSIGN_ID, MyBatis-Plus fills a null id on insert; ToStringSerializer writes it as a
     * JSON string so clients that parse numbers as doubles do not round ids above 2^53.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    @Schema(description = "编码")
    @TableField("CODENO")
    private String codeno;

    /**
     * Serialized as a string for the same reason as id.
     */
    @Schema(description = "数据字典分类主键")
    @TableField("DISTIONARYTYPEID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long distionarytypeid;

    @Schema(description = "分组名称")
    @TableField("GROUPNAME")
    private String groupname;

    @Schema(description = "页面展示使用方式，1：单选，2：多选，3：下拉")
    @TableField("USEMODE")
    private Integer usemode;

    @Schema(description = "是否启用，0：禁用，1：启用")
    @TableField("ENABLED")
    private Integer enabled;

    @Schema(description = "排序字段")
    @TableField("SORTING")
    private Integer sorting;

    @Schema(description = "创建人，记录创建人的帐号")
    @TableField("CREATEUSER")
    private String createuser;
    /**
     * Held as a Long rather than a date type, so converting it to a readable time is left to
     * callers.
     */
    @Schema(description = "创建时间")
    @TableField("CREATEDATE")
    private Long createdate;
    @Schema(description = "修改人，记录创建人的帐号")
    @TableField("UPDATEUSER")
    private String updateuser;
    @Schema(description = "更新时间")
    @TableField("UPDATETIME")
    private Long updatetime;
    /**
     * Not a column, so it stays null after a plain select unless a caller fills it, yet it still
     * appears in JSON.
     */
    @TableField(exist = false)
    private List<Distionary> distionaryList;
    /**
     * Kept out of both the table mapping and JSON output.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    @TableField(exist = false)
    private Distionarytype distionarytype;
    // Maps column names to property names for query building
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of((AbstractMap.SimpleEntry<String, String>[]) new AbstractMap.SimpleEntry[]{
            new AbstractMap.SimpleEntry("listdept", "deptid")
            , new AbstractMap.SimpleEntry("ID", "id")
            , new AbstractMap.SimpleEntry("CODENO", "codeno")
            , new AbstractMap.SimpleEntry("DISTIONARYTYPEID", "distionarytypeid")
            , new AbstractMap.SimpleEntry("GROUPNAME", "groupname")
            , new AbstractMap.SimpleEntry("USEMODE", "usemode")
            , new AbstractMap.SimpleEntry("ENABLED", "enabled")
            , new AbstractMap.SimpleEntry("SORTING", "sorting")
            , new AbstractMap.SimpleEntry("CREATEUSER", "createuser")
            , new AbstractMap.SimpleEntry("CREATEDATE", "createdate")
            , new AbstractMap.SimpleEntry("UPDATEUSER", "updateuser")
            , new AbstractMap.SimpleEntry("UPDATETIME", "updatetime")
    }).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Lookup is exact and case-sensitive: "CODENO" gives "codeno", while "codeno" or any unknown
     * name gives null, so callers must handle a null result.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != this.query && this.query.size() > 0) {
            obj = this.query.get(filedname);
        }
        return obj;
    }
}
