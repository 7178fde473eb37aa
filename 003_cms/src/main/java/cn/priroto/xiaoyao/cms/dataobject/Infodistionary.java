/*
 * Maps one row of CMS_INFODISTIONARY_T, which links a content item to a dictionary detail entry,
 * for both MyBatis-Plus and JSON. Besides its three columns, it carries an unmapped search
 * condition and a fixed table from request keys to entity property names, which getQueryFiled
 * reads.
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

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("CMS_INFODISTIONARY_T")
@Schema(name = "数据字典关联表", title = "数据字典关联表")
public class Infodistionary implements BaseDto, Serializable {

    private static final long serialVersionUID = 3050162417594763432L;
    /**
     * All three ids are written to JSON as strings, so 64-bit values keep full precision in
     * JavaScript clients. ASSIGN_ID lets MyBatis-Plus generate this id on insert.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;

    /**
     * 所属内容
     */
    @Schema(description = "所属内容")
    @TableField("INFOID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long infoid;

    /**
     * 字典详情主键
     */
    @Schema(description = "字典详情主键")
    @TableField("DISTIONARYID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long distionaryid;
    /**
     * 查询条件
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;

    /**
     * Translates a request key to a property name. For example, "INFOID" gives "infoid" and
     * "listdept" gives "deptid", while a key not in the table gives null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }

    /**
     * Built for each instance by Collectors.toMap, which would throw during construction if two
     * entries shared a key. exist = false keeps this map out of SQL.
     */
    @lombok.Getter
    @TableField(exist = false)
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("listdept", "deptid"),
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("INFOID", "infoid"),
            new AbstractMap.SimpleEntry<>("DISTIONARYID", "distionaryid")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));


}
