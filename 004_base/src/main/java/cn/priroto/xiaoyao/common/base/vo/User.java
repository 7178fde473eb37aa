/*
 * Holds one user account's profile, login, role, permission, tenant and department data, and turns
 * it into login tokens. getFormatUserToken copies the matching properties into a UserToken, then
 * stamps it with an issue time, a token uuid, a token id hashed from the login name and that uuid,
 * and the user id as text. isUserIsSys checks the super-admin flag together with a list of allowed
 * login names. Instances come from the no-arg constructor with field defaults, from the all-args
 * constructor, or from UserBuilder, which passes every value to the all-args constructor. equals,
 * hashCode and toString cover all 33 instance fields.
 */
package cn.priroto.xiaoyao.common.base.vo;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.crypto.SecureUtil;
import cn.priroto.xiaoyao.common.base.util.UUIDUtils;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户信息
 */
public class User  implements Serializable {
	/**
	 * Java serialization checks this value against the one in a serialized User, so changing it
	 * makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 4523869402501829187L;
	/**
	 * Jackson writes the id as a JSON string rather than a number, so JavaScript clients do not
	 * lose digits on ids above 2^53.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
    private Long id;//数据id

    /**
     * Used as the login key: getFormatUserToken hashes it into the token id, and isUserIsSys
     * compares it with the configured super-admin names.
     */
    private String loginname;//用户名
    private String password;//登录密码

    private String username;//姓名
	/**
	 * isUserIsSys treats only the value 1 as the super-admin flag, and unboxes this field without
	 * a null check.
	 */
	private Integer issys;//是否为超级管理员,1:是

	/**
	 * Ordering value kept and compared as it stands, with no range check.
	 */
	private Integer sorting;//排序

	/**
	 * Stored as an Integer flag, with no rule on its values here.
	 */
	private Integer enabled;//是否启用

	private String usex;//性别

	private String userdesc;//用户描述

	private String mobile;//手机号

	private String email;//邮件

	private String usericon;//用户头像

	private Integer usertype;//用户类型

	/**
	 * Stored as given, with no range check here.
	 */
	private Integer perfect;//完善度

	private Long fromsit;//来源地

	private String createuser;//创建者
	/**
	 * Kept as a Long rather than a date type, so it takes whatever number the caller supplies.
	 */
	private Long createdate;//创建时间

	private String updateuser;//修改者
	private Long updatetime;//修改时间

	/**
	 * Kept apart from updatetime, so a password change can be tracked separately from other edits.
	 */
	private Long psdupdatetime;//修改密码时间

	//用户拥有的角色
	@JsonIgnore
	private List roleslist= new ArrayList(0);
	/**
	 * Package-private and without an initializer, so it stays null until a setter or constructor
	 * assigns it; equals and hashCode handle that null.
	 */
	List tenantList;//所属租户
	/**
	 * Kept as its own String and not built from roleslist, so it can disagree with that list.
	 */
	private String rolesname;//用户拥有的角色名称
	/**
	 * Starts as an empty set only for the no-arg constructor; the all-args constructor and the
	 * builder store whatever they are given, including null.
	 */
	private Set<String> permissions=new HashSet<>();//用户拥有的权限
	/**
	 * Has no initializer, so it is null until assigned.
	 */
	private Map<String,Object> rolesShowleave;
	/**
	 * Has no initializer, so it is null until assigned; it is stored and compared like the other
	 * fields.
	 */
	private SearchQuery searchQueryrolesShowleave;

	//岗位
	private Long userpost;

	//用户所属部门
	@JsonIgnore
	private Object department;
	/**
	 * Sent to JSON as a string, like id; the 0L default applies only to the no-arg constructor,
	 * not to builder-made instances whose departmentId was never set.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	private Long departmentId=0L;//用户所在直接部门ID
	/**
	 * This default name, like the 0L ids beside it, is set only when the no-arg constructor is
	 * used.
	 */
	private String departname="系统";//用户所在直接部门名称
	/**
	 * Defaults to 0L with the no-arg constructor; the builder leaves it null unless set.
	 */
	private Long departmentRootId=0L;//所属顶级部门ID

	/**
	 * Left out of JSON together with department and roleslist; it is still part of equals,
	 * hashCode and toString.
	 */
	@JsonIgnore
	private List<Object> deptlist=new ArrayList<>(0);

	//第三方登录信息
	private List oauthUserList=new ArrayList<>(0);

	/**
	 * 生成登录返回的用户令牌信息
	 * @return
	 */
	public  UserToken getFormatUserToken(){
		// Only properties whose names match UserToken's are copied; the token fields set below are
		// filled in afterwards, so they overwrite anything copied under the same names.
		UserToken userToken=(UserToken) BeanUtil.copyProperties(this, UserToken.class);
		// The current epoch milliseconds are read once, so the issue time reflects the moment the
		// token was built.
		Long logintime= System.currentTimeMillis();
		userToken.setIssuedAt(logintime);
		// The uuid must be set before the token id is computed, because the hash reads it back
		// from userToken. With login name "alice" and uuid "abc", the token id is the MD5 hex of
		// "alice_abc".
		userToken.setTokenuuid(UUIDUtils.getUUID());
		//tokenid为 登录名_tokenuuid 的md5值
		String tokenid= SecureUtil.md5(userToken.getLoginname()+"_"+userToken.getTokenuuid());
		// id must be non-null here, since toString() is called on it directly; the token carries
		// the user id as a String.
		userToken.setUserid(this.getId().toString());
		// The token id comes from the loginname and tokenuuid held by userToken, not from this
		// User. If the copied login name is null, string concatenation hashes "null_" plus the
		// uuid.
		userToken.setTokenid(tokenid);
		return userToken;
	}

	/**
	 *是否是，给定的超级管理员，用户名
	 * @param sysuser 超级管理员用户名数组
	 * @return true-是,false-否
	 */
	public boolean isUserIsSys(String[] sysuser){
		// Stays false for a null or empty array, so the loop runs only when names are given.
		boolean issystem=false;
		if(null!=sysuser && sysuser.length>0){
			for (String su : sysuser) {
				// Both checks must pass: the flag must be 1 and the login name must match one
				// entry. For example, with {"admin","root"}, issys 1 and login name "root", the
				// second entry matches. With issys 0, the result is always false. issys must be
				// non-null and each entry non-null while this loop runs, because the flag is
				// unboxed and equals is called on the entry.
				if(this.issys==1 && su.equals(this.getLoginname()) ){
					issystem=true;
					// The first match settles the answer, so the rest of the array is skipped.
					break;
				}
			}
		}
		return issystem;
	}

	/**
	 * Leaves the field initializers in effect: empty role, department and OAuth lists, an empty
	 * permission set, 0L department ids and the default department name.
	 */
	public User() {
	}

	/**
	 * Stores each argument by reference, so lists, sets and maps are shared with the caller rather
	 * than copied. Field initializers are overridden by the arguments, so a null argument gives a
	 * null field even where the no-arg constructor would give an empty collection or a default.
	 */
	public User(Long id, String loginname, String password, String username, Integer issys, Integer sorting, Integer enabled, String usex, String userdesc, String mobile, String email, String usericon, Integer usertype, Integer perfect, Long fromsit, String createuser, Long createdate, String updateuser, Long updatetime, Long psdupdatetime, List roleslist, List tenantList, String rolesname, Set<String> permissions, Map<String, Object> rolesShowleave, SearchQuery searchQueryrolesShowleave, Long userpost, Object department, Long departmentId, String departname, Long departmentRootId, List<Object> deptlist, List oauthUserList) {
		this.id = id;
		this.loginname = loginname;
		this.password = password;
		this.username = username;
		this.issys = issys;
		this.sorting = sorting;
		this.enabled = enabled;
		this.usex = usex;
		this.userdesc = userdesc;
		this.mobile = mobile;
		this.email = email;
		this.usericon = usericon;
		this.usertype = usertype;
		this.perfect = perfect;
		this.fromsit = fromsit;
		this.createuser = createuser;
		this.createdate = createdate;
		this.updateuser = updateuser;
		this.updatetime = updatetime;
		this.psdupdatetime = psdupdatetime;
		this.roleslist = roleslist;
		this.tenantList = tenantList;
		this.rolesname = rolesname;
		this.permissions = permissions;
		this.rolesShowleave = rolesShowleave;
		this.searchQueryrolesShowleave = searchQueryrolesShowleave;
		this.userpost = userpost;
		this.department = department;
		this.departmentId = departmentId;
		this.departname = departname;
		this.departmentRootId = departmentRootId;
		this.deptlist = deptlist;
		this.oauthUserList = oauthUserList;
	}

	/**
	 * Each call returns a fresh builder with every field null.
	 */
	public static UserBuilder builder() {
		return new UserBuilder();
	}

	/**
	 * Collects values in its own fields, which have no defaults, and hands all of them to the
	 * all-args constructor in build(). A property that is never set therefore ends up null in the
	 * User, for example departmentId instead of 0L.
	 */
	public static class UserBuilder {
		private Long id;
		private String loginname;
		private String password;
		private String username;
		private Integer issys;
		private Integer sorting;
		private Integer enabled;
		private String usex;
		private String userdesc;
		private String mobile;
		private String email;
		private String usericon;
		private Integer usertype;
		private Integer perfect;
		private Long fromsit;
		private String createuser;
		private Long createdate;
		private String updateuser;
		private Long updatetime;
		private Long psdupdatetime;
		private List roleslist;
		private List tenantList;
		private String rolesname;
		private Set<String> permissions;
		private Map<String, Object> rolesShowleave;
		private SearchQuery searchQueryrolesShowleave;
		private Long userpost;
		private Object department;
		private Long departmentId;
		private String departname;
		private Long departmentRootId;
		private List<Object> deptlist;
		private List oauthUserList;

		/**
		 * Package-private, so code in other packages has to start from User.builder().
		 */
		UserBuilder() {
		}

		/**
		 * Each setter stores its value and returns this builder, so calls can be chained before
		 * build().
		 */
		public UserBuilder id(Long id) {
			this.id = id;
			return this;
		}

		public UserBuilder loginname(String loginname) {
			this.loginname = loginname;
			return this;
		}

		public UserBuilder password(String password) {
			this.password = password;
			return this;
		}

		public UserBuilder username(String username) {
			this.username = username;
			return this;
		}

		public UserBuilder issys(Integer issys) {
			this.issys = issys;
			return this;
		}

		public UserBuilder sorting(Integer sorting) {
			this.sorting = sorting;
			return this;
		}

		public UserBuilder enabled(Integer enabled) {
			this.enabled = enabled;
			return this;
		}

		public UserBuilder usex(String usex) {
			this.usex = usex;
			return this;
		}

		public UserBuilder userdesc(String userdesc) {
			this.userdesc = userdesc;
			return this;
		}

		public UserBuilder mobile(String mobile) {
			this.mobile = mobile;
			return this;
		}

		public UserBuilder email(String email) {
			this.email = email;
			return this;
		}

		public UserBuilder usericon(String usericon) {
			this.usericon = usericon;
			return this;
		}

		public UserBuilder usertype(Integer usertype) {
			this.usertype = usertype;
			return this;
		}

		public UserBuilder perfect(Integer perfect) {
			this.perfect = perfect;
			return this;
		}

		public UserBuilder fromsit(Long fromsit) {
			this.fromsit = fromsit;
			return this;
		}

		public UserBuilder createuser(String createuser) {
			this.createuser = createuser;
			return this;
		}

		public UserBuilder createdate(Long createdate) {
			this.createdate = createdate;
			return this;
		}

		public UserBuilder updateuser(String updateuser) {
			this.updateuser = updateuser;
			return this;
		}

		public UserBuilder updatetime(Long updatetime) {
			this.updatetime = updatetime;
			return this;
		}

		public UserBuilder psdupdatetime(Long psdupdatetime) {
			this.psdupdatetime = psdupdatetime;
			return this;
		}

		@JsonIgnore
		public UserBuilder roleslist(List roleslist) {
			this.roleslist = roleslist;
			return this;
		}

		public UserBuilder tenantList(List tenantList) {
			this.tenantList = tenantList;
			return this;
		}

		public UserBuilder rolesname(String rolesname) {
			this.rolesname = rolesname;
			return this;
		}

		public UserBuilder permissions(Set<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public UserBuilder rolesShowleave(Map<String, Object> rolesShowleave) {
			this.rolesShowleave = rolesShowleave;
			return this;
		}

		public UserBuilder searchQueryrolesShowleave(SearchQuery searchQueryrolesShowleave) {
			this.searchQueryrolesShowleave = searchQueryrolesShowleave;
			return this;
		}

		public UserBuilder userpost(Long userpost) {
			this.userpost = userpost;
			return this;
		}

		/**
		 * Excluded from Jackson processing like the matching field, so department is never read
		 * from JSON here.
		 */
		@JsonIgnore
		public UserBuilder department(Object department) {
			this.department = department;
			return this;
		}

		public UserBuilder departmentId(Long departmentId) {
			this.departmentId = departmentId;
			return this;
		}

		public UserBuilder departname(String departname) {
			this.departname = departname;
			return this;
		}

		public UserBuilder departmentRootId(Long departmentRootId) {
			this.departmentRootId = departmentRootId;
			return this;
		}

		/**
		 * Also ignored by Jackson, so deptlist is never read from JSON through the builder.
		 */
		@JsonIgnore
		public UserBuilder deptlist(List<Object> deptlist) {
			this.deptlist = deptlist;
			return this;
		}

		public UserBuilder oauthUserList(List oauthUserList) {
			this.oauthUserList = oauthUserList;
			return this;
		}

		/**
		 * Each call creates a new User, but all of them share the collection instances held by the
		 * builder, so changing one user's list changes the others.
		 */
		public User build() {
			return new User(id, loginname, password, username, issys, sorting, enabled, usex, userdesc, mobile, email, usericon, usertype, perfect, fromsit, createuser, createdate, updateuser, updatetime, psdupdatetime, roleslist, tenantList, rolesname, permissions, rolesShowleave, searchQueryrolesShowleave, userpost, department, departmentId, departname, departmentRootId, deptlist, oauthUserList);
		}

		@Override
		public String toString() {
			// Prints every builder field, including ones still null, in declaration order.
			return "User.UserBuilder(id=" + id + ", loginname=" + loginname + ", password=" + password + ", username=" + username + ", issys=" + issys + ", sorting=" + sorting + ", enabled=" + enabled + ", usex=" + usex + ", userdesc=" + userdesc + ", mobile=" + mobile + ", email=" + email + ", usericon=" + usericon + ", usertype=" + usertype + ", perfect=" + perfect + ", fromsit=" + fromsit + ", createuser=" + createuser + ", createdate=" + createdate + ", updateuser=" + updateuser + ", updatetime=" + updatetime + ", psdupdatetime=" + psdupdatetime + ", roleslist=" + roleslist + ", tenantList=" + tenantList + ", rolesname=" + rolesname + ", permissions=" + permissions + ", rolesShowleave=" + rolesShowleave + ", searchQueryrolesShowleave=" + searchQueryrolesShowleave + ", userpost=" + userpost + ", department=" + department + ", departmentId=" + departmentId + ", departname=" + departname + ", departmentRootId=" + departmentRootId + ", deptlist=" + deptlist + ", oauthUserList=" + oauthUserList + ")";
		}
	}

	@Override
	public boolean equals(final Object o) {
		// The same reference is equal at once, which skips the field comparisons below.
		if (o == this) return true;
		// Rejects null and objects that are not Users, because instanceof is false for null.
		if (!(o instanceof User)) return false;
		final User other = (User) o;
		// Asking the other object whether it accepts this one keeps equals symmetric when a
		// subclass overrides canEqual to refuse plain Users.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// Each field uses the same null-safe test: two nulls match, a null never matches a
		// non-null, and otherwise the wrapper's equals decides. The first mismatch returns false.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$issys = this.getIssys();
		final Object other$issys = other.getIssys();
		if (this$issys == null ? other$issys != null : !this$issys.equals(other$issys)) return false;
		final Object this$sorting = this.getSorting();
		final Object other$sorting = other.getSorting();
		if (this$sorting == null ? other$sorting != null : !this$sorting.equals(other$sorting)) return false;
		final Object this$enabled = this.getEnabled();
		final Object other$enabled = other.getEnabled();
		if (this$enabled == null ? other$enabled != null : !this$enabled.equals(other$enabled)) return false;
		final Object this$usertype = this.getUsertype();
		final Object other$usertype = other.getUsertype();
		if (this$usertype == null ? other$usertype != null : !this$usertype.equals(other$usertype)) return false;
		final Object this$perfect = this.getPerfect();
		final Object other$perfect = other.getPerfect();
		if (this$perfect == null ? other$perfect != null : !this$perfect.equals(other$perfect)) return false;
		final Object this$fromsit = this.getFromsit();
		final Object other$fromsit = other.getFromsit();
		if (this$fromsit == null ? other$fromsit != null : !this$fromsit.equals(other$fromsit)) return false;
		final Object this$createdate = this.getCreatedate();
		final Object other$createdate = other.getCreatedate();
		if (this$createdate == null ? other$createdate != null : !this$createdate.equals(other$createdate))
			return false;
		final Object this$updatetime = this.getUpdatetime();
		final Object other$updatetime = other.getUpdatetime();
		if (this$updatetime == null ? other$updatetime != null : !this$updatetime.equals(other$updatetime))
			return false;
		final Object this$psdupdatetime = this.getPsdupdatetime();
		final Object other$psdupdatetime = other.getPsdupdatetime();
		if (this$psdupdatetime == null ? other$psdupdatetime != null : !this$psdupdatetime.equals(other$psdupdatetime))
			return false;
		final Object this$userpost = this.getUserpost();
		final Object other$userpost = other.getUserpost();
		if (this$userpost == null ? other$userpost != null : !this$userpost.equals(other$userpost)) return false;
		final Object this$departmentId = this.getDepartmentId();
		final Object other$departmentId = other.getDepartmentId();
		if (this$departmentId == null ? other$departmentId != null : !this$departmentId.equals(other$departmentId))
			return false;
		final Object this$departmentRootId = this.getDepartmentRootId();
		final Object other$departmentRootId = other.getDepartmentRootId();
		if (this$departmentRootId == null ? other$departmentRootId != null : !this$departmentRootId.equals(other$departmentRootId))
			return false;
		final Object this$loginname = this.getLoginname();
		final Object other$loginname = other.getLoginname();
		if (this$loginname == null ? other$loginname != null : !this$loginname.equals(other$loginname)) return false;
		final Object this$password = this.getPassword();
		final Object other$password = other.getPassword();
		if (this$password == null ? other$password != null : !this$password.equals(other$password)) return false;
		final Object this$username = this.getUsername();
		final Object other$username = other.getUsername();
		if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
		final Object this$usex = this.getUsex();
		final Object other$usex = other.getUsex();
		if (this$usex == null ? other$usex != null : !this$usex.equals(other$usex)) return false;
		final Object this$userdesc = this.getUserdesc();
		final Object other$userdesc = other.getUserdesc();
		if (this$userdesc == null ? other$userdesc != null : !this$userdesc.equals(other$userdesc)) return false;
		final Object this$mobile = this.getMobile();
		final Object other$mobile = other.getMobile();
		if (this$mobile == null ? other$mobile != null : !this$mobile.equals(other$mobile)) return false;
		final Object this$email = this.getEmail();
		final Object other$email = other.getEmail();
		if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
		final Object this$usericon = this.getUsericon();
		final Object other$usericon = other.getUsericon();
		if (this$usericon == null ? other$usericon != null : !this$usericon.equals(other$usericon)) return false;
		final Object this$createuser = this.getCreateuser();
		final Object other$createuser = other.getCreateuser();
		if (this$createuser == null ? other$createuser != null : !this$createuser.equals(other$createuser))
			return false;
		final Object this$updateuser = this.getUpdateuser();
		final Object other$updateuser = other.getUpdateuser();
		if (this$updateuser == null ? other$updateuser != null : !this$updateuser.equals(other$updateuser))
			return false;
		// Collections are compared by content through their own equals, so two users with equal
		// role lists in different List types can still match.
		final Object this$roleslist = this.getRoleslist();
		final Object other$roleslist = other.getRoleslist();
		if (this$roleslist == null ? other$roleslist != null : !this$roleslist.equals(other$roleslist)) return false;
		final Object this$tenantList = this.getTenantList();
		final Object other$tenantList = other.getTenantList();
		if (this$tenantList == null ? other$tenantList != null : !this$tenantList.equals(other$tenantList))
			return false;
		final Object this$rolesname = this.getRolesname();
		final Object other$rolesname = other.getRolesname();
		if (this$rolesname == null ? other$rolesname != null : !this$rolesname.equals(other$rolesname)) return false;
		final Object this$permissions = this.getPermissions();
		final Object other$permissions = other.getPermissions();
		if (this$permissions == null ? other$permissions != null : !this$permissions.equals(other$permissions))
			return false;
		final Object this$rolesShowleave = this.getRolesShowleave();
		final Object other$rolesShowleave = other.getRolesShowleave();
		if (this$rolesShowleave == null ? other$rolesShowleave != null : !this$rolesShowleave.equals(other$rolesShowleave))
			return false;
		final Object this$searchQueryrolesShowleave = this.getSearchQueryrolesShowleave();
		final Object other$searchQueryrolesShowleave = other.getSearchQueryrolesShowleave();
		if (this$searchQueryrolesShowleave == null ? other$searchQueryrolesShowleave != null : !this$searchQueryrolesShowleave.equals(other$searchQueryrolesShowleave))
			return false;
		final Object this$department = this.getDepartment();
		final Object other$department = other.getDepartment();
		if (this$department == null ? other$department != null : !this$department.equals(other$department))
			return false;
		final Object this$departname = this.getDepartname();
		final Object other$departname = other.getDepartname();
		if (this$departname == null ? other$departname != null : !this$departname.equals(other$departname))
			return false;
		final Object this$deptlist = this.getDeptlist();
		final Object other$deptlist = other.getDeptlist();
		if (this$deptlist == null ? other$deptlist != null : !this$deptlist.equals(other$deptlist)) return false;
		final Object this$oauthUserList = this.getOauthUserList();
		final Object other$oauthUserList = other.getOauthUserList();
		if (this$oauthUserList == null ? other$oauthUserList != null : !this$oauthUserList.equals(other$oauthUserList))
			return false;
		// Reached only when all fields compared equal, including password and the collection
		// contents.
		return true;
	}

	/**
	 * A subclass can override this to return false for other types, and equals then rejects the
	 * pair from either side.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof User;
	}

	@Override
	public int hashCode() {
		// Starts from 1 and, for each field in the same order as equals, multiplies by 59 and adds
		// the field's hash, or 43 if the field is null. With a null id the first step gives
		// 1*59+43 = 102. Overflow wraps in int arithmetic. Every field feeds the hash, including
		// the mutable collections, so changing one after the object is stored in a HashSet or
		// HashMap key makes it unreachable there.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $issys = this.getIssys();
		result = result * PRIME + ($issys == null ? 43 : $issys.hashCode());
		final Object $sorting = this.getSorting();
		result = result * PRIME + ($sorting == null ? 43 : $sorting.hashCode());
		final Object $enabled = this.getEnabled();
		result = result * PRIME + ($enabled == null ? 43 : $enabled.hashCode());
		final Object $usertype = this.getUsertype();
		result = result * PRIME + ($usertype == null ? 43 : $usertype.hashCode());
		final Object $perfect = this.getPerfect();
		result = result * PRIME + ($perfect == null ? 43 : $perfect.hashCode());
		final Object $fromsit = this.getFromsit();
		result = result * PRIME + ($fromsit == null ? 43 : $fromsit.hashCode());
		final Object $createdate = this.getCreatedate();
		result = result * PRIME + ($createdate == null ? 43 : $createdate.hashCode());
		final Object $updatetime = this.getUpdatetime();
		result = result * PRIME + ($updatetime == null ? 43 : $updatetime.hashCode());
		final Object $psdupdatetime = this.getPsdupdatetime();
		result = result * PRIME + ($psdupdatetime == null ? 43 : $psdupdatetime.hashCode());
		final Object $userpost = this.getUserpost();
		result = result * PRIME + ($userpost == null ? 43 : $userpost.hashCode());
		final Object $departmentId = this.getDepartmentId();
		result = result * PRIME + ($departmentId == null ? 43 : $departmentId.hashCode());
		final Object $departmentRootId = this.getDepartmentRootId();
		result = result * PRIME + ($departmentRootId == null ? 43 : $departmentRootId.hashCode());
		final Object $loginname = this.getLoginname();
		result = result * PRIME + ($loginname == null ? 43 : $loginname.hashCode());
		final Object $password = this.getPassword();
		result = result * PRIME + ($password == null ? 43 : $password.hashCode());
		final Object $username = this.getUsername();
		result = result * PRIME + ($username == null ? 43 : $username.hashCode());
		final Object $usex = this.getUsex();
		result = result * PRIME + ($usex == null ? 43 : $usex.hashCode());
		final Object $userdesc = this.getUserdesc();
		result = result * PRIME + ($userdesc == null ? 43 : $userdesc.hashCode());
		final Object $mobile = this.getMobile();
		result = result * PRIME + ($mobile == null ? 43 : $mobile.hashCode());
		final Object $email = this.getEmail();
		result = result * PRIME + ($email == null ? 43 : $email.hashCode());
		final Object $usericon = this.getUsericon();
		result = result * PRIME + ($usericon == null ? 43 : $usericon.hashCode());
		final Object $createuser = this.getCreateuser();
		result = result * PRIME + ($createuser == null ? 43 : $createuser.hashCode());
		final Object $updateuser = this.getUpdateuser();
		result = result * PRIME + ($updateuser == null ? 43 : $updateuser.hashCode());
		final Object $roleslist = this.getRoleslist();
		result = result * PRIME + ($roleslist == null ? 43 : $roleslist.hashCode());
		final Object $tenantList = this.getTenantList();
		result = result * PRIME + ($tenantList == null ? 43 : $tenantList.hashCode());
		final Object $rolesname = this.getRolesname();
		result = result * PRIME + ($rolesname == null ? 43 : $rolesname.hashCode());
		final Object $permissions = this.getPermissions();
		result = result * PRIME + ($permissions == null ? 43 : $permissions.hashCode());
		final Object $rolesShowleave = this.getRolesShowleave();
		result = result * PRIME + ($rolesShowleave == null ? 43 : $rolesShowleave.hashCode());
		final Object $searchQueryrolesShowleave = this.getSearchQueryrolesShowleave();
		result = result * PRIME + ($searchQueryrolesShowleave == null ? 43 : $searchQueryrolesShowleave.hashCode());
		final Object $department = this.getDepartment();
		result = result * PRIME + ($department == null ? 43 : $department.hashCode());
		final Object $departname = this.getDepartname();
		result = result * PRIME + ($departname == null ? 43 : $departname.hashCode());
		final Object $deptlist = this.getDeptlist();
		result = result * PRIME + ($deptlist == null ? 43 : $deptlist.hashCode());
		final Object $oauthUserList = this.getOauthUserList();
		result = result * PRIME + ($oauthUserList == null ? 43 : $oauthUserList.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Builds the text through the getters in declaration order, so collections print their
		// contents and a null field prints as "null".
		return "User(id=" + this.getId() + ", loginname=" + this.getLoginname() + ", password=" + this.getPassword() + ", username=" + this.getUsername() + ", issys=" + this.getIssys() + ", sorting=" + this.getSorting() + ", enabled=" + this.getEnabled() + ", usex=" + this.getUsex() + ", userdesc=" + this.getUserdesc() + ", mobile=" + this.getMobile() + ", email=" + this.getEmail() + ", usericon=" + this.getUsericon() + ", usertype=" + this.getUsertype() + ", perfect=" + this.getPerfect() + ", fromsit=" + this.getFromsit() + ", createuser=" + this.getCreateuser() + ", createdate=" + this.getCreatedate() + ", updateuser=" + this.getUpdateuser() + ", updatetime=" + this.getUpdatetime() + ", psdupdatetime=" + this.getPsdupdatetime() + ", roleslist=" + this.getRoleslist() + ", tenantList=" + this.getTenantList() + ", rolesname=" + this.getRolesname() + ", permissions=" + this.getPermissions() + ", rolesShowleave=" + this.getRolesShowleave() + ", searchQueryrolesShowleave=" + this.getSearchQueryrolesShowleave() + ", userpost=" + this.getUserpost() + ", department=" + this.getDepartment() + ", departmentId=" + this.getDepartmentId() + ", departname=" + this.getDepartname() + ", departmentRootId=" + this.getDepartmentRootId() + ", deptlist=" + this.getDeptlist() + ", oauthUserList=" + this.getOauthUserList() + ")";
	}

	public Long getId() {
		return this.id;
	}

	public String getLoginname() {
		return this.loginname;
	}

	public String getPassword() {
		return this.password;
	}

	public String getUsername() {
		return this.username;
	}

	public Integer getIssys() {
		return this.issys;
	}

	public Integer getSorting() {
		return this.sorting;
	}

	public Integer getEnabled() {
		return this.enabled;
	}

	public String getUsex() {
		return this.usex;
	}

	public String getUserdesc() {
		return this.userdesc;
	}

	public String getMobile() {
		return this.mobile;
	}

	public String getEmail() {
		return this.email;
	}

	public String getUsericon() {
		return this.usericon;
	}

	public Integer getUsertype() {
		return this.usertype;
	}

	public Integer getPerfect() {
		return this.perfect;
	}

	public Long getFromsit() {
		return this.fromsit;
	}

	public String getCreateuser() {
		return this.createuser;
	}

	public Long getCreatedate() {
		return this.createdate;
	}

	public String getUpdateuser() {
		return this.updateuser;
	}

	public Long getUpdatetime() {
		return this.updatetime;
	}

	public Long getPsdupdatetime() {
		return this.psdupdatetime;
	}

	/**
	 * Returns the live list, not a copy, so changes through it alter this user and its hashCode.
	 */
	public List getRoleslist() {
		return this.roleslist;
	}

	public List getTenantList() {
		return this.tenantList;
	}

	public String getRolesname() {
		return this.rolesname;
	}

	/**
	 * Returns the stored set itself, so adding permissions through it changes this user directly.
	 */
	public Set<String> getPermissions() {
		return this.permissions;
	}

	public Map<String, Object> getRolesShowleave() {
		return this.rolesShowleave;
	}

	public SearchQuery getSearchQueryrolesShowleave() {
		return this.searchQueryrolesShowleave;
	}

	public Long getUserpost() {
		return this.userpost;
	}

	public Object getDepartment() {
		return this.department;
	}

	public Long getDepartmentId() {
		return this.departmentId;
	}

	public String getDepartname() {
		return this.departname;
	}

	public Long getDepartmentRootId() {
		return this.departmentRootId;
	}

	/**
	 * Returns the stored list, so changes by the caller are seen by this user.
	 */
	public List<Object> getDeptlist() {
		return this.deptlist;
	}

	public List getOauthUserList() {
		return this.oauthUserList;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setLoginname(final String loginname) {
		this.loginname = loginname;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public void setIssys(final Integer issys) {
		this.issys = issys;
	}

	public void setSorting(final Integer sorting) {
		this.sorting = sorting;
	}

	public void setEnabled(final Integer enabled) {
		this.enabled = enabled;
	}

	public void setUsex(final String usex) {
		this.usex = usex;
	}

	public void setUserdesc(final String userdesc) {
		this.userdesc = userdesc;
	}

	public void setMobile(final String mobile) {
		this.mobile = mobile;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setUsericon(final String usericon) {
		this.usericon = usericon;
	}

	public void setUsertype(final Integer usertype) {
		this.usertype = usertype;
	}

	public void setPerfect(final Integer perfect) {
		this.perfect = perfect;
	}

	public void setFromsit(final Long fromsit) {
		this.fromsit = fromsit;
	}

	public void setCreateuser(final String createuser) {
		this.createuser = createuser;
	}

	public void setCreatedate(final Long createdate) {
		this.createdate = createdate;
	}

	public void setUpdateuser(final String updateuser) {
		this.updateuser = updateuser;
	}

	public void setUpdatetime(final Long updatetime) {
		this.updatetime = updatetime;
	}

	public void setPsdupdatetime(final Long psdupdatetime) {
		this.psdupdatetime = psdupdatetime;
	}

	@JsonIgnore
	public void setRoleslist(final List roleslist) {
		this.roleslist = roleslist;
	}

	public void setTenantList(final List tenantList) {
		this.tenantList = tenantList;
	}

	public void setRolesname(final String rolesname) {
		this.rolesname = rolesname;
	}

	/**
	 * Stores the given set as it is, null included; the empty-set default is lost once this is
	 * called.
	 */
	public void setPermissions(final Set<String> permissions) {
		this.permissions = permissions;
	}

	public void setRolesShowleave(final Map<String, Object> rolesShowleave) {
		this.rolesShowleave = rolesShowleave;
	}

	public void setSearchQueryrolesShowleave(final SearchQuery searchQueryrolesShowleave) {
		this.searchQueryrolesShowleave = searchQueryrolesShowleave;
	}

	public void setUserpost(final Long userpost) {
		this.userpost = userpost;
	}

	/**
	 * Kept out of Jackson binding like the field, so department can only be set from code.
	 */
	@JsonIgnore
	public void setDepartment(final Object department) {
		this.department = department;
	}

	/**
	 * Passing null replaces the 0L default, and equals and hashCode then treat it as null.
	 */
	public void setDepartmentId(final Long departmentId) {
		this.departmentId = departmentId;
	}

	public void setDepartname(final String departname) {
		this.departname = departname;
	}

	public void setDepartmentRootId(final Long departmentRootId) {
		this.departmentRootId = departmentRootId;
	}

	/**
	 * Ignored by Jackson like the deptlist field, so JSON input never fills it.
	 */
	@JsonIgnore
	public void setDeptlist(final List<Object> deptlist) {
		this.deptlist = deptlist;
	}

	/**
	 * Stores the list reference as given, null included, replacing the empty default list.
	 */
	public void setOauthUserList(final List oauthUserList) {
		this.oauthUserList = oauthUserList;
	}
}
