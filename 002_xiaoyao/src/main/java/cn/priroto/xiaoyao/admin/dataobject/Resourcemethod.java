/*
 * Maps one row of S_RESOURCEMETHOD_T, which links a resource id to a method id and stores the
 * entry and submit addresses, for MyBatis-Plus. Lombok generates the accessors, the builder, the
 * constructors and equals/hashCode. Two further fields are kept out of both SQL and JSON: a
 * search-query holder and a map from column names to field names, which getQueryFiled reads.
 */
package cn.priroto.xiaoyao.admin.dataobject;

import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * equals/hashCode take in the non-column fields too, and Lombok leaves the initialized final query
 * map out of the all-args constructor.
 */
@Schema(name="功能模块与操作表的关联关系",title="功能模块与操作表的关联关系")
@TableName("S_RESOURCEMETHOD_T")
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Resourcemethod implements BaseDto,Serializable {


    /**
     * Serialized instances stay compatible only while this value stays unchanged.
     */
    private static final long serialVersionUID = -8435552082966069686L;

	/**
     * 资源流水号
     */
    @Schema(description = "资源流水号")
    @TableField(value ="RESOURCEID")
    private Long resourceid ;
    /**
     * 关键字流水号
     */
    @Schema(description = "关键字流水号")
    @TableField(value ="METHODID")
    private Long methodid ;
    /**
     * 链接地址当前方法的链接地址入口，可以为空
1、针对资源模块，如果是单次请求使用“前置地址”，例如删除
2、如果是两次请求，例如进入添加页面然后再保存数据
     */
    @Schema(description = "链接地址当前方法的链接地址入口，可以为空" + 
    		"1、针对资源模块，如果是单次请求使用“前置地址”，例如删除 " + 
    		"2、如果是两次请求，例如进入添加页面然后再保存数据")
    @TableField(value ="RESOURCEBEFOR")
    private String resourcebefor ;
    /**
     * 链接地址当前方法的链接地址，信息提交地址，可以为空
     */
    @Schema(description = "链接地址当前方法的链接地址，信息提交地址，可以为空")
    @TableField(value ="RESOURCEAFTER")
    private String resourceafter ;
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    /**
     * 数据库列名到实体字段名的映射
     */
    @TableField(exist = false)
    @JsonIgnore
    final private Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("RESOURCEID", "resourceid")
            ,new AbstractMap.SimpleEntry<>("METHODID", "methodid")
            ,new AbstractMap.SimpleEntry<>("RESOURCEBEFOR", "resourcebefor")
            ,new AbstractMap.SimpleEntry<>("RESOURCEAFTER", "resourceafter")

    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));
    /**
     * 根据列名获得对应的实体字段名
     * @param filedname  ：列名
     * @return 对应的字段名，没有时为 null
     */
    public String getQueryFiled(String filedname) {
        // Stays null when the name is unknown. For example, "METHODID" gives "methodid", but
        // "methodid" gives null, because keys are upper-case column names and the lookup is
        // case-sensitive.
        String obj = null;
        // Skips the lookup when the map is absent or empty, so the caller gets null.
        if(null!= query && query.size()>0) {
        	obj=query.get(filedname);
        }
    	return obj;
    }    

}
