/*
 * Entity that MyBatis-Plus maps to table CMS_SITEINFOEXTEND_T, holding one extension record
 * (attachment, image, page or anchor content) linked to its owning content item through infoid.
 * Besides the column fields, it carries a fixed lookup from column-style names to property names,
 * read through getQueryFiled.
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
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Schema(name = "cms信息内容扩展表",title = "cms信息内容扩展表")
@TableName("CMS_SITEINFOEXTEND_T")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Siteinfoextend implements BaseDto,Serializable {
    private static final long serialVersionUID = -9120556024004468377L;
    //流水号
    @Schema(description ="流水号")
    @TableId(value = "id",type = IdType.ASSIGN_ID)
    @JsonSerialize(using= ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;
    //信息类型，1：附件，2：图片，3：分页内容，4：锚点内容
    @Schema(description ="信息类型，1：附件，2：图片，3：分页内容，4：锚点内容")
    @TableField(value = "INFOTYPE")
    private Integer infotype;
    //标题
    @Schema(description ="标题")
    @TableField(value = "TITLE")
    private String title;
    //上传文件保存地址，保存相对路径
    @Schema(description ="上传文件保存地址，保存相对路径")
    @TableField(value = "FILEPATH")
    private String filepath;
    //分页文字内容，当前字段主要用于内容过多需要分页展示使用
    @Schema(description ="分页文字内容，当前字段主要用于内容过多需要分页展示使用")
    @TableField(value = "CONTENT")
    private String content;
    //描述
    @Schema(description ="描述")
    @TableField(value = "SEDESC")
    private String sedesc;
    //排序
    @Schema(description ="排序")
    @TableField(value = "SENO")
    private Integer seno;
    //所属内容
    @Schema(description ="所属内容")
    @TableField(value = "INFOID")
    private Long infoid;

    /**
     * exist = false keeps this field out of the SQL that MyBatis-Plus generates for inserts,
     * updates and selects.
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;
    /**
     * Keys are upper-case column names plus "listdept", and values are property names, for example
     * "TITLE" gives "title". Collectors.toMap would throw on a repeated key, so each key must stay
     * distinct.
     */
    @TableField(exist = false)
    private final Map<String, String> query = Stream.of(new AbstractMap.SimpleEntry<>("listdept","deptid"),
                    new AbstractMap.SimpleEntry<>("ID","id"),new AbstractMap.SimpleEntry<>("INFOTYPE","infotype"),
                    new AbstractMap.SimpleEntry<>("TITLE","title"),new AbstractMap.SimpleEntry<>("FILEPATH","filepath"),
                    new AbstractMap.SimpleEntry<>("CONTENT","content"),new AbstractMap.SimpleEntry<>("SEDESC","sedesc"),
                    new AbstractMap.SimpleEntry<>("SENO","seno"),new AbstractMap.SimpleEntry<>("INFOID","infoid"))
            .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));



    /**
     * Lookup is exact and case-sensitive, so "SENO" returns "seno", while "seno" or any unlisted
     * name returns null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null!=query&&query.size()>0) {
            obj = query.get(filedname);
        }
        return obj;
    }


}
