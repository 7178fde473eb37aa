/*
 * Persistent entity for the ocr_plan table: MyBatis-Plus annotations bind each field to an
 * upper-case column, and Jackson writes ids as strings and times through DateSerializer. Lombok
 * supplies accessors, a builder and constructors. Three fields are not columns: an attached
 * tenant, a search query, and a fixed map from column names to property names. getQueryFiled reads
 * that map to turn a column name into a property name.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;
import cn.priroto.xiaoyao.common.base.jsonDomain.DateSerializer;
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
 * 任务计划实体
 * </p>
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "任务计划管理" , title = "任务计划管理")
@TableName("ocr_plan")
public class OcrPlan implements BaseDto,Serializable{

    private static final long serialVersionUID = 2047885576025511238L;

    /**
     *主键
     */
    @Schema(description="主键")
	@TableId(value="id",type= IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
	@TableField("ID")
	private Long id;
    /**
     *创建人
     */
    @Schema(description="创建人")
    @TableField("CREATEBY")
    private String createby;
    /**
     *创建时间
     */
    @Schema(description="创建时间")
    @JsonSerialize(using = DateSerializer.class)
    @TableField("CREATETIME")
    private Long createtime;
    /**
     *修改人
     */
    @Schema(description="修改人")
    @TableField("UPDATEBY")
    private String updateby;
    /**
     *修改时间
     */
    @Schema(description="修改时间")
    @JsonSerialize(using = DateSerializer.class)
    @TableField("UPDATETIME")
    private Long updatetime;
    /**
     *租户ID
     */
    @Schema(description="租户ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("TENANTID")
    private Long tenantid;
    /**
     *源系统主键
     */
    @Schema(description="源系统主键")
    @TableField("SOURCEPLANID")
    private String sourceplanid;
    /**
     *计划名称
     */
    @Schema(description="计划名称")
    @TableField("PLANNAME")
    private String planname;
    /**
     *排序字段
     */
    @Schema(description="排序字段")
    @TableField("REORDER")
    private Integer reorder;

    /**
     * exist = false means mapper SQL neither reads nor writes this field, so the tenant must be
     * filled in separately after a plan is loaded.
     */
    @TableField(exist = false)
    private Tenant tenant;

    /**
     * Excluded both from the table and from JSON output, so it only carries filter state in
     * memory.
     */
    @TableField(exist=false)
    @JsonIgnore
    //动态汇总条件参数集合
    private SearchQuery searchQueryrolesShowleave;		//查询参数集合类，用于查询参数的筛选汇总


    /**
     * Built once per instance. Collectors.toMap throws on a duplicate key, so listing a column
     * name twice would make every construction fail. Lookups are case-sensitive: "PLANNAME" gives
     * "planname", while "planname" gives nothing.
     */
    @TableField(exist=false)
    @JsonIgnore
    //表字段名到实体属性名的映射
    private final Map<String,String> query = Stream.of(new AbstractMap.SimpleEntry<>("ID","id"),
                    new AbstractMap.SimpleEntry<>("CREATEBY","createby"),
                    new AbstractMap.SimpleEntry<>("CREATETIME","createtime"),
                    new AbstractMap.SimpleEntry<>("UPDATEBY","updateby"),
                    new AbstractMap.SimpleEntry<>("UPDATETIME","updatetime"),
                    new AbstractMap.SimpleEntry<>("TENANTID","tenantid"),
                    new AbstractMap.SimpleEntry<>("SOURCEPLANID","sourceplanid"),
                    new AbstractMap.SimpleEntry<>("PLANNAME","planname"),
                    new AbstractMap.SimpleEntry<>("REORDER","reorder")
               )
            .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));


    //根据表字段名查实体属性名
    public  String getQueryFiled(String filedname) {
        // Stays null when the name is unknown, so callers must handle a null property name.
        String obj=null;
        // Guards the lookup so that a null or empty map also yields null instead of failing.
        if( null!=query && query.size()>0) {
            obj=query.get(filedname);
        }
        // For example, "TENANTID" returns "tenantid", and "NAME" returns null.
        return obj;
    }

}
