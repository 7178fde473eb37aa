/*
 * Defines the tenant record stored in table S_TENANT_T through MyBatis-Plus. Each property is
 * bound to an upper-case column and described for the OpenAPI schema. On insert, MyBatis-Plus
 * generates the id with its ASSIGN_ID strategy. The id is written to JSON as a string, so clients
 * that read JSON numbers as doubles still receive every digit. Two extra fields are neither
 * columns nor JSON output: a SearchQuery holder and a fixed lookup table. getQueryFiled reads that
 * table to turn an incoming column-style name into the matching Java property name.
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
 * 多租户管理
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("S_TENANT_T")
@Schema(name = "多租户管理",title = "多租户管理")
public class Tenant implements BaseDto, Serializable {

    /**
     * Kept fixed so serialized tenants stay readable after the class changes; altering it makes
     * instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -421629635552978382L;

    /**
     * 流水号
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;
    /**
     * 租户名称
     */
    @Schema(description = "租户名称")
    @TableField(value = "NAME")
    private String name;

    /**
     * 开始时间
     */
    @Schema(description = "开始时间")
    @TableField(value = "STARTDATE")
    private Long startdate;

    /**
     * 结束时间
     */
    @Schema(description = "结束时间")
    @TableField(value = "ENDDATE")
    private Long enddate;

    /**
     * 状态 1正常 0冻结
     */
    @Schema(description = "状态 1正常 0冻结")
    @TableField(value = "STATUS")
    private Integer status;

    /**
     * 所属行业
     */
    @Schema(description = "所属行业")
    @TableField(value = "TRADE")
    private String trade;

    /**
     * 公司规模
     */
    @Schema(description = "公司规模")
    @TableField(value = "COMPANYSIZE")
    private String companysize;

    /**
     * 公司地址
     */
    @Schema(description = "公司地址")
    @TableField(value = "COMPANYADDRESS")
    private String companyaddress;

    /**
     * 公司LOGO
     */
    @Schema(description = "公司LOGO")
    @TableField(value = "COMPANYLOGO")
    private String companylogo;

    /**
     * 门牌号
     */
    @Schema(description = "门牌号")
    @TableField(value = "COMPANTNO")
    private String compantno;

    /**
     * 工作地点
     */
    @Schema(description = "工作地点")
    @TableField(value = "COMPANYPLACE")
    private String companyplace;

    /**
     * 域名
     */
    @Schema(description = "域名")
    @TableField(value = "DOMAIN")
    private String domain;

    /**
     * 登录背景图片
     */
    @Schema(description = "登录背景图片")
    @TableField(value = "BACKIMG")
    private String backimg;

    /**
     * 允许申请管理员 1允许 0不允许
     */
    @Schema(description = "允许申请管理员 1允许 0不允许")
    @TableField(value = "APPLYADMIN")
    private Integer applyadmin;

    /**
     * 创建人，记录创建人的帐号
     */
    @Schema(description = "创建人，记录创建人的帐号")
    @TableField(value = "CREATEUSER")
    private String createuser;

    /**
     * 创建时间
     */
    @Schema(description = "创建时间")
    @TableField(value = "CREATEDATE")
    private Long createdate;

    /**
     * 修改人，记录创建人的帐号
     */
    @Schema(description = "修改人，记录创建人的帐号")
    @TableField(value = "UPDATEUSER")
    private String updateuser;

    /**
     * 更新时间
     */
    @Schema(description = "更新时间")
    @TableField(value = "UPDATETIME")
    private Long updatetime;

    /**
     * 三方系统标识，用于第三方系统标志使用
     */
    @Schema(description = "三方系统标识，用于第三方系统标志使用")
    @TableField(value = "OTHERNO")
    private String otherno;

    /**
     * exist = false keeps it out of every generated SQL statement, and JsonIgnore keeps it out of
     * request and response bodies. It therefore only carries a SearchQuery alongside the entity
     * inside Java code.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Built separately for each instance, mapping column-style keys to property names, and
     * excluded from SQL and JSON like the field above. Collectors.toMap throws
     * IllegalStateException on a repeated key, so any new entry needs a key not already listed.
     * Adding a column to the entity without adding its entry here makes getQueryFiled return null
     * for that column.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("listdept", "deptid"),
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("NAME", "name"),
            new AbstractMap.SimpleEntry<>("STARTDATE", "startdate"),
            new AbstractMap.SimpleEntry<>("ENDDATE", "enddate"),
            new AbstractMap.SimpleEntry<>("STATUS", "status"),
            new AbstractMap.SimpleEntry<>("TRADE", "trade"),
            new AbstractMap.SimpleEntry<>("COMPANYSIZE", "companysize"),
            new AbstractMap.SimpleEntry<>("COMPANYADDRESS", "companyaddress"),
            new AbstractMap.SimpleEntry<>("COMPANYLOGO", "companylogo"),
            new AbstractMap.SimpleEntry<>("COMPANTNO", "compantno"),
            new AbstractMap.SimpleEntry<>("COMPANYPLACE", "companyplace"),
            new AbstractMap.SimpleEntry<>("DOMAIN", "domain"),
            new AbstractMap.SimpleEntry<>("BACKIMG", "backimg"),
            new AbstractMap.SimpleEntry<>("APPLYADMIN", "applyadmin"),
            new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser"),
            new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate"),
            new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser"),
            new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime"),
            new AbstractMap.SimpleEntry<>("OTHERNO", "otherno")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * 获取映射的查询字段名称
     *
     * @param filedname 字段名称
     * @return String
     */
    public String getQueryFiled(String filedname) {
        // Stays null when no mapping applies, and that null is returned as is, so every caller
        // must handle a null result.
        String obj = null;
        if (null != query && query.size() > 0) {
            // The lookup is exact and case-sensitive. For example, "COMPANYSIZE" gives
            // "companysize", while "companysize" or "Name" give null. "listdept" is the only key
            // that does not name a column of this table, and it yields "deptid".
            obj = query.get(filedname);
        }
        // Returns the mapped property name, or null both for unknown names and for an empty table.
        return obj;
    }
}
