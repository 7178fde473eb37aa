/*
 * Service contract for Userroles entities; it only inherits the generic BaseService operations.
 */
package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Userroles;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface UserrolesService extends BaseService<Userroles> {
}
