/*
 * Describes one saved personal filter for a user, persisted by MyBatis-Plus to the ocr_usersearch
 * table and built through Lombok's builder or setters. The row holds audit fields, tenant and
 * owner ids, a name, a sort value and a pin flag. Its child conditions and a SearchQuery ride
 * along in memory but are not columns. The query map translates upper-case column names into
 * property names, and getQueryFiled reads it. The Long ids are written to JSON as strings, and the
 * time fields go through DateSerializer.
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

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <p>
 *  个人过滤条件实体
 * </p>
 *
 */
@Data
@Builder
@AllArgsConstructor
@Schema(name="个人过滤条件",title = "个人过滤条件")
@TableName("ocr_usersearch")
public class OcrUsersearch implements BaseDto, Serializable {
    private static final long serialVersionUID = 3214150960755020489L;

    /**
     * 主键
     */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using= ToStringSerializer.class)
    @TableField("ID")
    private Long id;
    /**
     * 创建人
     */
    @Schema(description = "创建人")
    @TableField("CREATEBY")
    private String createby;
    /**
     * 创建时间
     */
    @Schema(description = "创建时间")
    @JsonSerialize(using= DateSerializer.class)
    @TableField("CREATETIME")
    private Long createtime;
    /**
     * 修改人
     */
    @Schema(description = "修改人")
    @TableField("UPDATEBY")
    private String updateby;
    /**
     * 修改时间
     */
    @Schema(description = "修改时间")
    @JsonSerialize(using= DateSerializer.class)
    @TableField("UPDATETIME")
    private Long updatetime;
    /**
     * 租户ID
     */
    @Schema(description = "租户ID--通过公司代码做匹配")
    @JsonSerialize(using= ToStringSerializer.class)
    @TableField("TENANTID")
    private Long tenantid;
    /**
     * 所属用户主键
     */
    @Schema(description = "所属用户主键")
    @JsonSerialize(using= ToStringSerializer.class)
    @TableField("USERID")
    private Long userid;
    /**
     * 筛选名称
     */
    @Schema(description = "筛选名称")
    @TableField("SEARCHNAME")
    private String searchname;
    /**
     * 排序字段
     */
    @Schema(description = "排序字段")
    @TableField("REORDER")
    private Integer reorder;
    /**
     * 是否置顶，默认为0，表示不置顶
     */
    @Schema(description = "是否置顶，默认为0，表示不置顶")
    @TableField("IZTOP")
    private Integer iztop;
    /**
     * Marked as not being a column, so MyBatis-Plus leaves it out of the generated SQL and it must
     * be filled separately. It is still included in JSON output.
     */
    @TableField(exist = false)
    private List<OcrUsersearchchild> ocrUsersearchchildList;

    /**
     * Excluded from both the SQL mapping and JSON, so it only carries a query object inside the
     * server.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    /**
     * Maps column names to property names.
     */
    @TableField(
            exist = false
    )
    @JsonIgnore
    private final Map<String, String> query = Stream.of((AbstractMap.SimpleEntry<String, String>[]) new AbstractMap.SimpleEntry[]{new AbstractMap.SimpleEntry("ID", "id"), new AbstractMap.SimpleEntry("CREATEBY", "createby"), new AbstractMap.SimpleEntry("CREATETIME", "createtime"), new AbstractMap.SimpleEntry("UPDATEBY", "updateby"), new AbstractMap.SimpleEntry("UPDATETIME", "updatetime"), new AbstractMap.SimpleEntry("TENANTID", "tenantid"), new AbstractMap.SimpleEntry("USERID", "userid"), new AbstractMap.SimpleEntry("SEARCHNAME", "searchname"), new AbstractMap.SimpleEntry("REORDER", "reorder"), new AbstractMap.SimpleEntry("IZTOP", "iztop")}).collect(Collectors.toMap(e -> (String) e.getKey(), e -> (String) e.getValue()));

    public OcrUsersearch() {
    }

    /**
     * Resolves a column name to its property name, for example "SEARCHNAME" gives "searchname".
     * The lookup is case-sensitive, so "searchname" or any unmapped column gives null.
     */
    public String getQueryFiled(String filedname) {
        String result = null;
        // An empty map also yields null, the same result as a missing key.
        if (null != this.query && this.query.size() > 0) {
            result = this.query.get(filedname);
        }

        return result;
    }

}
