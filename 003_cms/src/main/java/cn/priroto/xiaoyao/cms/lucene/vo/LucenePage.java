/*
 * Paging holder for search results. Callers set the page size, current page, filter strings and
 * sort strings, then read getStart for the record offset. After a query they set the total and the
 * rows. Jackson writes total as "recordsTotal" and rows as "data".
 */
package cn.priroto.xiaoyao.cms.lucene.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LucenePage <T> implements Serializable{
	private static final long serialVersionUID = 1L;
	private int pagesize = 10;// 每页行数
	private List<T> rows = new ArrayList<T>();
	private int total = 0;// 总记录数
	private int start = 0;// 开始记录数
	private String searchfiled;// 搜索字段
	private String otherSearchfiled;// 其他追加搜索条件
	private int currentPage = 1;// 当前页
	private String sortname;// 排序
	private String sortorder;// 排序规则

	public int getPagesize() {
		return pagesize;
	}	

	/**
	 * Caps the size at 100, so 500 becomes 100. There is no lower bound, and getTotalPages divides
	 * by this value, so it must stay positive.
	 */
	public void setPagesize(int pagesize) {
		if(pagesize>100){
			pagesize =100;
		}
		this.pagesize = pagesize;
	}

	@JsonProperty(value = "recordsTotal")
	public int getTotal() {
		return total;
	}

	public void setTotal(int totals) {
		getTotalPages();
		this.total = totals;
	}

	@JsonProperty(value = "data")
	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> row) {
		this.rows = row;
	}

	/**
	 * Rounds up: 25 records at 10 per page gives 2 full pages plus a remainder of 5, so 3 pages. A
	 * negative total yields -1.
	 */
	public int getTotalPages() {
		if (total < 0)
			return -1;
		int count = total / pagesize;
		if (total % pagesize > 0) {
			count++;
		}
		return count;
	}

	/**
	 * Recomputes and stores the offset from currentPage on every call, replacing any value given
	 * to setStart. Page 3 at 10 per page gives 20.
	 */
	public int getStart() {
		 start = (currentPage - 1) * pagesize;
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public String getSearchfiled() {
		return searchfiled;
	}

	public void setSearchfiled(String searchfiled) {
		this.searchfiled = searchfiled;
	}
	public String getSortname() {
		return sortname;
	}
	public void setSortname(String sortname) {
		this.sortname = sortname;
	}

	public String getSortorder() {
		return sortorder;
	}
	public void setSortorder(String sortorder) {
		this.sortorder = sortorder;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}


	public String getOtherSearchfiled() {
		return otherSearchfiled;
	}

	public void setOtherSearchfiled(String otherSearchfiled) {
		this.otherSearchfiled = otherSearchfiled;
	}
}
