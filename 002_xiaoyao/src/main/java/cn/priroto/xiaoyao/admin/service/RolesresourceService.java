package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Rolesresource;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

/**
 * <p>
 * 角色_资源_方法关联表 服务类
 * </p>
 *
 */
public interface RolesresourceService extends BaseService<Rolesresource> {

}
