/*
 * Holds one row of the ocr_configuration table: audit columns, two similarity bounds and a set of
 * string switches that take Y or N. MyBatis-Plus maps the fields to upper-case columns, and
 * Jackson and Swagger describe the same fields for JSON. getQueryFiled turns a column name into
 * its Java property name through a fixed lookup table. format reads a comma-separated list of
 * property names from an OcrSearchmanager and changes this instance's own fields in place: listed
 * switches keep the value already loaded, and unlisted ones are set to N. Its result therefore
 * depends on the switch values already present when it is called.
 */
package cn.priroto.xiaoyao.ocr.dataobject;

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

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates accessors, equals/hashCode, a builder and the two constructors from the fields,
 * so adding or reordering fields changes the all-args constructor's parameter order. The id field
 * below uses IdType.ASSIGN_ID, so MyBatis-Plus fills in a generated key on insert when id is null,
 * and ToStringSerializer writes the key to JSON as a string.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name="配置管理", title = "配置管理")
@TableName(value = "ocr_configuration")
public class OcrConfiguration implements BaseDto, Serializable {



    /**
     * Fixed serialization version; keep it while serialized instances must stay readable after
     * compatible field changes.
     */
    private static final long serialVersionUID = -7627701327152463218L;

    /**
     * 主键
     */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using=ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    @Schema(description = "创建人")
    @TableField(value = "CREATEBY")
    private String createby;

    /**
     * Stored as a plain Long column; DateSerializer decides how the number appears in JSON output,
     * and updatetime below is handled the same way.
     */
    @Schema(description = "创建时间")
    @JsonSerialize(using = DateSerializer.class)
    @TableField(value = "CREATETIME")
    private Long createtime;

    @Schema(description = "修改人")
    @TableField(value = "UPDATEBY")
    private String updateby;

    @Schema(description = "修改时间")
    @JsonSerialize(using = DateSerializer.class)
    @TableField(value = "UPDATETIME")
    private Long updatetime;

    /**
     * From here through izfield17, each flag stores a Y/N string, and format() decides whether it
     * keeps its value or is forced to N.
     */
    @Schema(description = "是否图片分类,Y表示是 N表示否，读取单表")
    @TableField(value = "IZSHOW")
    private String izshow;

    /**
     * Its description speaks of 1 and 0, but format() only ever writes "N" to it, and a listed
     * value that is neither Y nor N passes through unchanged.
     */
    @Schema(description = "是否展示图片相似度阈值,1表示是 0表示否")
    @TableField(value = "IZSIMILARITY")
    private String izsimilarity;

    /**
     * Neither bound appears in format()'s switch table, so format() never alters them, and nothing
     * in this class checks that start is less than or equal to end.
     */
    @Schema(description = "相似度阈值开始值")
    @TableField(value = "SIMILARITYSTART")
    private Integer similaritystart;

    @Schema(description = "相似度阈值结束值")
    @TableField(value = "SIMILARITYEND")
    private Integer similarityend;

    @Schema(description = "年份是否展示,1表示是 0表示否")
    @TableField(value = "IZYEAR")
    private String izyear;

    @Schema(description = "图片类型是否展示,Y表示是 N表示否，读取单表")
    @TableField(value = "IZPICTURETYPE")
    private String izpicturetype;

    @Schema(description = "上传参考图,Y表示是 N表示否")
    @TableField(value = "IZUPLOAD")
    private String izupload;

    @Schema(description = "自定义过滤条件,,Y表示是 N表示否，读取单表")
    @TableField(value = "IZSEARCH")
    private String izsearch;

    @Schema(description = "自定义筛选,Y表示是 N表示否，读取单表")
    @TableField(value = "IZSEARCHMANAGER")
    private String izsearchmanager;

    @Schema(description = "添加备注,Y表示是 N表示否")
    @TableField(value = "IZDESC")
    private String izdesc;

    @Schema(description = "提报人是否展示,Y表示是 N表示否，读取单表")
    @TableField(value = "IZUPUSER")
    private String izupuser;

    @Schema(description = "任务计划是否展示,Y表示是 N表示否，读取单表")
    @TableField(value = "IZPLAN")
    private String izplan;

    @Schema(description = "所属项目,Y表示是 N表示否，读取单表")
    @TableField(value = "IZPROJECT")
    private String izproject;

    @Schema(description = "客户类型,Y表示是 N表示否，读取数据字典")
    @TableField(value = "IZCUSTOMTYPE")
    private String izcustomtype;

    @Schema(description = "客户级别,Y表示是 N表示否，读取数据字典")
    @TableField(value = "IZCUSTOMLEVEL")
    private String izcustomlevel;

    @Schema(description = "客户名称,Y表示是 N表示否，读取数据字典")
    @TableField(value = "IZCUSTOMNAME")
    private String izcustomname;

    @Schema(description = "项目类别,Y表示是 N表示否，读取数据字典")
    @TableField(value = "IZPROJECTTYPE")
    private String izprojecttype;

    /**
     * The spelling iztaskrrom is used as-is in the column name, the query map and format()'s keys,
     * so any searchcount list must use exactly this spelling to keep the flag.
     */
    @Schema(description = "任务来源,Y表示是 N表示否，读取数据字典")
    @TableField(value = "IZTASKRROM")
    private String iztaskrrom;

    @Schema(description = "任务状态,Y表示是 N表示否，读取数据字典")
    @TableField(value = "IZTASKSTATUS")
    private String iztaskstatus;

    @Schema(description = "拜访省份/直辖市,Y表示是 N表示否，读取单表")
    @TableField(value = "IZVISITPRO")
    private String izvisitpro;

    @Schema(description = "拜访城市,Y表示是 N表示否，读取单表")
    @TableField(value = "IZVISITCITY")
    private String izvisitcity;

    @Schema(description = "厂商,Y表示是 N表示否，读取单表")
    @TableField(value = "IZFIRM")
    private String izfirm;

    @Schema(description = "产品名称,Y表示是 N表示否，读取数据字典")
    @TableField(value = "IZPRODUCTNAME")
    private String izproductname;

    /**
     * Although its description gives no Y/N meaning, format() treats it as a switch like the
     * others.
     */
    @Schema(description = "图片下载")
    @TableField(value = "IZIMGDOWNLOAD")
    private String izimgdownload;


    /**
     * The column and property are spelled IZFILED2 / izfiled2, unlike the izfieldN fields that
     * follow. Callers matching by name, including searchcount entries, must use this exact
     * spelling.
     */
    @Schema(description = "拜访客户类型")
    @TableField(value = "IZFILED2")
    private String izfiled2;

    /**
     * izfield6, izfield3 and izfield17 follow the same rule in format(): they are kept only when
     * named in searchcount.
     */
    @Schema(description = "拜访客户级别")
    @TableField(value = "IZFIELD6")
    private String izfield6;


    @Schema(description = "拜访客户名称")
    @TableField(value = "IZFIELD3")
    private String izfield3;


    @Schema(description = "拜访项目类别")
    @TableField(value = "IZFIELD17")
    private String izfield17;


    /**
     * exist = false stops MyBatis-Plus from mapping this to a column, and JsonIgnore keeps it out
     * of JSON, so it only travels with the Java object.
     */
    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;



    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("CREATEBY", "createby"),
            new AbstractMap.SimpleEntry<>("CREATETIME", "createtime"),
            new AbstractMap.SimpleEntry<>("UPDATEBY", "updateby"),
            new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime"),
            new AbstractMap.SimpleEntry<>("IZSHOW", "izshow"),
            new AbstractMap.SimpleEntry<>("IZSIMILARITY", "izsimilarity"),
            new AbstractMap.SimpleEntry<>("SIMILARITYSTART", "similaritystart"),
            new AbstractMap.SimpleEntry<>("SIMILARITYEND", "similarityend"),
            new AbstractMap.SimpleEntry<>("IZYEAR", "izyear"),
            new AbstractMap.SimpleEntry<>("IZPICTURETYPE", "izpicturetype"),
            new AbstractMap.SimpleEntry<>("IZUPLOAD", "izupload"),
            new AbstractMap.SimpleEntry<>("IZSEARCH", "izsearch"),
            new AbstractMap.SimpleEntry<>("IZSEARCHMANAGER", "izsearchmanager"),
            new AbstractMap.SimpleEntry<>("IZDESC", "izdesc"),
            new AbstractMap.SimpleEntry<>("IZUPUSER", "izupuser"),
            new AbstractMap.SimpleEntry<>("IZPLAN", "izplan"),
            new AbstractMap.SimpleEntry<>("IZPROJECT", "izproject"),
            new AbstractMap.SimpleEntry<>("IZCUSTOMTYPE", "izcustomtype"),
            new AbstractMap.SimpleEntry<>("IZCUSTOMLEVEL", "izcustomlevel"),
            new AbstractMap.SimpleEntry<>("IZCUSTOMNAME", "izcustomname"),
            new AbstractMap.SimpleEntry<>("IZPROJECTTYPE", "izprojecttype"),
            new AbstractMap.SimpleEntry<>("IZTASKRROM", "iztaskrrom"),
            new AbstractMap.SimpleEntry<>("IZTASKSTATUS", "iztaskstatus"),
            new AbstractMap.SimpleEntry<>("IZVISITPRO", "izvisitpro"),
            new AbstractMap.SimpleEntry<>("IZVISITCITY", "izvisitcity"),
            new AbstractMap.SimpleEntry<>("IZFIRM", "izfirm"),
            new AbstractMap.SimpleEntry<>("IZPRODUCTNAME", "izproductname"),
            new AbstractMap.SimpleEntry<>("IZIMGDOWNLOAD", "izimgdownload"),
            new AbstractMap.SimpleEntry<>("IZFILED2", "izfiled2"),
            new AbstractMap.SimpleEntry<>("IZFIELD6", "izfield6"),
            new AbstractMap.SimpleEntry<>("IZFIELD3", "izfield3"),
            new AbstractMap.SimpleEntry<>("IZFIELD17", "izfield17")

    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * 获取查询字段
     *
     * @param filedname 参数名称
     * @return 查询字段
     */
    public String getQueryFiled(String filedname) {
        // Stays null when the name is not a key. Lookup is case-sensitive, so "ID" gives "id" but
        // "id" gives null.
        String obj = null;
        // The guard covers an empty map. In that case the method returns null just as it does for
        // an unknown name.
        if (null != this.query && this.query.size() > 0) {
            obj = this.query.get(filedname);
        }
        return obj;
    }


    /**
     * Narrows this configuration to the switches named in the search manager's searchcount. The
     * first loop walks the listed names, and the second loop sets every switch that was not listed
     * to "N". Only the 26 iz switches are affected; id, audit fields and the similarity bounds are
     * never touched.
     */
    public void format(OcrSearchmanager ocrSearchmanager){
        // Starts with all 26 switch names, and the first loop removes each name it sees. Whatever
        // remains after that loop is the set of switches to force to "N". Only the keys matter;
        // the values merely repeat them.
        Map<String, String> allSm =  new HashMap<String, String>(){{
            put("izshow", "izshow");
            put("izsimilarity", "izsimilarity");
            put("izyear", "izyear");
            put("izpicturetype", "izpicturetype");
            put("izupload", "izupload");
            put("izsearch", "izsearch");
            put("izsearchmanager", "izsearchmanager");
            put("izdesc", "izdesc");
            put("izupuser", "izupuser");
            put("izplan", "izplan");
            put("izproject", "izproject");
            put("izcustomtype", "izcustomtype");
            put("izcustomlevel", "izcustomlevel");
            put("izcustomname", "izcustomname");
            put("izprojecttype", "izprojecttype");
            put("iztaskrrom", "iztaskrrom");
            put("iztaskstatus", "iztaskstatus");
            put("izvisitpro", "izvisitpro");
            put("izvisitcity", "izvisitcity");
            put("izfirm", "izfirm");
            put("izproductname", "izproductname");
            put("izimgdownload", "izimgdownload");
            put("izfiled2", "izfiled2");
            put("izfield6", "izfield6");
            put("izfield3", "izfield3");
            // A new switch must be added here and also given a branch in the second loop. A name
            // left here without a branch is never reset, and a branch without an entry here never
            // runs.
            put("izfield17", "izfield17");
        }};

        // A null, empty or whitespace-only searchcount makes the method return with every flag
        // left as loaded, and none are forced to N.
        String searchcount = ocrSearchmanager.getSearchcount();
        if (StringUtils.isNotBlank(searchcount)){
            // Splitting does no trimming and no case folding. For "izshow, izyear", the second
            // token is " izyear", which matches nothing, so izyear is not removed and later
            // becomes "N".
            String[] sc = searchcount.split(",");
            // A string made only of commas, such as ",,", splits into an empty array. Then both
            // loops are skipped and no flag changes.
            if (sc.length > 0){
                for (String s:sc) {
                    // Removing a name that is not a switch, or removing the same name twice, does
                    // nothing, so unknown or repeated names in searchcount are harmless.
                    allSm.remove(s);
                    // Each branch assigns a flag the value it already holds, so a listed flag
                    // keeps its stored Y or N. For example, with izshow "Y" and s "izshow", izshow
                    // stays "Y". Any value other than Y or N matches no branch and is also kept.
                    if (izshow.equals("Y") && s.equals("izshow")){
                        izshow = "Y";
                    }else if (izshow.equals("N") && s.equals("izshow")){
                        izshow = "N";
                    } else if (izsimilarity.equals("Y") && s.equals("izsimilarity")){
                        izsimilarity = "Y";
                    }else if (izsimilarity.equals("N") && s.equals("izsimilarity")){
                        izsimilarity = "N";
                    } else if (izyear.equals("Y") && s.equals("izyear")){
                        izyear = "Y";
                    }else if (izyear.equals("N") && s.equals("izyear")){
                        izyear = "N";
                    } else if (izpicturetype.equals("Y") && s.equals("izpicturetype")){
                        izpicturetype = "Y";
                    }else if (izpicturetype.equals("N") && s.equals("izpicturetype")){
                        izpicturetype = "N";
                    }else if (izupload.equals("Y") && s.equals("izupload")){
                        izupload = "Y";
                    }else if (izupload.equals("N") && s.equals("izupload")){
                        izupload = "N";
                    } else if (izsearch.equals("Y") && s.equals("izsearch")){
                        izsearch = "Y";
                    }else if (izsearch.equals("N") && s.equals("izsearch")){
                        izsearch = "N";
                    }
                    else if (izsearchmanager.equals("Y") && s.equals("izsearchmanager")){
                        izsearchmanager = "Y";
                    }else if (izsearchmanager.equals("N") && s.equals("izsearchmanager")){
                        izsearchmanager = "N";
                    } else if (izdesc.equals("Y") && s.equals("izdesc")){
                        izdesc = "Y";
                    }else if (izdesc.equals("N") && s.equals("izdesc")){
                        izdesc = "N";
                    }
                    else if (izupuser.equals("Y") && s.equals("izupuser")){
                        izupuser = "Y";
                    }else if (izupuser.equals("N") && s.equals("izupuser")){
                        izupuser = "N";
                    } else if (izplan.equals("Y") && s.equals("izplan")){
                        izplan = "Y";
                    }else if (izplan.equals("N") && s.equals("izplan")){
                        izplan = "N";
                    }
                    else if (izproject.equals("Y") && s.equals("izproject")){
                        izproject = "Y";
                    }else if (izproject.equals("N") && s.equals("izproject")){
                        izproject = "N";
                    }
                    else if (izcustomtype.equals("Y") && s.equals("izcustomtype")){
                        izcustomtype = "Y";
                    }else if (izcustomtype.equals("N") && s.equals("izcustomtype")){
                        izcustomtype = "N";
                    }else if(izcustomlevel.equals("Y") && s.equals("izcustomlevel")){
                        izcustomlevel = "Y";
                    }else if (izcustomlevel.equals("N") && s.equals("izcustomlevel")){
                        izcustomlevel = "N";
                    }


                   else if (izcustomname.equals("Y") && s.equals("izcustomname")){
                        izcustomname = "Y";
                    }else if (izcustomname.equals("N") && s.equals("izcustomname")){
                        izcustomname = "N";
                    }else if (izprojecttype.equals("Y") && s.equals("izprojecttype")){
                        izprojecttype = "Y";
                    }else if (izprojecttype.equals("N") && s.equals("izprojecttype")){
                        izprojecttype = "N";
                    } else if (iztaskrrom.equals("Y") && s.equals("iztaskrrom")){
                        iztaskrrom = "Y";
                    }else if (iztaskrrom.equals("N") && s.equals("iztaskrrom")){
                        iztaskrrom = "N";
                    } else if (iztaskstatus.equals("Y") && s.equals("iztaskstatus")){
                        iztaskstatus = "Y";
                    }else if (iztaskstatus.equals("N") && s.equals("iztaskstatus")){
                        iztaskstatus = "N";
                    }else if (izvisitpro.equals("Y") && s.equals("izvisitpro")){
                        izvisitpro = "Y";
                    }else if (izvisitpro.equals("N") && s.equals("izvisitpro")){
                        izvisitpro = "N";
                    }
                    else if (izvisitcity.equals("Y") && s.equals("izvisitcity")){
                        izvisitcity = "Y";
                    }else if (izvisitcity.equals("N") && s.equals("izvisitcity")){
                        izvisitcity = "N";
                    } else if (izfirm.equals("Y") && s.equals("izfirm")){
                        izfirm = "Y";
                    }else if (izfirm.equals("N") && s.equals("izfirm")){
                        izfirm = "N";
                    }
                    else if (izproductname.equals("Y") && s.equals("izproductname")){
                        izproductname = "Y";
                    }else if (izproductname.equals("N") && s.equals("izproductname")){
                        izproductname = "N";
                    }
                    else if (izimgdownload.equals("Y") && s.equals("izimgdownload")){
                        izimgdownload = "Y";
                    }else if (izimgdownload.equals("N") && s.equals("izimgdownload")){
                        izimgdownload = "N";
                    }
                    else if (izfiled2.equals("Y") && s.equals("izfiled2")){
                        izfiled2 = "Y";
                    }else if (izfiled2.equals("N") && s.equals("izfiled2")){
                        izfiled2 = "N";
                    }
                    else if (izfield6.equals("Y") && s.equals("izfield6")){
                        izfield6 = "Y";
                    }else if (izfield6.equals("N") && s.equals("izfield6")){
                        izfield6 = "N";
                    }else if (izfield3.equals("Y") && s.equals("izfield3")){
                        izfield3 = "Y";
                    }else if (izfield3.equals("N") && s.equals("izfield3")){
                        izfield3 = "N";
                    }else if (izfield17.equals("Y") && s.equals("izfield17")){
                        izfield17 = "Y";
                    }else if (izfield17.equals("N") && s.equals("izfield17")){
                        izfield17 = "N";
                    }
                }

                // Sets "N" on every switch whose name was not listed. With searchcount
                // "izshow,izyear", izshow and izyear keep their values and the other 24 switches
                // become "N", even ones that were "Y" before.
                for (Map.Entry<String, String> entry:allSm.entrySet()) {
                    if (entry.getKey().equals("izshow")){
                        // The key order of a HashMap is unspecified, but each key sets a different
                        // field, so the final state does not depend on iteration order.
                        izshow = "N";
                    }else   if (entry.getKey().equals("izsimilarity")){
                        izsimilarity = "N";
                    }else  if (entry.getKey().equals("izyear")){
                        izyear = "N";
                    } else   if (entry.getKey().equals("izpicturetype")){
                        izpicturetype = "N";
                    }
                    else if (entry.getKey().equals("izupload")){
                        izupload = "N";
                    }else if (entry.getKey().equals("izsearch")){
                        izsearch = "N";
                    }else if (entry.getKey().equals("izsearchmanager")){
                        izsearchmanager = "N";
                    }else if (entry.getKey().equals("izdesc")){
                        izdesc = "N";
                    } else if (entry.getKey().equals("izupuser")){
                        izupuser = "N";
                    }
                    else if (entry.getKey().equals("izplan")){
                        izplan = "N";
                    }else  if (entry.getKey().equals("izproject")){
                        izproject = "N";
                    } else if (entry.getKey().equals("izcustomtype")){
                        izcustomtype = "N";
                    }else if (entry.getKey().equals("izcustomlevel")){
                        izcustomlevel = "N";
                    } else  if (entry.getKey().equals("izcustomname")){
                        izcustomname = "N";
                    } else  if (entry.getKey().equals("izprojecttype")){
                        izprojecttype = "N";
                    } else  if (entry.getKey().equals("iztaskrrom")){
                        iztaskrrom = "N";
                    }
                    else  if (entry.getKey().equals("iztaskstatus")){
                        iztaskstatus = "N";
                    }
                    else if (entry.getKey().equals("izvisitpro")){
                        izvisitpro = "N";
                    } else if (entry.getKey().equals("izvisitcity")){
                        izvisitcity = "N";
                    } else if (entry.getKey().equals("izfirm")){
                        izfirm = "N";
                    }else if (entry.getKey().equals("izproductname")){
                        izproductname = "N";
                    } else if (entry.getKey().equals("izimgdownload")){
                        izimgdownload = "N";
                    }
                    else if (entry.getKey().equals("izfiled2")){
                        izfiled2 = "N";
                    }else if (entry.getKey().equals("izfield6")){
                        izfield6 = "N";
                    } else if (entry.getKey().equals("izfield3")){
                        izfield3 = "N";
                    }else if (entry.getKey().equals("izfield17")){
                        // izfield17 is the last of the 26 keys, matching the final entry put into
                        // allSm.
                        izfield17 = "N";
                    }
                }
            }
        }


    }
}
