/*
 * Holds one piece of an information item's body text as a MyBatis-Plus entity mapped to
 * CMS_SITEINFOCONTENT_T, linked to its item through infoid. ID, CONTENT and INFOID are persisted,
 * while searchQueryrolesShowleave and query are excluded from SQL by exist = false. The query map
 * turns column names into property names for getQueryFiled. Objects are created with setters or
 * through builder() and build().
 */
package cn.priroto.xiaoyao.cms.dataobject;

import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Several rows with the same infoid can hold successive pages of one item's text; nothing here
 * orders them beyond their id.
 */
@Schema(name = "cms信息正文", title = "cms信息正文")
@TableName(value = "CMS_SITEINFOCONTENT_T")
public class Siteinfocontent implements BaseDto, Serializable {

	/**
	 * Kept fixed so that Java-serialized instances stay readable; changing it breaks
	 * deserialization of earlier forms.
	 */
	private static final long serialVersionUID = 4431874969678423737L;

	/**
	 * 流水号
	 */
	@Schema(description = "流水号")
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("ID")
	private Long id;

	/**
	 * 分页文字内容，当前字段主要用于内容过多需要分页展示使用
	 */
	@Schema(description = "分页文字内容，当前字段主要用于内容过多需要分页展示使用")
	@TableField("CONTENT")
	private String content;

	/**
	 * 所属内容
	 */
	@Schema(description = "所属内容")
	@TableField("INFOID")
	private Long infoid;


	/**
	 * 此实体字段中mysql没有映射的
	 */
	@TableField(exist = false)
	private SearchQuery searchQueryrolesShowleave;
	
	/**
	 * Four fixed entries, built again for each instance; a repeated key would make
	 * Collectors.toMap throw IllegalStateException while constructing every object.
	 */
	@TableField(exist = false)
	private final Map<String, String> query = Stream.of(
			new AbstractMap.SimpleEntry<>("listdept", "deptid"),
			new AbstractMap.SimpleEntry<>("ID", "id"),
			new AbstractMap.SimpleEntry<>("CONTENT", "content"),
			new AbstractMap.SimpleEntry<>("INFOID", "infoid")
			).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

	/**
	 * Case-sensitive lookup that returns null for any key outside the four entries:
	 * getQueryFiled("INFOID") gives "infoid", but getQueryFiled("infoid") or
	 * getQueryFiled("SITEID") gives null.
	 */
	public String getQueryFiled(String filedname) {
		String obj = null;
		if (null != query && query.size() > 0)
			obj = query.get(filedname);
		return obj;
	}
	

	/**
	 * Each call returns a separate builder with all fields null.
	 */
	public static SiteinfocontentBuilder builder() {
		return new SiteinfocontentBuilder();
	}

	public Long getId() {
		return this.id;
	}

	public String getContent() {
		return this.content;
	}

	public Long getInfoid() {
		return this.infoid;
	}

	public SearchQuery getSearchQueryrolesShowleave() {
		return this.searchQueryrolesShowleave;
	}

	/**
	 * Returns the instance's own map rather than a copy, so changes made through it affect
	 * getQueryFiled, equals and hashCode.
	 */
	public Map<String, String> getQuery() {
		return this.query;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setInfoid(final Long infoid) {
		this.infoid = infoid;
	}

	public void setSearchQueryrolesShowleave(final SearchQuery searchQueryrolesShowleave) {
		this.searchQueryrolesShowleave = searchQueryrolesShowleave;
	}



	/**
	 * Compares id, infoid, content, searchQueryrolesShowleave and query; the query maps differ
	 * only if one was altered through getQuery, since all instances start with the same entries.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof Siteinfocontent)) return false;
		final Siteinfocontent other = (Siteinfocontent) o;
		// Checking the other side's canEqual keeps equals symmetric if a subclass narrows what it
		// accepts.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$infoid = this.getInfoid();
		final Object other$infoid = other.getInfoid();
		if (this$infoid == null ? other$infoid != null : !this$infoid.equals(other$infoid)) return false;
		final Object this$content = this.getContent();
		final Object other$content = other.getContent();
		if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
		final Object this$searchQueryrolesShowleave = this.getSearchQueryrolesShowleave();
		final Object other$searchQueryrolesShowleave = other.getSearchQueryrolesShowleave();
		if (this$searchQueryrolesShowleave == null ? other$searchQueryrolesShowleave != null : !this$searchQueryrolesShowleave.equals(other$searchQueryrolesShowleave)) return false;
		final Object this$query = this.getQuery();
		final Object other$query = other.getQuery();
		if (this$query == null ? other$query != null : !this$query.equals(other$query)) return false;
		return true;
	}

	/**
	 * Accepts any Siteinfocontent, subclasses included.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof Siteinfocontent;
	}

	/**
	 * Uses the same five fields as equals, so equal objects hash alike.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// Each step multiplies by 59 and adds the field's hash, or 43 for null: with id null the
		// first step is 1*59+43 = 102, and overflow wraps silently.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $infoid = this.getInfoid();
		result = result * PRIME + ($infoid == null ? 43 : $infoid.hashCode());
		final Object $content = this.getContent();
		result = result * PRIME + ($content == null ? 43 : $content.hashCode());
		final Object $searchQueryrolesShowleave = this.getSearchQueryrolesShowleave();
		result = result * PRIME + ($searchQueryrolesShowleave == null ? 43 : $searchQueryrolesShowleave.hashCode());
		final Object $query = this.getQuery();
		result = result * PRIME + ($query == null ? 43 : $query.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints the full content text, which can be long for a paged body.
		return "Siteinfocontent(id=" + this.getId() + ", content=" + this.getContent() + ", infoid=" + this.getInfoid() + ", searchQueryrolesShowleave=" + this.getSearchQueryrolesShowleave() + ", query=" + this.getQuery() + ")";
	}





	/**
	 * Leaves persisted fields null; the query map is still set by its initializer.
	 */
	public Siteinfocontent() {
	}

	/**
	 * Sets every field but query; the argument order must match SiteinfocontentBuilder.build().
	 */
	public Siteinfocontent(final Long id, final String content, final Long infoid, final SearchQuery searchQueryrolesShowleave) {
		this.id = id;
		this.content = content;
		this.infoid = infoid;
		this.searchQueryrolesShowleave = searchQueryrolesShowleave;
	}

	/**
	 * Stores values until build(), so one builder can produce several independent instances.
	 */
	public static class SiteinfocontentBuilder {

		private Long id;
		private String content;
		private Long infoid;
		private SearchQuery searchQueryrolesShowleave;

		/**
		 * Package-private, so outside callers start from Siteinfocontent.builder().
		 */
		SiteinfocontentBuilder() {
		}

		public Siteinfocontent.SiteinfocontentBuilder id(final Long id) {
			this.id = id;
			return this;
		}

		public Siteinfocontent.SiteinfocontentBuilder content(final String content) {
			this.content = content;
			return this;
		}

		public Siteinfocontent.SiteinfocontentBuilder infoid(final Long infoid) {
			this.infoid = infoid;
			return this;
		}

		public Siteinfocontent.SiteinfocontentBuilder searchQueryrolesShowleave(final SearchQuery searchQueryrolesShowleave) {
			this.searchQueryrolesShowleave = searchQueryrolesShowleave;
			return this;
		}

		/**
		 * Unset fields stay null; a null id lets MyBatis-Plus assign one on insert under
		 * IdType.ASSIGN_ID.
		 */
		public Siteinfocontent build() {
			return new Siteinfocontent(this.id, this.content, this.infoid, this.searchQueryrolesShowleave);
		}

		/**
		 * Lists only pending values; the builder holds no query map.
		 */
		@Override
		public String toString() {
			return "Siteinfocontent.SiteinfocontentBuilder(id=" + this.id + ", content=" + this.content + ", infoid=" + this.infoid + ", searchQueryrolesShowleave=" + this.searchQueryrolesShowleave + ")";
		}
	}

}
