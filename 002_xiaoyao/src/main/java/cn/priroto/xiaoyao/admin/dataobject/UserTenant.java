/*
 * Maps one row of S_USER_TENANT_T, which links a user to a tenant with a status, to a MyBatis-Plus
 * entity. Lombok supplies its accessors, constructors and builder. Two non-column fields hold a
 * search query and a fixed table of column-name to property-name pairs, and getQueryFiled reads
 * that table to turn an incoming column key into the matching property name.
 */
package cn.priroto.xiaoyao.admin.dataobject;

import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <p>
 * 用户与租户关系
 * </p>
 *
 */
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Schema(name = "用户与租户关系", title = "用户与租户关系")
@TableName("S_USER_TENANT_T")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UserTenant implements BaseDto, Serializable {

    private static final long serialVersionUID = -2004997845154916373L;

    /**
     * MyBatis-Plus assigns this key on insert when it is null. Jackson writes it as a JSON string,
     * so the 64-bit value keeps every digit in clients that parse numbers as doubles.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    @Schema(description = "用户主键")
    @TableField("USERID")
    private Long userid;

    @Schema(description = "租户主键")
    @TableField("TENANTID")
    private Long tenantid;

    @Schema(description = "状态(1 正常 2 离职 3 待审核 4 拒绝 5 邀请加入)")
    @TableField("STATUS")
    private Integer status;

    @Schema(description = "创建人，记录创建人的帐号")
    @TableField("CREATEUSER")
    private String createuser;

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
     * This is not a table column, so MyBatis-Plus skips it. Unlike the department entity it has no
     * JsonIgnore, so Jackson includes it.
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Each instance builds this map once, and Collectors.toMap throws on a repeated key, so every
     * key must stay distinct. Because it is final and initialised, it is left out of the all-args
     * constructor and the builder.
     */
    @TableField(exist = false)
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("listdept", "deptid"),
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("USERID", "userid"),
            new AbstractMap.SimpleEntry<>("TENANTID", "tenantid"),
            new AbstractMap.SimpleEntry<>("STATUS", "status"),
            new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser"),
            new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate"),
            new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser"),
            new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * The lookup is exact and case-sensitive: "USERID" gives "userid" and "listdept" gives
     * "deptid", while "userid" or any unknown key gives null.
     */
    public String getQueryFiled(final String filedname) {
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }
}
