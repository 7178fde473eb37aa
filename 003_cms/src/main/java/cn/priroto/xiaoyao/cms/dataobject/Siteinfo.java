/*
 * Maps one row of CMS_SITEINFO_TAB, a content item, for MyBatis-Plus and Jackson, and carries
 * transient fields for display and search. getLuceneArcticle sets sitepath and channelpath from
 * the attached Sit and Sitchannel, runs formatHtml to fill pageurl, showtitle and addtimeStr, then
 * copies values into a LuceneArcticle. The format methods talk through instance fields:
 * formatPageurl reads sitepath and channelpath, formatShowtitle reads showtitleLen, and
 * formatAddtimeStr reads dateFormat, so those inputs must be set before the call. The query map
 * turns upper-case column names into property names for getQueryFiled.
 */
package cn.priroto.xiaoyao.cms.dataobject;

import cn.priroto.xiaoyao.cms.jsonDomain.IsvalidStringSerializer;
import cn.priroto.xiaoyao.cms.jsonDomain.NativeSerializer;
import cn.priroto.xiaoyao.cms.jsonDomain.NativeStringSerializer;
import cn.priroto.xiaoyao.cms.lucene.vo.LuceneArcticle;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.cms.util.HtmlUtil;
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
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 *  cms信息详细内容
 */
@Schema(  name = "cms信息详细内容", title = "cms信息详细内容")
@TableName("CMS_SITEINFO_TAB")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Siteinfo implements BaseDto, Serializable {

    private static final long serialVersionUID = 3843784477543601717L;
    /**
     * ASSIGN_ID lets MyBatis-Plus generate the key on insert when it is null; ToStringSerializer
     * writes the Long as a JSON string, so the 64-bit value stays exact for clients that hold
     * numbers as doubles.
     */
    @Schema(description = "主键")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField(value = "ID")
    private Long id;

    @Schema(description = "隶属站点")
    @TableField(value = "SITEID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long siteid;

    @Schema(description = "隶属频道")
    @TableField(value = "CHANNELID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long channelid;

    @Schema(description = "信息标题")
    @TableField(value = "TITLE")
    private String title;

    @Schema(description = "信息短标题")
    @TableField(value = "TITLESHORT")
    private String titleshort;

    @Schema(description = "标题颜色")
    @TableField(value = "TITLECOLOR")
    private String titlecolor;

    /**
     * formatShowtitle adds bold only when this is exactly 0; null or any other value leaves the
     * title plain.
     */
    @Schema(description = "标题是否加粗，0：加粗，1：不加粗")
    @TableField(value = "TITLEBLOB")
    private Integer titleblob;

    @Schema(description = "信息来源")
    @TableField(value = "SOURCE")
    private String source;

    @Schema(description = "作者")
    @TableField(value = "AUTHOR")
    private String author;

    @Schema(description = "摘要")
    @TableField(value = "ABSTRAC")
    private String abstrac;

    @Schema(description = "信息索引")
    @TableField(value = "INDEXNO")
    private String indexno;

    @Schema(description = "首页信息图片，不在正文展示，可用于页面的快速链接")
    @TableField(value = "IMAGEINDEX")
    private String imageindex;

    @Schema(description = "信息图片，不在正文展示，可用于页面的快速链接")
    @TableField(value = "IMAGE")
    private String image;

    @Schema(description = "外部链接地址")
    @TableField(value = "EXLINKS")
    private String exlinks;

    @Schema(description = "附件，可以存放多个附件，存放相对路径，使用英文分号分割")
    @TableField(value = "ATTACHMENT")
    private String attachment;

    @Schema(description = "模板路径")
    @TableField(value = "TEMPLETPATH")
    private String templetpath;

    /**
     * Held as a String, unlike ishot, which is an Integer, so the two flags go through different
     * serializers.
     */
    @JsonSerialize(using = IsvalidStringSerializer.class)
    @Schema(description = "是否置顶，0：置顶，1：不置顶")
    @TableField(value = "ISTOP")
    private String istop;

    @JsonSerialize(using = NativeSerializer.class)
    @Schema(description = "是否为热点，0：否，1：是")
    @TableField(value = "ISHOT")
    private Integer ishot;

    /**
     * Times are kept as Long; getLuceneArcticle and formatAddtimeStr read createtime as epoch
     * milliseconds.
     */
    @Schema(description = "热点结束时间")
    @TableField(value = "HOTENDTIME")
    @JsonSerialize(using = DateSerializer.class)
    private Long hotendtime;

    @Schema(description = "置顶结束时间")
    @TableField(value = "TOPENDTIME")
    @JsonSerialize(using = DateSerializer.class)
    private Long topendtime;

    @Schema(description = "点击量")
    @TableField(value = "CLICKNUM")
    private Integer clicknum;

    @Schema(description = "信息添加人员主键")
    @TableField(value = "CREATENUSERID")
    private String createnuserid;

    /**
     * Builder.Default makes builder-created items start at "0", awaiting approval, unless the
     * caller sets another value.
     */
    @JsonSerialize(using = NativeStringSerializer.class)
    @Schema(description = "是否需要审批，0：等待审批，1：发布")
    @TableField(value = "STAT")
    @Builder.Default
    private String stat = "0";

    @Schema(description = "审批人员主键")
    @TableField(value = "APPROVALID")
    private Long approvalid;

    @Schema(description = "视频地址")
    @TableField(value = "VIDEO")
    private String video;

    @Schema(description = "是否评论，0：否，1：会员评论，2：会员和匿名评论")
    @TableField(value = "ISCOMMENT")
    private Integer iscomment;

    @Schema(description = "TAGS标签，多个标签之间用英文逗号分隔")
    @TableField(value = "TAGS")
    private String tags;

    @Schema(description = "信息公开时限，1：永久公开，2：限时公开（到时间自动关闭）")
    @TableField(value = "OPENTIMETYPE")
    private Integer opentimetype;

    @Schema(description = "信息发生时间")
    @TableField(value = "INFOTIME")
    @JsonSerialize(using = DateSerializer.class)
    private Long infotime;

    /**
     * formatPageurl uses this number as the page file name; for example 1001 gives "1001.html",
     * and a null gives "null.html" through string concatenation.
     */
    @Schema(description = "静态化页面索引,索引用于页面的文件名称")
    @TableField(value = "HTMLINDEXNUM")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long htmlindexnum;

    @Schema(description = "排序")
    @TableField(value = "ORDERNUM")
    private Integer ordernum;

    @Schema(description = "省份主键")
    @TableField(value = "PROID")
    private String proid;

    @Schema(description = "展示开始时间")
    @TableField(value = "STARTDATE")
    @JsonSerialize(using = DateSerializer.class)
    private Long startdate;

    @Schema(description = "展示结束时间")
    @TableField(value = "ENDDATE")
    @JsonSerialize(using = DateSerializer.class)
    private Long enddate;

    @Schema(description = "创建人，记录创建人的帐号")
    @TableField(value = "CREATEUSER")
    private String createuser;

    /**
     * getLuceneArcticle unboxes this into new Date(long), so it must be non-null there;
     * formatAddtimeStr instead skips formatting when it is null.
     */
    @Schema(description = "创建时间")
    @TableField(value = "CREATETIME")
    @JsonSerialize(using = DateSerializer.class)
    private Long createtime;

    @Schema(description = "修改人，记录创建人的帐号")
    @TableField(value = "UPDATEUSER")
    private String updateuser;

    @Schema(description = "更新时间")
    @TableField(value = "UPDATETIME")
    @JsonSerialize(using = DateSerializer.class)
    private Long updatetime;

    /**
     * Optional body; getLuceneArcticle copies its content to the index only when it is not blank.
     */
    @JsonIgnore
    @TableField(exist = false)
    private Siteinfocontent siteinfocontent;

    @JsonIgnore
    @TableField(exist = false)
    private SearchQuery searchQueryrolesShowleave;

    /**
     * getLuceneArcticle needs this set, because it reads getSourcepath() to build sitepath.
     */
    @JsonIgnore
    @TableField(exist = false)
    private Sit sit;
    /**
     * Unlike sit, this has no JsonIgnore, so it is written in JSON output; getLuceneArcticle needs
     * it set for the channel path.
     */
    @TableField(exist = false)
    private Sitchannel channel;
    @TableField(exist = false)
    private List<Siteinfoextend> siteinfoextendList;
    @TableField(exist = false)
    private List<Infodistionary> infodistionaryList;
    @JsonIgnore
    @TableField(exist = false)
    private String showtitle;
    /**
     * A primitive that defaults to 0; any value of 0 or less turns off truncation in
     * formatShowtitle.
     */
    @JsonIgnore
    @TableField(exist = false)
    private int showtitleLen;
    /**
     * When blank, formatAddtimeStr stores the default pattern back here, so later calls reuse it.
     */
    @TableField(exist = false)
    @JsonIgnore
    private String dateFormat;
    @TableField(exist = false)
    @JsonIgnore
    private String addtimeStr;
    /**
     * Written by formatPageurl; getLuceneArcticle reads it as the search document URL.
     */
    @TableField(exist = false)
    @JsonIgnore
    private String pageurl;
    @TableField(exist = false)
    @JsonIgnore
    private String sitepath;
    @TableField(exist = false)
    @JsonIgnore
    private String channelpath;
    @TableField(exist = false)
    @JsonIgnore
    private String channelUrl;
    @TableField(exist = false)
    @JsonIgnore
    Siteinfo upInfo;
    @TableField(exist = false)
    @JsonIgnore
    Siteinfo nextInfo;
    /**
     * Built per instance and excluded from both the table and JSON. Collectors.toMap throws
     * IllegalStateException on a duplicate key, so each column name may appear only once when
     * adding entries.
     */
    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query = Stream.of(
            new AbstractMap.SimpleEntry<>("listdept", "deptid"),
            new AbstractMap.SimpleEntry<>("ID", "id"),
            new AbstractMap.SimpleEntry<>("SITEID", "siteid"),
            new AbstractMap.SimpleEntry<>("CHANNELID", "channelid"),
            new AbstractMap.SimpleEntry<>("TITLE", "title"),
            new AbstractMap.SimpleEntry<>("TITLESHORT", "titleshort"),
            new AbstractMap.SimpleEntry<>("TITLECOLOR", "titlecolor"),
            new AbstractMap.SimpleEntry<>("TITLEBLOB", "titleblob"),
            new AbstractMap.SimpleEntry<>("SOURCE", "source"),
            new AbstractMap.SimpleEntry<>("AUTHOR", "author"),
            new AbstractMap.SimpleEntry<>("ABSTRAC", "abstrac"),
            new AbstractMap.SimpleEntry<>("INDEXNO", "indexno"),
            new AbstractMap.SimpleEntry<>("IMAGE", "image"),
            new AbstractMap.SimpleEntry<>("IMAGEINDEX", "imageindex"),
            new AbstractMap.SimpleEntry<>("EXLINKS", "exlinks"),
            new AbstractMap.SimpleEntry<>("ATTACHMENT", "attachment"),
            new AbstractMap.SimpleEntry<>("TEMPLETPATH", "templetpath"),
            new AbstractMap.SimpleEntry<>("ISTOP", "istop"),
            new AbstractMap.SimpleEntry<>("ISHOT", "ishot"),
            new AbstractMap.SimpleEntry<>("HOTENDTIME", "hotendtime"),
            new AbstractMap.SimpleEntry<>("TOPENDTIME", "topendtime"),
            new AbstractMap.SimpleEntry<>("CLICKNUM", "clicknum"),
            new AbstractMap.SimpleEntry<>("CREATENUSERID", "createnuserid"),
            new AbstractMap.SimpleEntry<>("STAT", "stat"),
            new AbstractMap.SimpleEntry<>("APPROVALID", "approvalid"),
            new AbstractMap.SimpleEntry<>("VIDEO", "video"),
            new AbstractMap.SimpleEntry<>("ISCOMMENT", "iscomment"),
            new AbstractMap.SimpleEntry<>("TAGS", "tags"),
            new AbstractMap.SimpleEntry<>("OPENTIMETYPE", "opentimetype"),
            new AbstractMap.SimpleEntry<>("INFOTIME", "infotime"),
            new AbstractMap.SimpleEntry<>("HTMLINDEXNUM", "htmlindexnum"),
            new AbstractMap.SimpleEntry<>("ORDERNUM", "ordernum"),
            new AbstractMap.SimpleEntry<>("PROID", "proid"),
            new AbstractMap.SimpleEntry<>("STARTDATE", "startdate"),
            new AbstractMap.SimpleEntry<>("ENDDATE", "enddate"),
            new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser"),
            new AbstractMap.SimpleEntry<>("CREATETIME", "createtime"),
            new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser"),
            new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime")
    ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Looks up the property name for a column name; for example "CHANNELID" gives "channelid",
     * while "channelid" gives null because keys are upper case and the lookup is case-sensitive.
     */
    @JsonIgnore
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != query && query.size() > 0) {
            obj = query.get(filedname);
        }
        return obj;
    }

    /**
     * Needs sit, channel, id, channelid and createtime to be non-null, else a NullPointerException
     * is thrown. It also overwrites sitepath, channelpath, pageurl, showtitle and addtimeStr on
     * this object.
     */
    @JsonIgnore
    public LuceneArcticle getLuceneArcticle() {

        // For a sourcepath of "news" this gives "/site/news/".
        this.setSitepath("/site/" + this.sit.getSourcepath() + "/");
        this.setChannelpath(this.getChannel().getChannelpathparent());
        // Must run after the two path setters above, because formatPageurl reads sitepath and
        // channelpath.
        formatHtml();
        LuceneArcticle luceneArcticle = new LuceneArcticle();
        luceneArcticle.setId(this.getId().toString());
        luceneArcticle.setPostTime(new Date(this.getCreatetime()));
        // A null click count leaves the document's click count unset instead of storing zero.
        if (null != this.getClicknum()) {
            luceneArcticle.setClickCount(this.getClicknum().longValue());
        }
        luceneArcticle.setAbstracts(this.getAbstrac());
        if (null != this.siteinfocontent && StringUtils.isNotBlank(this.siteinfocontent.getContent())) {
            luceneArcticle.setContent(this.siteinfocontent.getContent());
        }
        luceneArcticle.setAuthor(this.getAuthor());
        luceneArcticle.setUrl(this.getPageurl());
        luceneArcticle.setTitle(this.getTitle());
        luceneArcticle.setImagepath(this.getImage());
        luceneArcticle.setChannelid(this.getChannelid().toString());
        luceneArcticle.setSource(this.getSource());

        // Calendar uses the default time zone, so year and month follow the server's zone.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(this.getCreatetime()));
        luceneArcticle.setYear(c.get(Calendar.YEAR) + "");
        // Calendar.MONTH counts from 0, so a March time gives 2 and the stored string is "3".
        luceneArcticle.setMouth(c.get(Calendar.MONTH) + 1 + "");
        return luceneArcticle;
    }

    /**
     * Each of the three steps writes only its own field, so their order does not change the
     * result.
     */
    @JsonIgnore
    public void formatHtml() {
        formatPageurl();
        formatShowtitle();
        formatAddtimeStr();
    }

    /**
     * A value in exlinks that HtmlUtil.isUrl accepts replaces the built page address, so such
     * items link out instead of to a static page.
     */
    @JsonIgnore
    public String formatPageurl() {
        pageurl = CmsSystemUtil.getCmsSitePageurl(this.getSitepath(), this.getChannelpath(), this.getHtmlindexnum() + ".html");
        if (HtmlUtil.isUrl(getExlinks())) {
            pageurl = getExlinks();
        }
        return pageurl;
    }


    /**
     * Prefers a non-blank titleshort over title, truncates to showtitleLen characters, escapes,
     * wraps the text in a font tag coloured by titlecolor, then adds bold. For example "Company
     * news" with showtitleLen 7 becomes "Company". If both titles are empty and truncation is on,
     * showtitle.length() throws NullPointerException.
     */
    @JsonIgnore
    public String formatShowtitle() {
        showtitle = title;
        if (StringUtils.isNotBlank(titleshort)) {
            showtitle = titleshort;
        }
        // Counts UTF-16 chars, not bytes or display width.
        if (showtitleLen > 0 && showtitle.length() > showtitleLen) {
            showtitle = showtitle.substring(0, showtitleLen);
        }

        // Escaping comes after truncation, so the cut can never split an entity such as "&amp;".
        showtitle = "<font color='" + escapeHtml(titlecolor) + "'>" + escapeHtml(showtitle) + "</font>";
        // titleblob 0 means bold
        if (null != titleblob && titleblob.intValue() == 0) {
            showtitle = "<b>" + showtitle + "</b>";
        }
        return showtitle;
    }

    /**
     * escapeHtml4 escapes &, <, > and double quotes but not the apostrophe, so it is replaced with
     * &#39; because the font tag quotes its attribute with single quotes. For example "O'Neil &
     * Co" becomes "O&#39;Neil &amp; Co". Null in gives null out, which the string concatenation in
     * formatShowtitle then prints as "null".
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        return StringEscapeUtils.escapeHtml4(value).replace("'", "&#39;");
    }


    /**
     * When createtime is null, addtimeStr keeps whatever value it held before. An invalid pattern
     * in dateFormat makes SimpleDateFormat throw IllegalArgumentException.
     */
    @JsonIgnore
    public String formatAddtimeStr() {
        if (StringUtils.isBlank(dateFormat)) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if (null != this.getCreatetime()) {

            // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the Long works
            // without building a Date. A fresh formatter is made on each call, so no formatter is
            // shared between threads.
            addtimeStr = new SimpleDateFormat(dateFormat).format(this.getCreatetime());
        }
        return addtimeStr;
    }
}
