package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Userpost;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

/**
 * <p>
 * 人员岗位 服务类
 * </p>
 *
 */
public interface UserpostService extends BaseService<Userpost> {

}
