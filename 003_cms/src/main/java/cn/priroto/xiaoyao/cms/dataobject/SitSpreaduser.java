/*
 * Holds one promoted user record from table CMS_SPREADUSER_TAB, with each persisted field bound to
 * its upper-case column by MyBatis-Plus annotations and described for the OpenAPI schema. Lombok
 * supplies the accessors, both constructors and a builder. Two fields are marked as not existing
 * in the table: a search query carried next to the record, and a map from request field keys to
 * property names. getQueryFiled reads only that map, so callers can turn an incoming key such as a
 * column name into the property name used for querying.
 */
package cn.priroto.xiaoyao.cms.dataobject;

import cn.priroto.xiaoyao.common.base.jsonDomain.DateSerializer;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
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
 * 推广用户信息实体对象<br>
 */
@Data
@TableName("CMS_SPREADUSER_TAB")
@NoArgsConstructor
@AllArgsConstructor
@Schema(name="推广用户信息",title="推广用户信息")
@Builder
public class SitSpreaduser implements BaseDto,Serializable {
    
    /**
     * serialVersion
     */
    private static final long serialVersionUID = 5110023704919422695L;

    /**
     * 用户流水号
     */
    @Schema(description = "用户流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField ("ID")
    private Long id;
    
    /**
     * 用户名
     */
    @Schema(description = "用户名")
    @TableField ("USERNAME")
    private String username;
    
    /**
     * 性别，0：女，1：男，2：未知
     */
    @TableField ("USEX")
    @Schema(description = "性别，0：女，1：男，2：未知")
    private String usex;
    
    /**
     * 描述
     */
    @Schema(description = "描述")
    @TableField ("USERDESC")
    private String userdesc;
    
    /**
     * 来源定位城市
     */
    @Schema(description = "来源定位城市")
    @TableField ("CLUE_CITY")
    private String clueCity;
    
    /**
     * Lead mobile number from column CLUE_MOBILE, kept apart from the MOBILE column; it is stored
     * as text, so no number format is checked here.
     */
    @Schema(description = "null")
    @TableField ("CLUE_MOBILE")
    private String clueMobile;
    
    /**
     * 面积，单位：平米
     */
    @Schema(description = "面积,单位：平米")
    @TableField ("HOUSE_AREA")
    private String houseArea;
    
    /**
     * Lead age from column CLUE_AGE, held as a String, so this class applies no numeric range or
     * parsing.
     */
    @Schema(description = "null")
    @TableField ("CLUE_AGE")
    private String clueAge;
    
    /**
     * Lead address from column CLUE_ADDRESS, free text with no length rule at this level.
     */
    @Schema(description = "null")
    @TableField ("CLUE_ADDRESS")
    private String clueAddress;
    
    /**
     * 是否重复，0重复，1正常，通过手机号判断重复
     */
    @Schema(description = "是否重复，0重复，1正常，通过手机号判断重复")
    @TableField ("ISREPEAT")
    private Integer isrepeat;
    
    /**
     * 用户备注留言
     */
    @Schema(description = "用户备注留言")
    @TableField ("CLUE_REMARK")
    private String clueRemark;
    
    /**
     * 手机号
     */
    @Schema(description = "手机号")
    @TableField ("MOBILE")
    private String mobile;
    
    /**
     * 电子邮箱
     */
    @Schema(description = "电子邮箱")
    @TableField ("EMAIL")
    private String email;
    
    /**
     * 用户头像
     */
    @TableField ("USERICON")
    @Schema(description = "用户头像")
    private String usericon;
    
    /**
     * 用户来源，1：系统用户，其他来源通过数据字典获取
     */
    @TableField ("USERTYPE")
    @Schema(description = "用户来源，1：系统用户，其他来源通过数据字典获取")
    private Long usertype;
    
    /**
     * 信息是否完善,默认为0:标示完善,1:待完善,2:信息有误(用户提供有误信息),3:用户身份证照片发送错误 ，用户记录用户是否下载，10：未下载，11：下载，13：已经同步
     */
    @Schema(description = "信息是否完善,默认为0:标示完善,1:待完善,2:信息有误(用户提供有误信息),3:用户身份证照片发送错误 ，用户记录用户是否下载，10：未下在，11：下载，13：已经同步")
    @TableField ("PERFECT")
    private Integer perfect;
    
    /**
     * 注册来源,用于记录用户注册信息是从哪个站点来的
     */
    @Schema(description = "注册来源,用于记录用户注册信息是从哪个站点来的")
    @TableField ("FROMSIT")
    private Long fromsit;
    
    /**
     * 创建时间
     */
    @Schema(description = "创建时间")
    @TableField ("CREATEDATE")
    @JsonSerialize(using = DateSerializer.class)
    private Long createdate;
    
    /**
     * 更新时间
     */
    @Schema(description = "更新时间")
    @TableField ("UPDATETIME")
    private Long updatetime;
    
    /**
     * 是否有效，用于回传其他平台
     */
    @Schema(description = "是否有效，用于回传其他平台")
    @TableField ("ISUSE")
    private Integer isuse;
    
    /**
     * 是否发送成功，0：未发送，1：发送成功，2：发送失败
     */
    @Schema(description = "是否发送成功，0：未发送，1：发送成功，2：发送失败")
    @TableField ("ISSEND")
    private Integer issend;
    
    /**
     * 隶属部门
     */
    @Schema(description = "隶属部门")
    @TableField ("DEPTID")
    private Long deptid;
    
    /**
     * 修改人，记录创建人的帐号
     */
    @Schema(description = "修改人，记录创建人的帐号")
    @TableField ("UPDATEUSER")
    private String updateuser;

    /**
     * Marked as not existing, so MyBatis-Plus leaves it out of generated SQL; it only carries
     * search conditions alongside the record and has no key in the query map.
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;
    
    /**
     * 转换查询字段的默认信息
     */
    @TableField(exist = false)
    private final Map<String, String> query = Stream.of(
        new AbstractMap.SimpleEntry<>("listdept", "deptid"),
        new AbstractMap.SimpleEntry<>("ID", "id"),
        new AbstractMap.SimpleEntry<>("USERNAME", "username"),
        new AbstractMap.SimpleEntry<>("USEX", "usex"),
        new AbstractMap.SimpleEntry<>("USERDESC", "userdesc"),
        new AbstractMap.SimpleEntry<>("CLUE_CITY", "clueCity"),
        new AbstractMap.SimpleEntry<>("CLUE_MOBILE", "clueMobile"),
        new AbstractMap.SimpleEntry<>("HOUSE_AREA", "houseArea"),
        new AbstractMap.SimpleEntry<>("CLUE_AGE", "clueAge"),
        new AbstractMap.SimpleEntry<>("CLUE_ADDRESS", "clueAddress"),
        new AbstractMap.SimpleEntry<>("ISREPEAT", "isrepeat"),
        new AbstractMap.SimpleEntry<>("CLUE_REMARK", "clueRemark"),
        new AbstractMap.SimpleEntry<>("MOBILE", "mobile"),
        new AbstractMap.SimpleEntry<>("EMAIL", "email"),
        new AbstractMap.SimpleEntry<>("USERICON", "usericon"),
        new AbstractMap.SimpleEntry<>("USERTYPE", "usertype"),
        new AbstractMap.SimpleEntry<>("PERFECT", "perfect"),
        new AbstractMap.SimpleEntry<>("FROMSIT", "fromsit"),
        new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate"),
        new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime"),
        new AbstractMap.SimpleEntry<>("ISUSE", "isuse"),
        new AbstractMap.SimpleEntry<>("ISSEND", "issend"),
        new AbstractMap.SimpleEntry<>("DEPTID", "deptid"),
        new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));
    
    /**
     * Translates a request key into a property name through the query map, built for each instance
     * from fixed pairs; Collectors.toMap would throw on a repeated key, so each key must stay
     * unique. Lookup is exact and case-sensitive: "USERNAME" gives "username", "listdept" gives
     * "deptid", but "username" gives null.
     */
    public String getQueryFiled(String filedname) {
        // Starts as null so that a key missing from the map yields null.
        String obj = null;
        // The null and size check makes a missing or empty map return null instead of throwing.
        if (null != query && query.size() > 0) {
            // A plain Map.get, so only the listed keys match; there is no trimming or case
            // folding.
            obj = query.get(filedname);
        }
        // Callers must handle null, which marks a key with no mapped property.
        return obj;
    }
}
