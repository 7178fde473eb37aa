/*
 * Holds the logged-in user, its token, its authority strings and a workflow user; it is
 * Serializable so it can be kept in the cache.
 */
package cn.priroto.xiaoyao.framework.security.model;

import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import lombok.Data;

import java.io.Serializable;
import java.security.Principal;
import java.util.HashSet;
import java.util.Set;

/**
 * 会话用户：按令牌ID缓存，也是 Spring Security 的 principal（getName 为登录名）
 */
@Data
public class AdminUserModel implements Principal, Serializable {

	private static final long serialVersionUID = 1L;

	private User user;

	private UserToken userToken;

	/** 用户权限（URL 与角色名） */
	private Set<String> authorities = new HashSet<>();

	/** 工作流用户（FlowableAppUser） */
	private Object flowableUser;

	@Override
	public String getName() {
		// Throws NullPointerException while user is unset, so user must be filled before the model
		// is used as a principal.
		return user.getLoginname();
	}
}
