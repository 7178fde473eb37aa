/*
 * Describes one row of the ocr_picture_notes table, a sub-image record linked to an original
 * picture, for both MyBatis-Plus persistence and JSON output. Lombok generates the accessors, the
 * builder and both constructors. The fields marked exist = false hold query helpers rather than
 * columns. The query map turns field names sent by the front end into property names, and
 * getQueryFiled is the only method that reads it.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

import cn.priroto.xiaoyao.common.base.jsonDomain.DateNotimeSerializer;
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
 * The Swagger schema labels this model for API docs. Long identifiers are written to JSON as
 * strings through ToStringSerializer, while the Long timestamps go through DateSerializer or
 * DateNotimeSerializer.
 */
@Schema(name="子图",title = "子图")
@Data
@AllArgsConstructor
@TableName(value = "ocr_picture_notes")
@Builder
@NoArgsConstructor
public class OcrPictureNotes implements BaseDto,Serializable {


    /**
     * This fixed serialization version must stay the same for previously serialized instances to
     * keep deserializing after field changes.
     */
    private static final long serialVersionUID = -7426400762142140889L;

    // 定义模型主键
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @TableField("ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    // 定义模型字段
    @Schema(description = "原图片主键")
    @TableField("pictureid")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long pictureid;

    // 定义模型字段
    @Schema(description = "创建时间")
    @TableField("create_time")
    @JsonSerialize(using = DateSerializer.class)
    private Long createTime;

    // 定义模型字段
    @Schema(description = "修改时间")
    @TableField("update_time")
    @JsonSerialize(using = DateSerializer.class)
    private Long updateTime;

    // 定义模型字段
    @Schema(description = "备注内容")
    @TableField("notes")
    private String notes;

    // 定义模型字段
    @Schema(description = "图片名称")
    @TableField("imgName")
    private String imgname;

    // 定义模型字段
    @Schema(description = "图片地址")
    @TableField("imgUrl")
    private String imgurl;

    // 定义模型字段
    @Schema(description = "上传时间")
    @TableField("upTime")
    @JsonSerialize(using = DateNotimeSerializer.class)
    private Long uptime;

    // 定义模型字段
    @Schema(description = "生成时间")
    @TableField("genTime")
    @JsonSerialize(using = DateNotimeSerializer.class)
    private Long gentime;

    // 定义模型字段
    @Schema(description = "色彩空间")
    @TableField("space")
    private String space;

    // 定义模型字段
    @Schema(description = "来源")
    @TableField("source")
    private String source;

    // 定义模型字段
    @Schema(description = "上传者头像--接口传送")
    @TableField("upHead")
    private String uphead;

    // 定义模型字段
    @Schema(description = "上传者名称--接口传送")
    @TableField("upName")
    private String upname;

    // 定义模型字段
    @Schema(description = "发布地区")
    @TableField("releaseArea")
    private String releasearea;

    // 定义模型字段
    @Schema(description = "分类表主键--通过“图片分类”字段做匹配，如果没有自动添加")
    @TableField("classificationid")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classificationid;

    // 定义模型字段
    @Schema(description = "图片类型--通过“AI图片分类接口获得”")
    @TableField("pictureclassid")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long pictureclassid;



    // 定义查询构造器 不映射到数据库表
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    /**
     * 字段名到属性名的映射
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("listdept","deptid"),
            //定义本表字段名
            new AbstractMap.SimpleEntry<>("ID","id"),
            new AbstractMap.SimpleEntry<>("pictureid","pictureid"),
            new AbstractMap.SimpleEntry<>("create_time","createTime"),
            new AbstractMap.SimpleEntry<>("update_time","updateTime"),
            new AbstractMap.SimpleEntry<>("notes","notes"),
            new AbstractMap.SimpleEntry<>("imgName","imgname"),
            new AbstractMap.SimpleEntry<>("imgUrl","imgurl"),
            new AbstractMap.SimpleEntry<>("upTime","uptime"),
            new AbstractMap.SimpleEntry<>("genTime","gentime"),
            new AbstractMap.SimpleEntry<>("space","space"),
            new AbstractMap.SimpleEntry<>("source","source"),
            new AbstractMap.SimpleEntry<>("upHead","uphead"),
            new AbstractMap.SimpleEntry<>("upName","upname"),
            new AbstractMap.SimpleEntry<>("releaseArea","releasearea"),
            new AbstractMap.SimpleEntry<>("classificationid","classificationid"),
            new AbstractMap.SimpleEntry<>("pictureclassid","pictureclassid")

    ).collect(Collectors.toMap(
            AbstractMap.SimpleEntry::getKey,
            AbstractMap.SimpleEntry::getValue));
    // 获取查询条件
    //将前端查询的字段名转换为实体类中字段名
    public String getQueryFiled(String filedname) {
        // Starting at null means both an unknown field name and a missing or empty map give the
        // caller null rather than an exception.
        String obj = null;
        // The guard skips the lookup when the map is absent or has no entries. The map is built
        // once per instance with Collectors.toMap, which throws on duplicate keys, so any new
        // entry needs a key not already present.
        if (null != query && query.size() > 0) {
            // The lookup matches keys exactly and is case-sensitive, with column names as keys.
            // For example, "create_time" gives "createTime" and "ID" gives "id", but "createTime"
            // or "id" gives null. "listdept" maps to "deptid", a name not declared among this
            // class's fields.
            obj = query.get(filedname);
        }
        // Callers get the property name to use when building a query, or null, which they must
        // handle before using the result.
        return obj;
    }
}
