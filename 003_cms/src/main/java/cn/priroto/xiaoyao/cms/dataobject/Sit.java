/*
 * Maps one row of the CMS_SIT_T site table to a MyBatis-Plus entity. Lombok generates the
 * accessors, builder and constructors, and Swagger annotations document each property. Each
 * persisted field names its upper-case column in @TableField. Three fields marked exist = false
 * travel with the object but are left out of generated SQL. The query map and getQueryFiled
 * together turn an upper-case column key, or the alias listdept, into the matching Java property
 * name.
 */
package cn.priroto.xiaoyao.cms.dataobject;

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
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 站点信息表
 **/
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@Schema(name = "站点管理表" , title = "站点管理表")
@TableName(value = "CMS_SIT_T" )
public class Sit implements BaseDto, Serializable {

    private static final long serialVersionUID = 2520288864065780870L;

    /**
     * When id is null on insert, IdType.ASSIGN_ID has MyBatis-Plus fill it with a generated
     * numeric key. ToStringSerializer writes it to JSON as a string, so JavaScript clients, whose
     * numbers lose precision past 2^53, read the full value.
     */
    @Schema(description = "主键")
    @TableId(value = "id",type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

     @Schema(description = "站点名称")
     @TableField(value = "SNAME")
     private String sname;

     @Schema(description = "域名")
     @TableField(value = "SITDOMAIN")
     private String sitdomain;

     @Schema(description = "源文件目录，只能填写英文，不能有重复，放置静态化之后的html文件")
     @TableField(value = "SOURCEPATH")
     private String sourcepath;

     @Schema(description = "排列序号")
     @TableField(value = "ORDERNUM")
     private Integer ordernum;

     @Schema(description = "是否有效，0：有效，1：无效")
     @TableField(value = "ISVALID")
     private Integer isvalid;

     @Schema(description = "logo，存放图片的相对路径")
     @TableField(value = "LOGO")
     private String logo;

     @Schema(description = "小logo图标")
     @TableField(value = "LIMITLOGO")
     private String limitlogo;

     @Schema(description = "版权信息")
     @TableField(value = "COPYRIGHT")
     private String copyright;

     @Schema(description = "备案号")
     @TableField(value = "RECORDNUMBER")
     private String recordnumber;

     /**
      * Held as a String although id is a Long, so matching a child's parentid against a parent's
      * id needs a conversion, for example id 42 against "42".
      */
     @Schema(description = "上一级站点主键，默认为0")
     @TableField(value = "PARENTID")
     private String parentid;

     @Schema(description = "模板文件所在的目录名称仅仅记录文件夹名称,存放模板组,用于区分站点群下的模板,防止使用错误的模板造成静态化失败")
     @TableField(value = "TEMPLETFILENAME")
     private String templetfilename;

     @Schema(description = "模板文件夹名称,默认位置:项目根目录下的templet文件下,以当前字段名称命名,默认主页模板为index.html")
     @TableField(value = "INDEXTEMPLET")
     private String indextemplet;

     @Schema(description = "站点关键字，用于网站的keywords搜索引擎使用")
     @TableField(value = "KEYWORDS")
     private String keywords;

     @Schema(description = "网站描述，也是用于网站description搜索引擎使用，")
     @TableField(value = "DESCRIPTION")
     private String description;

     @Schema(description = "其他外键关联，目前记录机构主键，以及项目主键")
     @TableField(value = "OTHERID")
     private String otherid;

     @Schema(description = "热线电话")
     @TableField(value = "HOTTEL")
     private String hottel;

     @Schema(description = "咨询qq")
     @TableField(value = "QQCODE")
     private String qqcode;

     @Schema(description = "隶属部门")
     @TableField(value = "DEPTID")
     private Long deptid;

     @Schema(description = "创建人，记录创建人的帐号")
     @TableField(value = "CREATEUSER")
     private String createuser;

     /**
      * createdate and updatetime hold plain Long numbers rather than date types; the code here
      * sets no unit for them.
      */
     @Schema(description = "创建时间")
     @TableField(value = "CREATEDATE")
     private Long createdate;

     @Schema(description = "修改人，记录创建人的帐号")
     @TableField(value = "UPDATEUSER")
     private String updateuser;

     @Schema(description = "更新时间")
     @TableField(value = "UPDATETIME")
     private Long updatetime;


    /**
     * Not a column: exist = false keeps it out of MyBatis-Plus inserts, updates and selects, so it
     * only carries search criteria alongside the entity.
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Also excluded from SQL, so a value set here is not stored and comes back null when the
     * entity is read from the table.
     */
    @TableField(exist = false)
    private String pageurl;
    @TableField(exist = false)
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("listdept", "deptid"),
            new AbstractMap.SimpleEntry<>("ID","id"),
            new AbstractMap.SimpleEntry<>("SNAME","sname"),
            new AbstractMap.SimpleEntry<>("SITDOMAIN","sitdomain"),
            new AbstractMap.SimpleEntry<>("SOURCEPATH","sourcepath"),
            new AbstractMap.SimpleEntry<>("ORDERNUM","ordernum"),
            new AbstractMap.SimpleEntry<>("ISVALID","isvalid"),
            new AbstractMap.SimpleEntry<>("LOGO","logo"),
            new AbstractMap.SimpleEntry<>("LIMITLOGO","limitlogo"),
            new AbstractMap.SimpleEntry<>("COPYRIGHT","copyright"),
            new AbstractMap.SimpleEntry<>("RECORDNUMBER","recordnumber"),
            new AbstractMap.SimpleEntry<>("PARENTID","parentid"),
            new AbstractMap.SimpleEntry<>("TEMPLETFILENAME","templetfilename"),
            new AbstractMap.SimpleEntry<>("INDEXTEMPLET","indextemplet"),
            new AbstractMap.SimpleEntry<>("KEYWORDS","keywords"),
            new AbstractMap.SimpleEntry<>("DESCRIPTION","description"),
            new AbstractMap.SimpleEntry<>("OTHERID","otherid"),
            new AbstractMap.SimpleEntry<>("HOTTEL","hottel"),
            new AbstractMap.SimpleEntry<>("QQCODE","qqcode"),
            new AbstractMap.SimpleEntry<>("DEPTID","deptid"),
            new AbstractMap.SimpleEntry<>("CREATEUSER","createuser"),
            new AbstractMap.SimpleEntry<>("CREATEDATE","createdate"),
            new AbstractMap.SimpleEntry<>("UPDATEUSER","updateuser"),
            new AbstractMap.SimpleEntry<>("UPDATETIME","updatetime")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Returns the property name stored for a column key, or null when the key is absent. The
     * lookup is case-sensitive, so "SITDOMAIN" gives "sitdomain" and "listdept" gives "deptid",
     * while "sitdomain" gives null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if(null != query && query.size()>0){
            obj = query.get(filedname);
        }
        return obj;
    }
}
