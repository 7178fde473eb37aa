/*
 * Carries one search condition, made up of a field, an operator key and a value. On each read it
 * derives the SQL operator and LIKE wrapping from the op key through SearchQueryUtil.filterMap.
 */
package cn.priroto.xiaoyao.common.base.util.requestFormat;

import java.io.Serializable;

/**
 * query封装
 */
public class SearchQueryForm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String field;

	private String op;

	private Object value;

	private String type;

	private String rulesOp;

	private String tablenameother = "";

	private String dataOp;
	
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRulesOp() {
		return rulesOp;
	}

	public void setRulesOp(String rulesOp) {
		this.rulesOp = rulesOp;
	}

	public String getTablenameother() {
		return tablenameother;
	}

	public void setTablenameother(String tablenameother) {
		this.tablenameother = tablenameother;
	}

	/**
	 * Recomputed from op on every call, so a value given to setDataOp is overwritten, and an op
	 * missing from the map yields null.
	 */
	public String getDataOp() {
		setDataOp(SearchQueryUtil.filterMap.get(getOp()));
		return dataOp;
	}

	public void setDataOp(String dataOp) {
		this.dataOp = dataOp;
	}
	
	//sql模糊查询需要标识
	private String likestar = "";
	public String getLikestar() {
		// When op maps to "like", this getter and getLikeend give "CONCAT('%'," and ",'%')", which
		// wrap value x as CONCAT('%', x ,'%'); the strings stay set if op later changes, and an op
		// missing from the map throws NullPointerException.
		if(SearchQueryUtil.filterMap.get(getOp()).equals("like")){
			setLikestar("CONCAT('%',");
		}
		return likestar;
	}

	public void setLikestar(String likestar) {
		this.likestar = likestar;
	}
	private String likeend = "";
	public String getLikeend() {
		if(SearchQueryUtil.filterMap.get(getOp()).equals("like")){
			setLikeend(",'%')");
		}
		return likeend;
	}

	public void setLikeend(String likeend) {
		this.likeend = likeend;
	}
}
