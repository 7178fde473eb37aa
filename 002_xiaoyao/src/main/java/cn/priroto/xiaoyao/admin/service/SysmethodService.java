package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Sysmethod;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

/**
 * <p>
 *  系统方法表 服务类
 * </p>
 *
 */
public interface SysmethodService extends BaseService<Sysmethod> {

}
