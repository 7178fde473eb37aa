/*
 * Maps one row of table S_USERONLINE_T, which records a logged-in session: account and department
 * details copied from a User, the login token, the client's browser and operating system parsed
 * from the User-Agent header, the client IP and millisecond timestamps. Lombok generates the
 * accessors, builder and constructors, and MyBatis-Plus maps each annotated field to its column
 * and assigns the id with its ASSIGN_ID strategy. Jackson writes the id as a string. Fields marked
 * exist = false stay out of the table, and the JsonIgnore ones stay out of JSON. initUserOnline
 * fills a record from a live request, and getQueryFiled turns a column name into the matching
 * property name.
 */
package cn.priroto.xiaoyao.admin.dataobject;

import cn.hutool.http.useragent.UserAgent;
import cn.hutool.http.useragent.UserAgentUtil;
import cn.priroto.xiaoyao.common.base.util.IpUtil;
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

import javax.servlet.http.HttpServletRequest;

/**
 * 描述:系统在线用户
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "在线用户", title = "在线用户")
@TableName("S_USERONLINE_T")
public class Useronline implements BaseDto ,Serializable {
    private static final long serialVersionUID = 5265674989245461013L;

    /**
     * 描述: 主键
     */
    @Schema(description = "用户流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;
    /**
     * 描述: 登陆唯一识别token
     */
    @Schema(description = "登陆token")
    @TableField("TOKEN")
    private String token;
    /**
     * 描述: 登陆账号
     */
    @Schema(description = "登陆账号")
    @TableField("LOGINNAME")
    private String loginname;
    /**
     * 描述: 用户名称
     */
    @Schema(description = "用户名")
    @TableField("USERNAME")
    private String username;
    /**
     * 描述: 所属部门主键
     */
    @Schema(description = "所属部门主键")
    @TableField("DEPARTID")
    private Long departid;
    /**
     * 描述: 所属部门名称
     */
    @Schema(description = "所属部门名称")
    @TableField("DEPARTNAME")
    private String departname;
    /**
     * 描述: 性别，0：女，1：男
     */
    @Schema(description = "性别，0：女，1：男")
    @TableField("USEX")
    private String usex;
    /**
     * 描述: 描述
     */
    @Schema(description = "描述")
    @TableField("USERDESC")
    private String userdesc;
    /**
     * 描述: 手机号
     */
    @Schema(description = "手机号")
    @TableField("MOBILE")
    private String mobile;
    /**
     * 描述: 浏览器,Chrome
     */
    @Schema(description = "浏览器")
    @TableField("BROWSER")
    private String browser;
    /**
     * 描述: 浏览器版本
     */
    @Schema(description = "浏览器版本")
    @TableField("BROWSERVERSION")
    private String browserversion;
    /**
     * 描述: 平台类型
     */
    @Schema(description = "平台类型")
    @TableField("PLATFORMTYPE")
    private String platformtype;
    /**
     * 描述: 平台系列
     */
    @Schema(description = "平台系列")
    @TableField("PLATFORMSERIES")
    private String platformseries;
    /**
     * 描述: 平台版本号
     */
    @Schema(description = "平台版本号")
    @TableField("PLATFORMVERSION")
    private String platformversion;
    /**
     * 描述: 访问IP地址
     */
    @Schema(description = "访问IP地址")
    @TableField("REQUESTIP")
    private String requestip;
    /**
     * 描述: 创建时间
     */
    @Schema(description = "创建时间")
    @TableField("CREATEDATE")
    private Long createdate;
    /**
     * 描述: 最后访问时间
     */
    @Schema(description = "最后访问时间")
    @TableField("LASTTIME")
    private Long lasttime;

    /**
     * Held only in memory: it is neither a table column nor part of the JSON output.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Keys are the upper-case column names from the TableField annotations and values the Java
     * property names, built once per instance; Collectors.toMap throws IllegalStateException on a
     * repeated key, so adding an entry whose column is already listed makes every construction
     * fail.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(new AbstractMap.SimpleEntry<>("ID", "id")
            , new AbstractMap.SimpleEntry<>("TOKEN", "token")
            , new AbstractMap.SimpleEntry<>("LOGINNAME", "loginname")
            , new AbstractMap.SimpleEntry<>("USERNAME", "username")
            , new AbstractMap.SimpleEntry<>("DEPARTID", "departid")
            , new AbstractMap.SimpleEntry<>("DEPARTNAME", "departname")
            , new AbstractMap.SimpleEntry<>("USEX", "usex")
            , new AbstractMap.SimpleEntry<>("USERDESC", "userdesc")
            , new AbstractMap.SimpleEntry<>("MOBILE", "mobile")
            , new AbstractMap.SimpleEntry<>("BROWSER", "browser")
            , new AbstractMap.SimpleEntry<>("BROWSERVERSION", "browserversion")
            , new AbstractMap.SimpleEntry<>("PLATFORMTYPE", "platformtype")
            , new AbstractMap.SimpleEntry<>("PLATFORMSERIES", "platformseries")
            , new AbstractMap.SimpleEntry<>("PLATFORMVERSION", "platformversion")
            , new AbstractMap.SimpleEntry<>("REQUESTIP", "requestip")
            , new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate")
            , new AbstractMap.SimpleEntry<>("LASTTIME", "lasttime")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Exact, case-sensitive lookup from column name to property name: "LOGINNAME" gives
     * "loginname", while "loginname" or an unknown column gives null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        // When the map is null or empty the lookup is skipped and the method returns null, the
        // same result as a column not in the map.
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }

    /**
     * Copies identity fields from user and client details from request onto this record; id and
     * lasttime are left untouched, and user and request must not be null because both are
     * dereferenced.
     */
    public void initUserOnline(User user,String token,HttpServletRequest request){
        String ua = request.getHeader("User-Agent");
        final UserAgent userAgent = UserAgentUtil.parse(ua);
        // Browser and platform fields are set only when parsing yields a result; otherwise they
        // keep whatever values they already had.
        if (null != userAgent) {
            this.setBrowser(userAgent.getBrowser().toString());
            this.setBrowserversion(userAgent.getVersion());
            this.setPlatformseries(userAgent.getOs().toString());
            this.setPlatformtype(userAgent.getPlatform().toString());
            this.setPlatformversion(userAgent.getOsVersion());
        }
        this.setToken(token);
        // Session start is stored as epoch milliseconds from the system clock, in the same Long
        // form as lasttime.
        this.setCreatedate(System.currentTimeMillis());
        this.setDepartid(user.getDepartmentId());
        this.setDepartname(user.getDepartname());
        this.setLoginname(user.getLoginname());
        this.setMobile(user.getMobile());
        // The client address comes from IpUtil, so which header or socket value wins is decided
        // there, not here.
        String ip = IpUtil.getIpAddr(request);
        this.setRequestip(ip);
        this.setUserdesc(user.getUserdesc());
        this.setUsername(user.getUsername());
        this.setUsex(user.getUsex());
    }
}
