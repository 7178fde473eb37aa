package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Rolesdeptid;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

/**
 * <p>
 *  角色_部门关联表 服务类
 * </p>
 *
 */
public interface RolesdeptidService extends BaseService<Rolesdeptid> {

}
