/*
 * Entity for OA_CANDIDATEUSER_T, which links a candidate group (CANDIDATEID) to a row of the
 * personnel relation table (USERDISID). Each row pairs one group with one person. The optional
 * candidate field can carry the linked Candidate in JSON output without being stored. As in
 * Candidate, a fixed name map backs getQueryFiled for turning request field names into property
 * names when queries are built.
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
@Schema(name = "候选组和人员关系", title = "候选组和人员关系")
@TableName(value = "OA_CANDIDATEUSER_T")
public class Candidateuser implements BaseDto, Serializable {
    private static final long serialVersionUID = 4968319890487436523L;

    /**
     * On insert, ASSIGN_ID generates the id when it is null. ToStringSerializer sends it as a JSON
     * string so that large values survive JavaScript number precision.
     */
    @Schema(description = "流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    /**
     * Holds the id of a Candidate row. It is serialized as a string, like the primary key, so that
     * it matches the string form of Candidate.id on the client side.
     */
    @Schema(description = "候选组")
    @TableField(value = "CANDIDATEID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long candidateid;

    @Schema(description = "人员关系表主键")
    @TableField(value = "USERDISID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long userdisid;

    @TableField(exist = false)
    private Candidate candidate;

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
                    new AbstractMap.SimpleEntry<>("CANDIDATEID", "candidateid"),
                    new AbstractMap.SimpleEntry<>("USERDISID", "userdisid")
            )
            .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Maps a requested name to its property name. For example, "CANDIDATEID" returns
     * "candidateid", and "listdept" returns "deptid". A name with no entry, including the
     * lower-case property names, returns null.
     */
    @Override
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != this.query && this.query.size() > 0) {
            obj = this.query.get(filedname);
        }
        return obj;
    }

}
