/*
 * Maps one row of the S_LOG_T operation-log table for MyBatis-Plus, with each property bound to
 * the upper-case column named in its @TableField. Lombok generates the accessors, a builder and
 * the no-argument and all-argument constructors. Two members have no column: a SearchQuery holder
 * and a fixed map from column names to property names. getQueryFiled reads that map, so callers
 * can turn a column name into the matching property name.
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
 * 日志管理表
 * **/
@Data
@Builder
@Schema(name = "日志管理表", title = "日志管理表")
@TableName("S_LOG_T")
@NoArgsConstructor
@AllArgsConstructor
public class Log implements BaseDto,Serializable {
    /**
     * Changing this value makes log objects serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 8018542802245241713L;
    /**
     * With ASSIGN_ID, MyBatis-Plus fills in the key on insert when it is null. ToStringSerializer
     * writes the Long as a JSON string, so JavaScript clients do not lose digits of large 64-bit
     * ids.
     */
    @Schema(description = "日志流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    @Schema(description = "操作")
    @TableField(value = "DESCRIPTION")
    private String description;

    @Schema(description = "访问的类以及方法")
    @TableField(value = "METHOD")
    private String method;

    @Schema(description = "日志类型默认为0未定义操作1：登陆2：退出3:service层操作")
    @TableField(value = "LOGTYPE")
    private Integer logtype;

    @Schema(description = "访问IP地址")
    @TableField(value = "REQUESTIP")
    private String requestip;

    @Schema(description = "错误代码")
    @TableField(value = "EXCEPTIONCODE")
    private String exceptioncode;

    @Schema(description = "错误内容")
    @TableField(value = "EXCEPTIONDETAIL")
    private String exceptiondetail;

    @Schema(description = "获取用户请求方法的参数并序列化为JSON格式字符串  ")
    @TableField(value = "PARAMS")
    private String params;

    @Schema(description = "浏览器")
    @TableField(value = "BROWSER")
    private String browser;

    @Schema(description = "浏览器版本")
    @TableField(value = "BROWSERVERSION")
    private String browserversion;

    @Schema(description = "平台类型")
    @TableField(value = "PLATFORMTYPE")
    private String platformtype;

    @Schema(description = "平台系列")
    @TableField(value = "PLATFORMSERIES")
    private String platformseries;

    @Schema(description = "平台版本号")
    @TableField(value = "PLATFORMVERSION")
    private String platformversion;

    @Schema(description = "登录的账号")
    @TableField(value = "LOGINNAME")
    private String loginname;

    /**
     * The creation time is kept as a plain Long column, not a date type, so any conversion is left
     * to the code that reads or writes it.
     */
    @Schema(description = "日志创建时间")
    @TableField(value = "CREATEDATE")
    private Long createdate;

    /**
     * Holds only the operator's key; the name in username is stored alongside it and is not looked
     * up from this id here.
     */
    @Schema(description = "操作人主键")
    @TableField(value = "USERID")
    private Long userid;

    @Schema(description = "操作人姓名")
    @TableField(value = "USERNAME")
    private String username;

    @Schema(description = "http请求代理信息，用于保存http的“User-Agent”所有信息")
    @TableField(value = "USERAGENT")
    private String useragent;

    @Schema(description = "所属机构主键")
    @TableField(value = "DEPTID")
    private Long deptid;

    /**
     * exist = false keeps this field out of the generated SQL, so it travels only with the Java
     * object and its JSON.
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;


    //列名到属性名的映射
    @TableField(exist = false)
    private final Map<String, String> query = Stream.<AbstractMap.SimpleEntry<String, String>>of(new AbstractMap.SimpleEntry<String, String>("ID", "id"),
            new AbstractMap.SimpleEntry<String, String>("DESCRIPTION", "description"), new AbstractMap.SimpleEntry<String, String>("METHOD", "method"),
            new AbstractMap.SimpleEntry<String, String>("LOGTYPE", "logtype"), new AbstractMap.SimpleEntry<String, String>("REQUESTIP", "requestip"),
            new AbstractMap.SimpleEntry<String, String>("EXCEPTIONCODE", "exceptioncode"), new AbstractMap.SimpleEntry<String, String>("EXCEPTIONDETAIL", "exceptiondetail"),
            new AbstractMap.SimpleEntry<String, String>("PARAMS", "params"), new AbstractMap.SimpleEntry<String, String>("BROWSER", "browser"),
            new AbstractMap.SimpleEntry<String, String>("BROWSERVERSION", "browserversion"), new AbstractMap.SimpleEntry<String, String>("PLATFORMTYPE", "platformtype"),
            new AbstractMap.SimpleEntry<String, String>("PLATFORMSERIES", "platformseries"), new AbstractMap.SimpleEntry<String, String>("PLATFORMVERSION", "platformversion"),
            new AbstractMap.SimpleEntry<String, String>("LOGINNAME", "loginname"), new AbstractMap.SimpleEntry<String, String>("CREATEDATE", "createdate"),
            new AbstractMap.SimpleEntry<String, String>("USERID", "userid"), new AbstractMap.SimpleEntry<String, String>("USERNAME", "username"),
            new AbstractMap.SimpleEntry<String, String>("USERAGENT", "useragent"), new AbstractMap.SimpleEntry<String, String>("DEPTID", "deptid"))
            .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Looks up the property name for a column name in the map built above. The lookup is
     * case-sensitive: "LOGINNAME" gives "loginname", but "loginname" or an unknown column gives
     * null. Callers must handle the null.
     */
    public String getQueryFiled(String filedname){
        // Stays null unless a map entry is found, so every miss falls through to the same null
        // return.
        String obj = null;
        // The map is final and filled when the object is created, so this check only skips the
        // lookup when the map is null or empty.
        if (null != this.query && this.query.size() > 0){
            // The map comes from Collectors.toMap, a HashMap, so a null column name also returns
            // null instead of throwing.
            obj = this.query.get(filedname);
        }
        return obj;
    }
}
