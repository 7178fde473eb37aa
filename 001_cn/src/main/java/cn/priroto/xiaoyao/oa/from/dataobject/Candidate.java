/*
 * Entity for the OA_CANDIDATE_T candidate-group table, mapped by MyBatis-Plus, with Lombok
 * generating its accessors, builder and constructors. Only id and name are columns. The
 * SearchQuery and the fixed name map are neither stored nor sent in JSON. getQueryFiled, the
 * BaseDto hook, uses that map to turn a caller's field name into a property name.
 */
package cn.priroto.xiaoyao.oa.from.dataobject;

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

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
@Schema(name = "候选组管理", title = "候选组管理")
@TableName(value = "OA_CANDIDATE_T")
public class Candidate implements BaseDto, Serializable {
    private static final long serialVersionUID = 7328606375185135564L;

    /**
     * When id is null on insert, MyBatis-Plus's ASSIGN_ID strategy fills it. It is written to JSON
     * as a string so that 64-bit values keep full precision in JavaScript clients.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    @Schema(description = "候选组名称")
    @TableField(value = "CANDIDATENAME")
    private String candidatename;

    //角色列表sql
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    //sql 查询参数
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
                    new AbstractMap.SimpleEntry<>("listdept", "deptid"),
                    new AbstractMap.SimpleEntry<>("ID", "id"),
                    new AbstractMap.SimpleEntry<>("CANDIDATENAME", "candidatename")
            )
            .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Looks the name up in the three-entry query map. Collectors.toMap would throw at construction
     * on a repeated key, so each key must stay unique.
     */
    @Override
    public String getQueryFiled(String filedname) {
        String obj = null;
        // Any name without an entry yields null. Lookup is exact, so "CANDIDATENAME" gives
        // "candidatename", but "candidatename" gives null.
        if (null != this.query && this.query.size() > 0) {
            obj = this.query.get(filedname);
        }
        return obj;
    }

}
