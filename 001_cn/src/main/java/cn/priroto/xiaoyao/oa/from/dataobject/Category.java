/*
 * Maps one row of the OA_CATEGORY_T table to a MyBatis-Plus entity, and Jackson serializes it for
 * the API. Lombok generates its accessors, builder and constructors. Fields marked exist = false
 * are not read from or written to any column; they carry extra data alongside a row. The
 * per-instance query map, read through getQueryFiled, turns a query field key into the entity
 * property it filters on.
 */
package cn.priroto.xiaoyao.oa.from.dataobject;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;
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
import lombok.ToString;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Schema(name = "流程类型", title = "流程类型")
@TableName(value = "OA_CATEGORY_T")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class Category implements BaseDto,Serializable {

    private static final long serialVersionUID = 3650775877135330041L;

    /**
     * With ASSIGN_ID, MyBatis-Plus fills in the key itself when a row is inserted with a null id.
     * The serializer sends the id to JSON as a string.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    // 这个注解的作用是Long类型往前端传输时精度丢失的解决方法。
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id ;

    @Schema(description = "项目名称")
    @TableField(value = "CATEGORYNAME")
    private String categoryname;

    @Schema(description = "项目编码")
    @TableField(value = "CATEGORY")
    private String category;

    @Schema(description = "对应的Service名，主要是spring的service名")
    @TableField(value = "SERVICENAME")
    private String servicename;

    @Schema(description = "内置表单，使用flowable表单，0：使用本地数据，1：使用flowable表单，3:外置表单，4：其他自定义表单")
    @TableField(value = "BUILTFORM")
    private Integer builtform;

    @Schema(description = "表单地址，用户展示用户表单使用")
    @TableField(value = "FORMURL")
    private String formurl;

    @Schema(description = "表单详情")
    @TableField(value = "FORMDETAIL")
    private String formdetail;

    @Schema(description = "是否启用，0：禁用，1：启用")
    @TableField(value = "HAVEUSE")
    private Integer haveuse;

    @Schema(description = "表单分类")
    @TableField(value = "FORMTYPE")
    private String formtype;

    @Schema(description = "流程定义id")
    @TableField(value = "PROCESSDEFINITIONID")
    private String processdefinitionid;

    @Schema(description = "排序")
    @TableField(value = "FORMNO")
    private Integer formno;

    @Schema(description = "创建人，记录创建人的帐号")
    @TableField(value = "CREATEUSER")
    private String createuser;

    @Schema(description = "创建时间")
    @TableField(value = "CREATEDATE")
    private Long createdate;

    @Schema(description = "修改人，记录创建人的帐号")
    @TableField(value = "UPDATEUSER")
    private String updateuser;

    @Schema(description = "更新时间")
    @TableField(value = "UPDATETIME")
    private Long updatetime;

    @Schema(description = "隶属机构")
    @TableField(value = "DEPTID")
    private Long deptid;

    @Schema(description = "租户主键")
    @TableField(value = "TENANTID")
    private Long tenantid;

    @TableField(exist = false)
    private Tenant tenant;

    @Schema(description = "业务表主键")
    @TableField(exist = false)
    private String formid;

    @TableField(exist = false)
    String documentation;   //本次任务中的属性

    @Schema(description = "状态，审批状态 1:未提交 2:审批中 3:审批通过 ")
    @TableField(exist = false)
    private Integer states;

    /**
     * Excluded both from the table mapping and from JSON, so it lives only inside the running
     * server.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    // 查询字段名到属性名的映射
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(new AbstractMap.SimpleEntry<>("listdept","deptid"),
            new AbstractMap.SimpleEntry<>("ID","id"),
            new AbstractMap.SimpleEntry<>("CATEGORYNAME","categoryname"),
            new AbstractMap.SimpleEntry<>("CATEGORY","category"),
            new AbstractMap.SimpleEntry<>("SERVICENAME","servicename"),
            new AbstractMap.SimpleEntry<>("BUILTFORM","builtform"),
            new AbstractMap.SimpleEntry<>("FORMURL","formurl"),
            new AbstractMap.SimpleEntry<>("HAVEUSE","haveuse"),
            new AbstractMap.SimpleEntry<>("FORMTYPE","formtype"),
            new AbstractMap.SimpleEntry<>("PROCESSDEFINITIONID","processdefinitionid"),
            new AbstractMap.SimpleEntry<>("FORMNO","formno"),
            new AbstractMap.SimpleEntry<>("CREATEUSER","createuser"),
            new AbstractMap.SimpleEntry<>("CREATEDATE","createdate"),
            new AbstractMap.SimpleEntry<>("UPDATEUSER","updateuser"),
            new AbstractMap.SimpleEntry<>("UPDATETIME","updatetime"),
            new AbstractMap.SimpleEntry<>("TENANTID","tenantid")).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Looks a key up in the query map built when the object is created. Keys must match exactly:
     * "CATEGORYNAME" gives "categoryname", while "categoryname" gives null. "listdept" is the one
     * alias, and it gives "deptid". A column left out of the map, such as FORMDETAIL, also gives
     * null, so callers must handle null.
     */
    public String getQueryFiled(String filedname){
        String obj=null;
        // The map is always built when the object is created and is never empty, so this guard
        // only decides between a lookup and the default null.
        if (null!=query&&query.size()>0){
            obj= query.get(filedname);
        }
        return obj;
    }

}
