/*
 * Maps a row of table ocr_picturejob holding a job's notes and the id of the original picture it
 * belongs to. As in the other entity, Lombok supplies the accessors, the builder and the
 * constructors, and the fields marked exist = false stay out of the table. getQueryFiled
 * translates a request key into a property name through the final query map.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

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
 * @description 任务信息
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "任务信息", title = "任务信息")
@TableName("ocr_picturejob")
public class OcrPicturejob implements BaseDto, Serializable {

    /**
     * Changing this value breaks deserialization of instances that were serialized earlier.
     */
    private static final long serialVersionUID = -6013503038149483309L;
    /**
    * 主键
    */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using= ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;
    /**
    * 原图片主键
    */
    @Schema(description = "原图片主键")
    @TableField(value = "pictureid")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long pictureid;
    /**
    * 任务信息
    */
    @Schema(description = "任务信息")
    @TableField(value = "jobnotes")
    private String jobnotes;
    /**
     * Kept off both the table and JSON, so it is carried only in memory.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    /**
     * Keys here are mostly lower-case column names, with "ID" as the exception, so lookups must
     * match this exact casing. Because the field is final and initialized at its declaration, the
     * builder cannot replace it.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query =Stream.of((AbstractMap.SimpleEntry<String, String>[]) new AbstractMap.SimpleEntry[]{new AbstractMap.SimpleEntry("listdept","deptid"),new AbstractMap.SimpleEntry("ID"  ,"id"  ),new AbstractMap.SimpleEntry("pictureid"  ,  "pictureid"),new AbstractMap.SimpleEntry("jobnotes"  ,  "jobnotes")}).collect(Collectors.toMap(e -> (String) e.getKey(), e -> (String) e.getValue()));

    /**
     * For example, getQueryFiled("pictureid") gives "pictureid", while "PICTUREID" gives null.
     */
    public  String getQueryFiled( String filedname ){
        String obj = null;
        // A null or empty map yields null instead of a lookup.
        if (null != query &&  query.size()>0){
           obj =  query.get(filedname);
        }
        return obj;
    }

}
