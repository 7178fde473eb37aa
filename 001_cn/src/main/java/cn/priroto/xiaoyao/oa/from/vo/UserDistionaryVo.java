/*
 * Carries one user's profile together with that user's department assignment, for JSON responses
 * and MyBatis-Plus queries. Lombok generates the accessors, constructors and builder, except the
 * deptlist setter. That setter copies the first department into departmentId, department and
 * departname. Fields marked exist = false are not table columns, and JsonIgnore fields are left
 * out of the JSON. getQueryFiled translates uppercase query field names into property or column
 * names through the per-instance query map.
 */
package cn.priroto.xiaoyao.oa.from.vo;

import cn.priroto.xiaoyao.admin.dataobject.Department;
import cn.priroto.xiaoyao.common.base.jsonDomain.DateSerializer;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;
import cn.priroto.xiaoyao.oa.from.dataobject.Candidate;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@EqualsAndHashCode
@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class UserDistionaryVo implements Serializable, BaseDto {

	private static final long serialVersionUID = 1523869402501829187L;

	/**
	 * Written as a JSON string so that large 64-bit ids reach JavaScript clients without losing
	 * precision.
	 */
	@Schema(description = "用户流水号")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;
	@Schema(description = "登陆账号")
	private String loginname;
	@Schema(description = "用户名")
	private String username;

	@Schema(description = "该字段用于人员排序使用")
	private Integer sorting;

	@Schema(description = "是否被禁用，0禁用，1正常")
	private Integer enabled;

	@Schema(description = "性别，0：女，1：男")
	private String usex;
	@Schema(description = "描述")
	private String userdesc;
	@Schema(description = "手机号")
	private String mobile;
	@Schema(description = "电子邮箱")
	private String email;
	@Schema(description = "用户头像")
	private String usericon;

	@Schema(description = "用户来源，1：系统用户，2：油箱注册用户，3：第三方接入用户，其他待定")
	private Integer usertype;

	@Schema(description = "信息是否完善,默认为0:标示完善,1:待完善,2:信息有误(用户提供有误信息),3:用户身份证照片发送错误")
	private Integer perfect;

	@Schema(description = "注册来源,用于记录用户注册信息是从哪个站点来的")
	private Long fromsit;

	@Schema(description = "创建人，记录创建人的帐号")
	private String createuser;

	/**
	 * Mapped explicitly to the CREATEDATE column; the Long value is rendered to JSON through
	 * DateSerializer.
	 */
	@Schema(description = "创建时间")
	@TableField(value = "CREATEDATE")
	@JsonSerialize(using = DateSerializer.class)
	private Long createdate;

	@Schema(description = "修改人，记录创建人的帐号")
	private String updateuser;

	@Schema(description = "更新时间")
	@JsonSerialize(using = DateSerializer.class)
	private Long updatetime;

	/**
	 * 密码最后更新时间
	 */
	@Schema(description = "密码最后更新时间")
	@JsonSerialize(using = DateSerializer.class)
	private Long psdupdatetime;

	/**
	 * 用户与部门对应表ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	private long userdistionaryid;

	/**
	 * 审批流节点是否跳过标志，默认为0，前端人员，1：后勤人员0：审批流所有节点，1：跳过店长审批
	 */
	@Schema(description = "审批流节点是否跳过标志，默认为0，前端人员，1：后勤人员0：审批流所有节点，1：跳过店长审批")
	@TableField(value = "USERTYPE")
	private Integer userOsudType;

	@TableField(exist = false)
	private String candidatename;
	@TableField(exist = false)
	private String candidateid;
	@TableField(exist = false)
	@JsonIgnore
	private SearchQuery searchQueryrolesShowleave;

	@JsonIgnore
	@TableField(exist = false)
	private Department department;

	/**
	 * Starts at 0 and the department name at "系统", and both stay so until setDeptlist or
	 * formatDeptlist reads a non-empty list.
	 */
	@TableField(exist = false)
	@JsonSerialize(using = ToStringSerializer.class)
	private Long departmentId = 0L;

	@TableField(exist = false)
	private String departname = "系统";

	@JsonIgnore
	@TableField(exist = false)
	private List<Department> deptlist = new ArrayList<>(0);

	@TableField(exist = false)
	private List<Candidate> candidateList = new ArrayList<>(0);

	// Maps query field names to column/property names
	@TableField(exist = false)
	@JsonIgnore
	private final Map<String, String> query = Stream
			.of(new AbstractMap.SimpleEntry<>("ID", "id"), new AbstractMap.SimpleEntry<>("LOGINNAME", "loginname"),
					new AbstractMap.SimpleEntry<>("PASSWORD", "password"),
					new AbstractMap.SimpleEntry<>("USERNAME", "username"),
					new AbstractMap.SimpleEntry<>("ISSYS", "issys"),
					new AbstractMap.SimpleEntry<>("SORTING", "sorting"),
					new AbstractMap.SimpleEntry<>("ENABLED", "enabled"),
					new AbstractMap.SimpleEntry<>("USEX", "usex"),
					new AbstractMap.SimpleEntry<>("USERDESC", "userdesc"),
					new AbstractMap.SimpleEntry<>("MOBILE", "mobile"),
					new AbstractMap.SimpleEntry<>("EMAIL", "email"),
					new AbstractMap.SimpleEntry<>("USERICON", "usericon"),
					new AbstractMap.SimpleEntry<>("USERTYPE", "usertype"),
					new AbstractMap.SimpleEntry<>("PERFECT", "perfect"),
					new AbstractMap.SimpleEntry<>("FROMSIT", "fromsit"),
					new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser"),
					new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate"),
					new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser"),
					new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime"),
					new AbstractMap.SimpleEntry<>("listdept", "uo.DEPARTID"),
					new AbstractMap.SimpleEntry<>("PSDUPDATETIME", "psdupdatetime"))
			.collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

	/**
	 * Replaces the Lombok setter so that assigning the list also derives the department fields.
	 * The builder and the all-args constructor assign deptlist directly and skip this step.
	 */
	public void setDeptlist(List<Department> deptlist) {
		formatDeptlist(deptlist);
	}
	
	/**
	 * A null list throws at iterator().
	 */
	public void formatDeptlist(List<Department> deptlist) {
		Iterator<Department> it = deptlist.iterator();
		StringBuffer sb = new StringBuffer();
		// An if, not a loop, so only the first department is read. For [Sales (id 5), HR],
		// departname becomes "Sales" and departmentId becomes 5. For an empty list, departname
		// becomes "" and departmentId and department keep their earlier values.
		if (it.hasNext()) {
			Department dept = it.next();
			if(null != sb && sb.length() > 0) {
				sb.append("," + dept.getDepartname());
			} else {
				sb.append(dept.getDepartname());
			}
			 
			if(null != dept) {
				this.departmentId = dept.getId();
				this.department = dept;
			}
		}
		this.departname = sb.toString();
		// Stores the caller's list itself, not a copy, so later changes to it show through this
		// object.
		this.deptlist = deptlist;
	}

	/**
	 * Lookups are case-sensitive and return null for unknown names. For example, "LOGINNAME" gives
	 * "loginname" and "listdept" gives "uo.DEPARTID", while "loginname" gives null.
	 */
	public String getQueryFiled(String filedname) {
		String obj = null;
		if (null != query && query.size() > 0) {
			obj = query.get(filedname);
		}
		return obj;
	}
}
