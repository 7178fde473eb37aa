package cn.priroto.flowable.utils;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 分页查询条件：builds a MyBatis-Plus page from the map PageUtils.getMap() writes.
 */
public class Query<T> {

    /** A sort column is used only when it is a plain column name, never a piece of SQL. */
    private static final Pattern COLUMN = Pattern.compile("[A-Za-z0-9_]+");

    /**
     * Reads page, size and sort from the map. A currPage of 'abc' or 0 becomes 1, and a pageSize
     * that is blank or -5 becomes 10; currPage 3 with pageSize 20 gives a page starting at row 40.
     */
    public IPage<T> getPage(Map<String, Object> params) {
        long current = toLong(params.get(PageUtils.CURR_PAGE), 1);
        long size = toLong(params.get(PageUtils.PAGE_SIZE), 10);
        Page<T> page = new Page<>(current < 1 ? 1 : current, size < 1 ? 10 : size);
        Object sortname = params.get(PageUtils.SORT_NAME);
        // The sort column must contain only letters, digits or underscores, so 'create_time' sorts
        // but 'id desc' is ignored and the page stays unsorted.
        if (sortname != null && COLUMN.matcher(sortname.toString()).matches()) {
            Object sortorder = params.get(PageUtils.SORT_ORDER);
            // Only ASC, in any letter case, sorts ascending; null or any other word sorts
            // descending.
            boolean asc = sortorder != null && "ASC".equalsIgnoreCase(sortorder.toString());
            page.addOrder(asc ? OrderItem.asc(sortname.toString()) : OrderItem.desc(sortname.toString()));
        }
        return page;
    }

    private static long toLong(Object value, long defaultValue) {
        // Null, blank or non-numeric text falls back to the default instead of failing the
        // request.
        if (value == null || StringUtils.isBlank(value.toString())) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
