package cn.priroto.xiaoyao.cms.lucene.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * One article as the search index stores it and as search results return it.
 */
@Data
public class LuceneArcticle implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String content;
    private String abstracts;
    private String author;
    private String url;// 静态页地址或外链
    private String imagepath;
    private String channelid;
    private String source;
    private String year;
    private String mouth;// 月份，1-12
    private Date postTime;
    private Long clickCount;
}
