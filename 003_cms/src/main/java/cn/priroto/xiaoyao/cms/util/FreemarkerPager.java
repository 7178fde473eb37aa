package cn.priroto.xiaoyao.cms.util;

import lombok.Data;

/**
 * Pager handed to page templates. Page 1 is the file url + ".html", page n is url + "_" + (n-1)
 * + ".html", the names HtmlServiceImpl writes.
 */
@Data
public class FreemarkerPager {
    private int currPage = 1;
    private int totalCount;
    private int pageSize = 10;
    private String url;
    private Integer totalPage;// 设置后覆盖计算值

    /** Rounds up, so 25 rows at 10 per page gives 3, unless setTotalPage gave another count. */
    public int getTotalPage() {
        if (null != totalPage) {
            return totalPage;
        }
        return pageSize > 0 ? (totalCount + pageSize - 1) / pageSize : 0;
    }

    public String getPageUrl(int page) {
        return url + (page > 1 ? "_" + (page - 1) : "") + ".html";
    }
}
