/*
 * Maps one department record of table S_DEPARTMENT_T through MyBatis-Plus annotations, and
 * describes it for Swagger and Jackson. Most fields are columns. Three fields are marked exist =
 * false, so they are never read or written as columns: the child list, a search query, and a
 * lookup table. The lookup table maps upper-case column names to property names, and getQueryFiled
 * reads it so a column name can be turned into the matching entity property.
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
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 *
 * @Description: 部门实体类
 **/
@Schema(name = "部门主表", title = "部门主表")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("S_DEPARTMENT_T")
public class Department implements BaseDto, Serializable {

    /**
     * Fixed serial version, so serialized instances stay compatible while the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = 3878615302334830913L;

    /**
     * 流水号
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    /**
     * MyBatis-Plus fills the id with a generated number when an insert leaves it null (ASSIGN_ID).
     * It is written to JSON as a string so JavaScript clients keep every digit of the 64-bit
     * value.
     */
    @Schema(description = "部门编号,逻辑主键,由用户输入")
    @TableField("DEPTNO")
    private String deptno;
  
    @Schema(description = "部门简称")
    @TableField("DEPARTSHOTNAME")
    private String departshotname;

    @Schema(description = "部门名称")
    @TableField("DEPARTNAME")
    private String departname;

    /**
     * Holds the id of the parent Department, which links rows into a tree that listchilddept can
     * present one level at a time.
     */
    @Schema(description = "上一级部门主键，默认为0表示为第一级数据对象，非0情况表示为有上一级数据对象")
	@TableField("PARENTID")
    private Long parentid;

    @Schema(description = "记录根级部门主键，用于记录子部门所属根节点主键，默认为0，只有一层节点记录上一级节点主键")
	@TableField("DEPARTROOT")
    private Long departroot;
    
    @Schema(description = "部门级别，默认为01,分公司2:部门")
	@TableField("DLEVEL")
    private Integer dlevel;
    
    @Schema(description = "部门描述")
    @TableField("DEPARTDESC")
    private String departdesc;
    
    @Schema(description = "是否启用，0：禁用，1：启用")
    @TableField("ENABLED")
    private Integer enabled;
    
    @Schema(description = "用于社区排序使用")
    @TableField("SORTING")
    private Integer sorting;
    
    @Schema(description = "部门地址")
    @TableField("DEPARTADDRESS")
    private String departaddress;

    @Schema(description = "logo，存放图片的相对路径")
    @TableField("LOGO")
    private String logo;

    @Schema(description = "源文件目录，只能填写英文，不能有重复，放置静态化之后的html文件")
    @TableField("SOURCEPATH")
    private String sourcepath;

    @Schema(description = "版权信息")
    @TableField("COPYRIGHT")
    private String copyright;

    @Schema(description = "备案号")
    @TableField("RECORDNUMBER")
    private String recordnumber;

    @Schema(description = "模板文件夹名称,默认位置:项目根目录下的templet文件下,以当前字段名称命名,默认主页模板为index.html")
    @TableField("INDEXTEMPLET")
    private String indextemplet;

    @Schema(description = "站点关键字，用于网站的keywords搜索引擎使用")
    @TableField("KEYWORDS")
    private String keywords;

    @Schema(description = "网站描述，也是用于网站description搜索引擎使用，")
    @TableField("DESCRIPTION")
    private String description;

    /**
     * The column and property are spelled longidute. The query map uses the same spelling, so
     * renaming one without the others breaks the lookup.
     */
    @Schema(description = "经度")
    @TableField("LONGIDUTE")
    private BigDecimal longidute;

    @Schema(description = "纬度")
    @TableField("LATITUDE")
    private BigDecimal latitude;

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

    //一级子部门列表
    @TableField(exist = false)
    private List<Department> listchilddept;
    
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    
    /**
     * Built anew for each instance by the field initializer. Collectors.toMap throws
     * IllegalStateException on a duplicate key, so every column key added here must be unique.
     * Values may repeat: both "ID" and "listdept" map to "id".
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("ID","id"),//流水号
            new AbstractMap.SimpleEntry<>("DEPTNO","deptno"),//部门编号,逻辑主键,由用户输入
            new AbstractMap.SimpleEntry<>("DEPARTSHOTNAME","departshotname"),//部门简称
            new AbstractMap.SimpleEntry<>("DEPARTNAME","departname"),//部门名称
            new AbstractMap.SimpleEntry<>("PARENTID","parentid"),//上一级部门主键，默认为0表示为第一级数据对象，非0情况表示为有上一级数据对象
            new AbstractMap.SimpleEntry<>("DEPARTROOT","departroot"),//记录根级部门主键，用于记录子部门所属根节点主键，默认为0，只有一层节点记录上一级节点主键
            new AbstractMap.SimpleEntry<>("DLEVEL","dlevel"),//部门级别，默认为01,分公司2:部门
            new AbstractMap.SimpleEntry<>("DEPARTDESC","departdesc"),//部门描述
            new AbstractMap.SimpleEntry<>("ENABLED","enabled"),//是否启用，0：禁用，1：启用
            new AbstractMap.SimpleEntry<>("SORTING","sorting"),//用于社区排序使用
            new AbstractMap.SimpleEntry<>("DEPARTADDRESS","departaddress"),//部门地址
            new AbstractMap.SimpleEntry<>("LOGO","logo"),//logo，存放图片的相对路径
            new AbstractMap.SimpleEntry<>("SOURCEPATH","sourcepath"),//源文件目录，只能填写英文，不能有重复，放置静态化之后的html文件
            new AbstractMap.SimpleEntry<>("COPYRIGHT","copyright"),//版权信息
            new AbstractMap.SimpleEntry<>("RECORDNUMBER","recordnumber"),//备案号
            new AbstractMap.SimpleEntry<>("INDEXTEMPLET","indextemplet"),//模板文件夹名称,默认位置:项目根目录下的templet文件下,以当前字段名称命名,默认主页模板为index.html
            new AbstractMap.SimpleEntry<>("KEYWORDS","keywords"),//站点关键字，用于网站的keywords搜索引擎使用
            new AbstractMap.SimpleEntry<>("DESCRIPTION","description"),//网站描述，也是用于网站description搜索引擎使用，
            new AbstractMap.SimpleEntry<>("LONGIDUTE","longidute"),//经度
            new AbstractMap.SimpleEntry<>("LATITUDE","latitude"),//纬度
            new AbstractMap.SimpleEntry<>("listdept","id"),
            new AbstractMap.SimpleEntry<>("CREATEUSER","createuser"),//创建人，记录创建人的帐号
            new AbstractMap.SimpleEntry<>("CREATEDATE","createdate"),//创建时间
            new AbstractMap.SimpleEntry<>("UPDATEUSER","updateuser"),//修改人，记录创建人的帐号
            new AbstractMap.SimpleEntry<>("UPDATETIME","updatetime")//更新时间
            
            ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));
    
    /**
     * Looks up a property name by its exact, case-sensitive column key. For example, "DEPTNO"
     * gives "deptno" and "listdept" gives "id". An unlisted or lower-case key such as "deptno"
     * gives null, so callers must handle null.
     */
    public String getQueryFiled(String filedname){
        String obj = null;
         // If the map is null or empty, the lookup is skipped and obj stays null.
         if (null != this.query && this.query.size() > 0){
            obj = this.query.get(filedname);
         }
        return obj;
    }

}
