/*
 * A MyBatis-Plus entity for one CMS channel row in CMS_SITCHANNEL_TAB, with Lombok-generated
 * accessors and Jackson annotations that control its JSON form. Fields marked exist = false are
 * not columns; callers fill them with the owning site, path pieces and child channels. Three
 * hand-written members derive values from those fields: getPageurl builds the page address,
 * setListChannel sets ishavechile, and getJson copies a chosen set of fields into a fastjson
 * object. getJson needs sit, isvalid, isnavigation and ordernum to be set before it is called.
 */
package cn.priroto.xiaoyao.cms.dataobject;

import cn.priroto.xiaoyao.cms.jsonDomain.IsvalidSerializer;
import cn.priroto.xiaoyao.cms.jsonDomain.NativeSerializer;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.common.base.jsonDomain.DateSerializer;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates accessors for every field except listChannel's getter and setter and
 * getPageurl, which are written by hand below. Because callSuper is false, equals and hashCode
 * compare only this class's own fields.
 */
@Schema(name="频道管理",title = "频道管理")
@TableName(value = "CMS_SITCHANNEL_TAB")
@Data
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@Builder
@ToString
@EqualsAndHashCode(callSuper = false)
public class Sitchannel implements BaseDto, Serializable {
    private static final long serialVersionUID = 1939371834724532L;
    /**
     * ASSIGN_ID lets MyBatis-Plus fill a generated Long when id is null on insert.
     * ToStringSerializer writes the id as a JSON string, so JavaScript clients keep every digit of
     * values above 2^53.
     */
    @Schema(description =  "主键" )
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;
    @Schema(description =  "频道名称")
    @TableField("CNAME")
    private String cname;
    @Schema(description =  "频道模板，记录模板的相对路径")
    @TableField("TEMPLET")
    private String templet;
    @Schema(description =  "内容模板")
    @TableField("INFOTEMPLET")
    private String infotemplet;
    @Schema(description =  "描述")
    @TableField("DESCRIBES")
    private String describes;
    @Schema(description =  "上一级频道主键，默认为0")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("PARENTID")
    private Long parentid;
    @Schema(description =  "根级频道主键")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ROOTID")
    private Long rootid=0L;
    @Schema(description =  "隶属站点")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("SITID")
    private Long sitid;
    @Schema(description =  "外部链接")
    @TableField("URL")
    private String url;
    /**
     * getJson labels 0 as 是 and 1 as 否, which matches this description of 0 as valid.
     */
    @Schema(description =  "是否有效，0：有效，1：无效")
    @TableField("ISVALID")
    @JsonSerialize(using = IsvalidSerializer.class)
    private Integer isvalid;
    @Schema(description =  "排序")
    @TableField("ORDERNUM")
    private Integer ordernum;
    /**
     * getJson labels 0 as 否 and 1 as 是. setListChannel looks for the value 1 on child channels.
     */
    @Schema(description =  "是否是导航，0：否，1：是")
    @TableField("ISNAVIGATION")
    @JsonSerialize(using = NativeSerializer.class)
    private Integer isnavigation;
    @Schema(description =  "按照层级保存当前频道的所有父级频道的页面标识")
    @TableField("CHANNELPATHPARENT")
    private String channelpathparent;
    @Schema(description =  "页面标示，当前站点下唯一，页面存放文件夹名称,，同一个站点下唯一不能重复用于存放当前频道下的所有静态页面")
    @TableField("CHANNELPATH")
    private String channelpath;
    @Schema(description =  "此频道变更后静态化所属栏目，1：根据频道变更做相应的变更，为空时什么都不做")
    @TableField("HTMLCHANNEL")
    private String htmlchannel;
    @Schema(description =  "此栏目变更后静态化所属父栏目页面，1：根据栏目变更做相应的变更，为空时什么都不做")
    @TableField("HTMLPARENTCHANNEL")
    private String htmlparentchannel;
    @Schema(description =  "此栏目变更后更新首页，1：根据栏目变更做相应的变更，为空时什么都不做")
    @TableField("HTMLHOMEPAGE")
    private String htmlhomepage;
    @Schema(description =  "是否展示子集数据默认为0,0:展示1:不展示")
    @TableField("SHOWCHILD")
    private Integer showchild;
    @Schema(description = "频道图片")
    @TableField("CHANNELIMG")
    private String channelimg;
    @Schema(description =  "创建人，记录创建人的帐号")
    @TableField("CREATEUSER")
    private String createuser;
    /**
     * Stored as a Long and written through DateSerializer, while updatetime has no serializer and
     * goes out as a plain number.
     */
    @Schema(description =  "创建时间")
    @TableField("CREATEDATE")
    @JsonSerialize(using = DateSerializer.class)
    private Long createdate;
    @Schema(description =  "修改人，记录创建人的帐号")
    @TableField("UPDATEUSER")
    private String updateuser;
    @Schema(description =  "更新时间")
    @TableField("UPDATETIME")
    private Long updatetime;
    /**
     * MyBatis-Plus leaves every exist = false field out of generated SQL, so these values live
     * only in memory.
     */
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;
    @TableField(exist = false)
    private Sit sit;
    @TableField(exist = false)
    private String pageurl;
    @TableField(exist = false)
    private String sitepath;//站点目录
    @TableField(exist = false)
    private String channelUrlPath;
    @TableField(exist = false)
    private String parid;//父频道
    /**
     * Starts at 0. setListChannel can set it to 1 but never sets it back to 0.
     */
    @TableField(exist = false)
    private int ishavechile=0;//是否有子集
    @TableField(exist = false)
    private List<Sitchannel> listChannel;

    // 查询字段名到属性名的映射
    @TableField(exist = false)
    private final Map<String, String> query= Stream.of(
            new AbstractMap.SimpleEntry<>("listdept", "deptid"),
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("CNAME", "cname"),
            new AbstractMap.SimpleEntry<>("TEMPLET", "templet"),
            new AbstractMap.SimpleEntry<>("INFOTEMPLET", "infotemplet"),
            new AbstractMap.SimpleEntry<>("DESCRIBES", "describes"),
            new AbstractMap.SimpleEntry<>("PARENTID", "parentid"),
            new AbstractMap.SimpleEntry<>("ROOTID", "rootid"),
            new AbstractMap.SimpleEntry<>("SITID", "sitid"),
            new AbstractMap.SimpleEntry<>("URL", "url"),
            new AbstractMap.SimpleEntry<>("ISVALID", "isvalid"),
            new AbstractMap.SimpleEntry<>("ORDERNUM", "ordernum"),
            new AbstractMap.SimpleEntry<>("ISNAVIGATION", "isnavigation"),
            new AbstractMap.SimpleEntry<>("CHANNELPATH", "channelpath"),
            new AbstractMap.SimpleEntry<>("HTMLCHANNEL", "htmlchannel"),
            new AbstractMap.SimpleEntry<>("HTMLPARENTCHANNEL", "htmlparentchannel"),
            new AbstractMap.SimpleEntry<>("HTMLHOMEPAGE", "htmlhomepage"),
            new AbstractMap.SimpleEntry<>("SHOWCHILD", "showchild"),
            new AbstractMap.SimpleEntry<>("CHANNELIMG","channelimg"),
            new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser"),
            new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate"),
            new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser"),
            new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));
    /**
     * The lookup is case-sensitive: "ISVALID" gives "isvalid", but "isvalid" or any unlisted name
     * gives null.
     */
    public String getQueryFiled(String filedname){
        String obj = null;
        if (null!=query &&query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }
    public List<Sitchannel> getListChannel() {
        return listChannel;
    }

    /**
     * The list is stored as given. ishavechile becomes 1 if at least one child has isnavigation
     * equal to 1. For example, children with isnavigation 0 and 1 give 1, and an empty or null
     * list leaves the flag unchanged. A child whose isnavigation is null makes toString throw
     * NullPointerException.
     */
    public void setListChannel(List<Sitchannel> listChannel) {
        this.listChannel = listChannel;
        if(null!=listChannel&&listChannel.size()>0)
        {
            for (Sitchannel sitchannel:listChannel) {
                if(sitchannel.isnavigation.toString().equals("1"))
                {
                    this.setIshavechile(1);
                }
            }
        }
    }

    /**
     * A non-blank url always wins. Otherwise CmsSystemUtil builds the address from sitepath,
     * channelUrlPath and "index.html". Each call overwrites the stored pageurl, so a value set
     * earlier through the setter is not returned.
     */
    public String getPageurl() {
        if(StringUtils.isNotBlank(this.getUrl()))
        {
            pageurl=this.getUrl();
        }else {
            pageurl=CmsSystemUtil.getCmsSitePageurl(this.getSitepath(),this.getChannelUrlPath(),"index.html");
        }
        return pageurl;
    }

    /**
     * Writes into the caller's object instead of returning a new one. It covers only part of the
     * fields; channelpathparent, showchild, channelimg and the audit fields are not copied.
     */
    public void getJson(JSONObject jsoncell){
        jsoncell.put("id",this.getId());
        jsoncell.put("cname",this.getCname());
        jsoncell.put("templet",this.getTemplet());
        jsoncell.put("infotemplet",this.getInfotemplet());
        jsoncell.put("describes",this.getDescribes());
        jsoncell.put("parentid",this.getParentid());
        jsoncell.put("rootid",this.getRootid());
        jsoncell.put("sitid",this.getSitid());
        jsoncell.put("url",this.getUrl());
        // The Integer is unboxed for the comparison, so a null isvalid throws
        // NullPointerException. A value other than 0 or 1, such as 2, writes only "isvalidtxt" as
        // 未知 and leaves out the "isvalid" key.
        if(this.getIsvalid()==0)
        {
            jsoncell.put("isvalid",this.getIsvalid().intValue());
            jsoncell.put("isvalidtxt","是");
        }else if(this.getIsvalid()==1){
            jsoncell.put("isvalid",this.getIsvalid().intValue());
            jsoncell.put("isvalidtxt","否");
        }else
        {
            jsoncell.put("isvalidtxt","未知");
        }
        // A null ordernum throws NullPointerException here when it is unboxed.
        jsoncell.put("ordernum",this.getOrdernum().intValue());
        // This follows the same pattern as isvalid, but the labels are reversed: 0 means 否 and 1
        // means 是.
        if(this.getIsnavigation()==0)
        {
            jsoncell.put("isnavigation",this.getIsnavigation().intValue());
            jsoncell.put("isnavigationtxt","否");
        }else if(this.getIsnavigation()==1){
            jsoncell.put("isnavigation",this.getIsnavigation().intValue());
            jsoncell.put("isnavigationtxt","是");
        }else {
            jsoncell.put("isnavigationtxt","未知");
        }
        jsoncell.put("channelpath",this.getChannelpath());
        jsoncell.put("htmlchannel",this.getHtmlchannel());
        jsoncell.put("htmlparentchannel",this.getHtmlparentchannel());
        jsoncell.put("htmlhomepage",this.getHtmlhomepage());
        // This is the flag set by setListChannel, so call setListChannel first if the output
        // should reflect the children.
        jsoncell.put("ishavechile",this.getIshavechile());
        // The sit field must be set first, because a null sit throws NullPointerException before
        // sitename is written.
        jsoncell.put("sitename",this.getSit().getSname());
    }
}
