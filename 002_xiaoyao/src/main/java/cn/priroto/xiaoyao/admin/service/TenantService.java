package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

/**
 * <p>
 *  租户表 服务类
 * </p>
 *
 */
public interface TenantService extends BaseService<Tenant> {
}
