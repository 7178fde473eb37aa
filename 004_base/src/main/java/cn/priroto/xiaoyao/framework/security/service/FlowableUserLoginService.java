/*
 * Turns a session user into a workflow user object, returned untyped.
 */
package cn.priroto.xiaoyao.framework.security.service;

import cn.priroto.xiaoyao.common.base.vo.User;

/**
 * 由会话用户生成工作流用户
 */
public interface FlowableUserLoginService {

	Object flowableUserLogin(User user);
}
