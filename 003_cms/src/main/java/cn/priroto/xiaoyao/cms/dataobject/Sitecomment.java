/*
 * Represents one comment on a CMS information item as a MyBatis-Plus entity mapped to table
 * CMS_SITECOMMENT_TAB. It holds the site, channel and item keys, the commenting member, the IP
 * address, the text, a status flag and a star rating. Persisted fields name their columns in
 * @TableField, while searchQueryrolesShowleave and query are marked exist = false so they never
 * reach SQL. The fixed query map turns upper-case column names into property names through
 * getQueryFiled. Instances come either from the no-argument constructor plus setters, or from
 * builder(), whose build() passes every collected value to the all-argument constructor.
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

@Schema(name = "信息评论", title = "信息评论")
@TableName(value = "CMS_SITECOMMENT_TAB")
public class Sitecomment implements BaseDto, Serializable {

	/**
	 * Kept fixed so that Java-serialized instances stay readable; changing it makes earlier
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -6319168687376999275L;

	/**
	 * 主键
	 */
	@Schema(description = "主键")
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("ID")
	private Long id;

	/**
	 * 站点主键
	 */
	@Schema(description = "站点主键")
	@TableField("SITEID")
	private Long siteid;

	/**
	 * 频道主键
	 */
	@Schema(description = "频道主键")
	@TableField("CHANNELID")
	private Long channelid;

	/**
	 * 信息主键
	 */
	@Schema(description = "信息主键")
	@TableField("INFOID")
	private Long infoid;

	/**
	 * 是否需要审核1：是，0：否
	 */
	@Schema(description = "是否需要审核1：是，0：否")
	@TableField("STAT")
	private Integer stat;

	/**
	 * 会员主键
	 */
	@Schema(description = "会员主键")
	@TableField("MEMBERID")
	private Long memberid;

	/**
	 * 会员姓名
	 */
	@Schema(description = "会员姓名")
	@TableField("MENBERNAME")
	private String menbername;

	/**
	 * 评论人员ip地址
	 */
	@Schema(description = "评论人员ip地址")
	@TableField("IP")
	private String ip;

	/**
	 * 评论内容
	 */
	@Schema(description = "评论内容")
	@TableField("CONTENT")
	private String content;

	/**
	 * 星级评分
	 */
	@Schema(description = "星级评分")
	@TableField("STARTS")
	private Integer starts;


	/**
	 * 此实体字段中mysql没有映射的
	 */
	@TableField(exist = false)
	private SearchQuery searchQueryrolesShowleave;
	
	/**
	 * Column-to-property lookup table, excluded from SQL and built again for each instance from
	 * the same eleven entries; all keys but listdept are upper-case column names. Collectors.toMap
	 * throws IllegalStateException on a duplicate key, so adding an entry whose key already exists
	 * would make every construction of this class fail.
	 */
	@TableField(exist = false)
	private final Map<String, String> query = Stream.of(
			new AbstractMap.SimpleEntry<>("listdept", "deptid"),
			new AbstractMap.SimpleEntry<>("ID", "id"),
			new AbstractMap.SimpleEntry<>("SITEID", "siteid"),
			new AbstractMap.SimpleEntry<>("CHANNELID", "channelid"),
			new AbstractMap.SimpleEntry<>("INFOID", "infoid"),
			new AbstractMap.SimpleEntry<>("STAT", "stat"),
			new AbstractMap.SimpleEntry<>("MEMBERID", "memberid"),
			new AbstractMap.SimpleEntry<>("MENBERNAME", "menbername"),
			new AbstractMap.SimpleEntry<>("IP", "ip"),
			new AbstractMap.SimpleEntry<>("CONTENT", "content"),
			new AbstractMap.SimpleEntry<>("STARTS", "starts")
			).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

	/**
	 * Returns the property name mapped to filedname, or null when the key is absent. The lookup is
	 * case-sensitive: getQueryFiled("SITEID") yields "siteid", while getQueryFiled("siteid")
	 * yields null.
	 */
	public String getQueryFiled(String filedname) {
		String obj = null;
		if (null != query && query.size() > 0)
			obj = query.get(filedname);
		return obj;
	}
	

	/**
	 * Each call returns a separate builder whose fields all start as null.
	 */
	public static SitecommentBuilder builder() {
		return new SitecommentBuilder();
	}

	public Long getId() {
		return this.id;
	}

	public Long getSiteid() {
		return this.siteid;
	}

	public Long getChannelid() {
		return this.channelid;
	}

	public Long getInfoid() {
		return this.infoid;
	}

	public Integer getStat() {
		return this.stat;
	}

	public Long getMemberid() {
		return this.memberid;
	}

	public String getMenbername() {
		return this.menbername;
	}

	public String getIp() {
		return this.ip;
	}

	public String getContent() {
		return this.content;
	}

	public Integer getStarts() {
		return this.starts;
	}

	public SearchQuery getSearchQueryrolesShowleave() {
		return this.searchQueryrolesShowleave;
	}

	/**
	 * Returns this instance's own map, not a copy, so any change made through it is seen by
	 * getQueryFiled, equals and hashCode on this same instance.
	 */
	public Map<String, String> getQuery() {
		return this.query;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setSiteid(final Long siteid) {
		this.siteid = siteid;
	}

	public void setChannelid(final Long channelid) {
		this.channelid = channelid;
	}

	public void setInfoid(final Long infoid) {
		this.infoid = infoid;
	}

	public void setStat(final Integer stat) {
		this.stat = stat;
	}

	public void setMemberid(final Long memberid) {
		this.memberid = memberid;
	}

	public void setMenbername(final String menbername) {
		this.menbername = menbername;
	}

	public void setIp(final String ip) {
		this.ip = ip;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setStarts(final Integer starts) {
		this.starts = starts;
	}

	public void setSearchQueryrolesShowleave(final SearchQuery searchQueryrolesShowleave) {
		this.searchQueryrolesShowleave = searchQueryrolesShowleave;
	}



	/**
	 * Compares every field, including the non-persistent searchQueryrolesShowleave and query, so
	 * two comments with the same id are still unequal if any other value differs. Every instance
	 * starts with identical query entries, so that map only separates instances whose map was
	 * altered through getQuery.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof Sitecomment)) return false;
		final Sitecomment other = (Sitecomment) o;
		// Asks the other object's canEqual as well, so a subclass that overrides canEqual can
		// refuse equality and keep equals symmetric.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// Each comparison treats two nulls as equal and null against a value as unequal; the first
		// mismatch returns false.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$siteid = this.getSiteid();
		final Object other$siteid = other.getSiteid();
		if (this$siteid == null ? other$siteid != null : !this$siteid.equals(other$siteid)) return false;
		final Object this$channelid = this.getChannelid();
		final Object other$channelid = other.getChannelid();
		if (this$channelid == null ? other$channelid != null : !this$channelid.equals(other$channelid)) return false;
		final Object this$infoid = this.getInfoid();
		final Object other$infoid = other.getInfoid();
		if (this$infoid == null ? other$infoid != null : !this$infoid.equals(other$infoid)) return false;
		final Object this$stat = this.getStat();
		final Object other$stat = other.getStat();
		if (this$stat == null ? other$stat != null : !this$stat.equals(other$stat)) return false;
		final Object this$memberid = this.getMemberid();
		final Object other$memberid = other.getMemberid();
		if (this$memberid == null ? other$memberid != null : !this$memberid.equals(other$memberid)) return false;
		final Object this$starts = this.getStarts();
		final Object other$starts = other.getStarts();
		if (this$starts == null ? other$starts != null : !this$starts.equals(other$starts)) return false;
		final Object this$menbername = this.getMenbername();
		final Object other$menbername = other.getMenbername();
		if (this$menbername == null ? other$menbername != null : !this$menbername.equals(other$menbername)) return false;
		final Object this$ip = this.getIp();
		final Object other$ip = other.getIp();
		if (this$ip == null ? other$ip != null : !this$ip.equals(other$ip)) return false;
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
	 * Accepts any Sitecomment, subclasses included; a subclass adding fields would override it to
	 * accept only its own type.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof Sitecomment;
	}

	/**
	 * Combines exactly the fields equals compares, so equal objects always produce equal hashes.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// Each step multiplies by 59 and adds the field's hash, or 43 for null: with id null the
		// first step gives 1*59+43 = 102. Int overflow in later steps wraps silently.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $siteid = this.getSiteid();
		result = result * PRIME + ($siteid == null ? 43 : $siteid.hashCode());
		final Object $channelid = this.getChannelid();
		result = result * PRIME + ($channelid == null ? 43 : $channelid.hashCode());
		final Object $infoid = this.getInfoid();
		result = result * PRIME + ($infoid == null ? 43 : $infoid.hashCode());
		final Object $stat = this.getStat();
		result = result * PRIME + ($stat == null ? 43 : $stat.hashCode());
		final Object $memberid = this.getMemberid();
		result = result * PRIME + ($memberid == null ? 43 : $memberid.hashCode());
		final Object $starts = this.getStarts();
		result = result * PRIME + ($starts == null ? 43 : $starts.hashCode());
		final Object $menbername = this.getMenbername();
		result = result * PRIME + ($menbername == null ? 43 : $menbername.hashCode());
		final Object $ip = this.getIp();
		result = result * PRIME + ($ip == null ? 43 : $ip.hashCode());
		final Object $content = this.getContent();
		result = result * PRIME + ($content == null ? 43 : $content.hashCode());
		final Object $searchQueryrolesShowleave = this.getSearchQueryrolesShowleave();
		result = result * PRIME + ($searchQueryrolesShowleave == null ? 43 : $searchQueryrolesShowleave.hashCode());
		final Object $query = this.getQuery();
		result = result * PRIME + ($query == null ? 43 : $query.hashCode());
		return result;
	}

	/**
	 * Prints every field, including the full comment text, the IP address and the whole query map.
	 */
	@Override
	public String toString() {
		return "Sitecomment(id=" + this.getId() + ", siteid=" + this.getSiteid() + ", channelid=" + this.getChannelid() + ", infoid=" + this.getInfoid() + ", stat=" + this.getStat() + ", memberid=" + this.getMemberid() + ", menbername=" + this.getMenbername() + ", ip=" + this.getIp() + ", content=" + this.getContent() + ", starts=" + this.getStarts() + ", searchQueryrolesShowleave=" + this.getSearchQueryrolesShowleave() + ", query=" + this.getQuery() + ")";
	}





	/**
	 * Leaves every persisted field null; the query map is still filled by its field initializer.
	 */
	public Sitecomment() {
	}

	/**
	 * Takes every field except query, which the initializer has already set; the argument order
	 * must match the call in SitecommentBuilder.build().
	 */
	public Sitecomment(final Long id, final Long siteid, final Long channelid, final Long infoid, final Integer stat, final Long memberid, final String menbername, final String ip, final String content, final Integer starts, final SearchQuery searchQueryrolesShowleave) {
		this.id = id;
		this.siteid = siteid;
		this.channelid = channelid;
		this.infoid = infoid;
		this.stat = stat;
		this.memberid = memberid;
		this.menbername = menbername;
		this.ip = ip;
		this.content = content;
		this.starts = starts;
		this.searchQueryrolesShowleave = searchQueryrolesShowleave;
	}

	/**
	 * Keeps values in its own fields and creates nothing until build(), so one builder can produce
	 * several instances, and later setter calls leave already built ones untouched.
	 */
	public static class SitecommentBuilder {

		private Long id;
		private Long siteid;
		private Long channelid;
		private Long infoid;
		private Integer stat;
		private Long memberid;
		private String menbername;
		private String ip;
		private String content;
		private Integer starts;
		private SearchQuery searchQueryrolesShowleave;

		/**
		 * Package-private, so code outside this package gets a builder only through
		 * Sitecomment.builder().
		 */
		SitecommentBuilder() {
		}

		/**
		 * Each setter overwrites any earlier value for its field and returns this builder for
		 * chaining.
		 */
		public Sitecomment.SitecommentBuilder id(final Long id) {
			this.id = id;
			return this;
		}

		public Sitecomment.SitecommentBuilder siteid(final Long siteid) {
			this.siteid = siteid;
			return this;
		}

		public Sitecomment.SitecommentBuilder channelid(final Long channelid) {
			this.channelid = channelid;
			return this;
		}

		public Sitecomment.SitecommentBuilder infoid(final Long infoid) {
			this.infoid = infoid;
			return this;
		}

		public Sitecomment.SitecommentBuilder stat(final Integer stat) {
			this.stat = stat;
			return this;
		}

		public Sitecomment.SitecommentBuilder memberid(final Long memberid) {
			this.memberid = memberid;
			return this;
		}

		public Sitecomment.SitecommentBuilder menbername(final String menbername) {
			this.menbername = menbername;
			return this;
		}

		public Sitecomment.SitecommentBuilder ip(final String ip) {
			this.ip = ip;
			return this;
		}

		public Sitecomment.SitecommentBuilder content(final String content) {
			this.content = content;
			return this;
		}

		public Sitecomment.SitecommentBuilder starts(final Integer starts) {
			this.starts = starts;
			return this;
		}

		public Sitecomment.SitecommentBuilder searchQueryrolesShowleave(final SearchQuery searchQueryrolesShowleave) {
			this.searchQueryrolesShowleave = searchQueryrolesShowleave;
			return this;
		}

		/**
		 * Fields never set stay null; a null id lets MyBatis-Plus assign one on insert under
		 * IdType.ASSIGN_ID.
		 */
		public Sitecomment build() {
			return new Sitecomment(this.id, this.siteid, this.channelid, this.infoid, this.stat, this.memberid, this.menbername, this.ip, this.content, this.starts, this.searchQueryrolesShowleave);
		}

		/**
		 * Shows the pending values only; there is no query entry because the builder holds no map.
		 */
		@Override
		public String toString() {
			return "Sitecomment.SitecommentBuilder(id=" + this.id + ", siteid=" + this.siteid + ", channelid=" + this.channelid + ", infoid=" + this.infoid + ", stat=" + this.stat + ", memberid=" + this.memberid + ", menbername=" + this.menbername + ", ip=" + this.ip + ", content=" + this.content + ", starts=" + this.starts + ", searchQueryrolesShowleave=" + this.searchQueryrolesShowleave + ")";
		}
	}

}
