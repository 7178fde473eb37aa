/*
 * Maps one row of table S_INFORMATION_T to a MyBatis-Plus entity, with Lombok generating
 * accessors, builder and constructors, and Swagger annotations describing each property for API
 * docs. Each persisted field is bound to its column through @TableField. Two fields are marked
 * exist = false and @JsonIgnore, so they are neither stored nor serialized. A fixed
 * column-to-property map backs getQueryFiled, the BaseDto method that turns a column name into the
 * matching Java property name.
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
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 用户详细信息表:S_INFORMATION_T
 */
@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Schema(name = "用户扩展信息", title = "用户扩展信息")
@TableName("S_INFORMATION_T")
public class Information implements BaseDto, Serializable {

    private static final long serialVersionUID = -4206757067681086139L;


    /**
     * When id is null on insert, MyBatis-Plus fills it with a generated Long (ASSIGN_ID).
     * ToStringSerializer writes it to JSON as a string, so 64-bit values keep their precision in
     * JavaScript clients.
     */
    @Schema(description = "用户流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ID")
    private Long id;


    @Schema(description = "用用户主键")
    @TableField("USERID")
    private Long userid;

    @Schema(description = "证件类型1：身份证2：护照其他待定")
    @TableField("CARDTYPE")
    private Integer cardtype;

    @Schema(description = "证件号码，身份证号码")
    @TableField("CARD")
    private String card;

    /**
     * The birth date is held as a Long, not a date type, so callers do any conversion themselves.
     */
    @Schema(description = "出生日期")
    @TableField("UBIRTHDAY")
    private Long ubirthday;

    @Schema(description = "用户住址")
    @TableField("UADDRESS")
    private String uaddress;

    @Schema(description = "用户所属民族")
    @TableField("NATIONID")
    private Long nationid;

    /**
     * The usertype codes are plain integers, and nothing in this class checks that a value is one
     * of the listed codes.
     */
    @Schema(description = "用户来源，1：系统用户，2：油箱注册用户，3：第三方接入用户，其他待定")
    @TableField("USERTYPE")
    private Integer usertype;

    @Schema(description = "备注")
    @TableField("MARKES")
    private String markes;

    /**
     * The record and politics codes are stored as strings, even though the descriptions list
     * numeric codes.
     */
    @Schema(description = "学历1:小学,2:初中；3:高中,4:专科,5:本科,6:硕士研究生,7:博士研究生")
    @TableField("RECORD")
    private String record;

    @Schema(description = "政治面目1 中共党员2 中共预备党员3共青团员4 民革党员5 民盟盟员6 民建会员7 民进会员8 农工党党员9 致公党党员10 九三学社社员11 台盟盟员12 无党派人士13群众")
    @TableField("POLITICS")
    private String politics;

    @Schema(description = "省份流水号，学校的隶属省份")
    @TableField("PROVINCEID")
    private Long provinceid;

    @Schema(description = "城市流水号，学校的隶属城市")
    @TableField("CITYID")
    private Long cityid;

    @Schema(description = "辖区流水号，学校的隶属区县")
    @TableField("AREAID")
    private Long areaid;

    @Schema(description = "身份证正面照片")
    @TableField("CARDBEF")
    private String cardbef;

    @Schema(description = "身份证反面照片")
    @TableField("CARDAFT")
    private String cardaft;

    @Schema(description = "证件照")
    @TableField("IDPHOTO")
    private String idphoto;

    @Schema(description = "学历照片")
    @TableField("EDUPHOTO")
    private String eduphoto;

    @Schema(description = "编号")
    @TableField("IDCARD")
    private String idcard;


    /**
     * 列表查询请假Dto
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;

    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<String, String>("ID", "id")
            ,new AbstractMap.SimpleEntry<String, String>("USERID", "userid")
            ,new AbstractMap.SimpleEntry<String, String>("CARDTYPE", "cardtype")
            ,new AbstractMap.SimpleEntry<String, String>("CARD", "card")
            ,new AbstractMap.SimpleEntry<String, String>("UBIRTHDAY", "ubirthday")
            ,new AbstractMap.SimpleEntry<String, String>("UADDRESS", "uaddress")
            ,new AbstractMap.SimpleEntry<String, String>("NATIONID", "nationid")
            ,new AbstractMap.SimpleEntry<String, String>("USERTYPE", "usertype")
            ,new AbstractMap.SimpleEntry<String, String>("MARKES", "markes")
            ,new AbstractMap.SimpleEntry<String, String>("RECORD", "record")
            ,new AbstractMap.SimpleEntry<String, String>("POLITICS", "politics")
            ,new AbstractMap.SimpleEntry<String, String>("PROVINCEID", "provinceid")
            ,new AbstractMap.SimpleEntry<String, String>("CITYID", "cityid")
            ,new AbstractMap.SimpleEntry<String, String>("AREAID", "areaid")
            ,new AbstractMap.SimpleEntry<String, String>("CARDBEF", "cardbef")
            ,new AbstractMap.SimpleEntry<String, String>("CARDAFT", "cardaft")
            ,new AbstractMap.SimpleEntry<String, String>("IDPHOTO", "idphoto")
            ,new AbstractMap.SimpleEntry<String, String>("EDUPHOTO", "eduphoto")
            ,new AbstractMap.SimpleEntry<String, String>("IDCARD", "idcard")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * The lookup is case-sensitive. For example, "CARDTYPE" returns "cardtype", while "cardtype"
     * or any unmapped name returns null.
     */
    @Override
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != this.query && this.query.size() > 0) {
            obj = this.query.get(filedname);
        }
        // Callers must handle the null result for column names that are not in the map.
        return obj;
    }
}
