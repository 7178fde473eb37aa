/*
 * Sysmethod is a MyBatis-Plus entity for table S_SYSMETHOD_T, with each field bound to an
 * upper-case column. Jackson serializes it to JSON. Two fields have no column and are kept out of
 * JSON: a SearchQuery holder and a fixed map from column names to property names. getQueryFiled
 * reads that map, so a caller holding a column name gets back the matching property name.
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
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * With callSuper false, equals and hashCode compare only this class's own fields, including the
 * query map and the SearchQuery holder.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
@Schema(name = "系统操作表,存放添加、删除、修改功能按", title = "系统操作表,存放添加、删除、修改功能按")
@TableName("S_SYSMETHOD_T")
public class Sysmethod implements BaseDto, Serializable {

    private final static long serialVersionUID = 1341018825212338195L;
    /**
     * ASSIGN_ID lets MyBatis-Plus generate the id on insert when it is null. ToStringSerializer
     * writes the id as a JSON string, so JavaScript clients keep its full precision beyond 2^53.
     */
    @Schema(description = "关键字流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using= ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;//关键字流水号

    @Schema(description = "方法名")
    @TableField(value = "METHODNAME")
    private String methodname;//方法名

    @Schema(description = "描述")
    @TableField(value = "METHODDESC")
    private String methoddesc;//描述

    @Schema(description = "操作按钮的图标路径，当该列的值不为空时使用，如果为空时，使用方法关键字")
    @TableField(value = "ICONMAGE")
    private String iconmage;//操作按钮的图标路径，当该列的值不为空时使用，如果为空时，使用方法关键字

    @Schema(description = "方法关键字")
    @TableField(value = "METHODKEY")
    private String methodkey;//方法关键字

    @Schema(description = "类型字段，1：方法类型，其他待定")
    @TableField(value = "MTYPE")
    private Integer mtype;//类型字段，1：方法类型，其他待定

    @Schema(description = "是否在页面列表操作列展示，默认为0：表示只在工具条展示，1：表示即在工具条展示也在列表中展示，2：表示只在操作列展示")
    @TableField(value = "ISCOLUMN")
    private Integer iscolumn;//是否在页面列表操作列展示，默认为0：表示只在工具条展示，1：表示即在工具条展示也在列表中展示，2：表示只在操作列展示

    @Schema(description = "调用方法，页面调用的js方法，该方法仅在列操作中起作用")
    @TableField(value = "ACTIONMETHOD")
    private String actionmethod;//调用方法，页面调用的js方法，该方法仅在列操作中起作用

    @Schema(description = "排序")
    @TableField(value = "CONO")
    private Integer cono;//排序

    /**
     * exist false means no column is read or written for this field, and JsonIgnore keeps it out
     * of request and response bodies.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    /**
     * <p>
     * 静态搜索字段，规则，key：数据库列名，value：实体类中的属性名
     * </p>
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
                    new AbstractMap.SimpleEntry<>("ID", "id"),//关键字流水号
                    new AbstractMap.SimpleEntry<>("METHODNAME", "methodname"),//方法名
                    new AbstractMap.SimpleEntry<>("METHODDESC", "methoddesc"),//描述
                    new AbstractMap.SimpleEntry<>("ICONMAGE", "iconmage"),//操作按钮的图标路径，当该列的值不为空时使用，如果为空时，使用方法关键字
                    new AbstractMap.SimpleEntry<>("METHODKEY", "methodkey"),//方法关键字
                    new AbstractMap.SimpleEntry<>("MTYPE", "mtype"),//类型字段，1：方法类型，其他待定
                    new AbstractMap.SimpleEntry<>("ISCOLUMN", "iscolumn"),//是否在页面列表操作列展示，默认为0：表示只在工具条展示，1：表示即在工具条展示也在列表中展示，2：表示只在操作列展示
                    new AbstractMap.SimpleEntry<>("ACTIONMETHOD", "actionmethod"),//调用方法，页面调用的js方法，该方法仅在列操作中起作用
                    new AbstractMap.SimpleEntry<>("CONO", "cono")//排序
            )
            .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Looks up the property name for a column name, for example "METHODKEY" gives "methodkey". The
     * lookup is case-sensitive, so "methodkey" gives null, as does any unknown column or an empty
     * map.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != this.query && this.query.size() > 0) {
            obj = this.query.get(filedname);
        }
        return obj;
    }
}
