/*
 * Maps OA_USERVIEWAPPROE_T, where a row marks a user who has one business form record still to
 * view, scoped by tenant. All four Long keys serialize as JSON strings, and getQueryFiled maps
 * request field names to properties through the query map.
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
 * 当前人员最终是否查看
 * </p>
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "当前人员最终是否查看", title = "当前人员最终是否查看")
@TableName("OA_USERVIEWAPPROE_T")
public class UserViewapproe implements BaseDto, Serializable {

    private static final long serialVersionUID = 6390184413757625208L;

    /**
     * ASSIGN_ID: MyBatis-Plus generates the key on insert if it is left null, and
     * ToStringSerializer writes it as text so that JavaScript clients keep every digit.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    @Schema(description = "待查看用户主键")
    @TableField("USERID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long userid;

    @Schema(description = "表单主键，业务表主键")
    @TableField("FORMID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long formid;

    /**
     * Tenant key. Unlike Flowablecc and UserFinal, this table also stores the tenant, and the
     * tenant can be searched as TENANTID.
     */
    @Schema(description = "租户主键")
    @TableField("TENANTID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long tenantid;

    /**
     * Invisible to both MyBatis-Plus and Jackson: it has no column and no JSON field.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Maps request field names to property names; names without an entry cannot be searched.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("USERID", "userid"),
            new AbstractMap.SimpleEntry<>("FORMID", "formid"),
            new AbstractMap.SimpleEntry<>("TENANTID", "tenantid")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Exact, case-sensitive lookup over four keys: 'TENANTID' gives 'tenantid', while 'tenantId'
     * or any unlisted name gives null, as does an empty map.
     */
    @Override
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }
}
