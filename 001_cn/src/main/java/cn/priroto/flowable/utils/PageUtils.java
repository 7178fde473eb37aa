package cn.priroto.flowable.utils;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页参数与结果：bound from the query string (currPage, pageSize, key, sortname, sortorder) and
 * sent back as JSON with list, totalCount and totalPage filled in.
 */
@Data
public class PageUtils<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Keys of getMap(), read by Query.getPage. */
    public static final String CURR_PAGE = "currPage";
    public static final String PAGE_SIZE = "pageSize";
    public static final String SORT_NAME = "sortname";
    public static final String SORT_ORDER = "sortorder";

    /** 当前页，从 1 开始 */
    private int currPage = 1;

    /** 每页条数 */
    private int pageSize = 10;

    /** 总条数 */
    private int totalCount;

    /** 总页数 */
    private int totalPage;

    /** 搜索关键字 */
    private String key;

    /** 排序字段 */
    private String sortname;

    /** 排序方向：ASC / DESC */
    private String sortorder;

    /** 当前页数据 */
    private List<T> list = new ArrayList<>();

    /**
     * 1-based page number; a value below 1 is read as 1, so the offset is never negative.
     */
    public int getCurrPage() {
        return currPage < 1 ? 1 : currPage;
    }

    /**
     * Page size; a value below 1 is read as 10.
     */
    public int getPageSize() {
        return pageSize < 1 ? 10 : pageSize;
    }

    /**
     * The paging values (current page, page size, sort) as the map Query.getPage reads.
     */
    @JsonIgnore
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put(CURR_PAGE, getCurrPage());
        map.put(PAGE_SIZE, getPageSize());
        map.put(SORT_NAME, sortname);
        map.put(SORT_ORDER, sortorder);
        return map;
    }

    /**
     * Copies a MyBatis-Plus page into this holder: records, total, pages, current page and size.
     */
    @SuppressWarnings("unchecked")
    public void setPage(IPage<?> page) {
        this.list = (List<T>) page.getRecords();
        this.totalCount = (int) page.getTotal();
        this.totalPage = (int) page.getPages();
        this.currPage = (int) page.getCurrent();
        this.pageSize = (int) page.getSize();
    }
}
