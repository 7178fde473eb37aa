/*
 * Names of the admin module's cache names and keys, as plain string constants. Extending
 * CacheConstants lets callers reach these and the shared cache constants through one interface.
 * Which cache or key each value actually addresses is decided by the code that reads it.
 */
package cn.priroto.xiaoyao.admin.cache;

import cn.priroto.xiaoyao.common.redis.cache.constants.CacheConstants;

public interface CacheAdminConstants extends CacheConstants {

	String SYS_RESOURCE_ALL="sys_resource_all";
	String SYS_RESOURCE_OTHER_SHOW_ALL="sys_resource_other_show_all";
	String SYS_ROLES_RESOURCE_URL="sys_roles_resource_url";
	String SYS_PUBLIC_RESOURCE_URL="sys_public_resource_url";
	String SYS_PUBLIC_RESOURCE_KEY="sys_public_resource_key";

	String SYS_RESOURCE_ALL_KEY="sys_resource_all_key";

	String SYS_RESOURCE_OTHER_SHOW_ALL_KEY="sys_resource_other_show_all_key";

	String SYS_ROLES_METHOD="sys_roles_method";

	String SYS_ROLES_METHOD_SUPER="sys_resource_all_key";

	String SYS_DEPT_MODEL_BYID="sys_deptModel_byid_key";


	String SYS_DIASDIASTIONARY_GROUP_MODEL_BYID="sys_distionary_group_byid";

	String SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO="sys_distionary_group_codeno";


	String SYS_DIASDIASTIONARY_MODEL_BYID="sys_distionary_byid_key";


}
