package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Userobject;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

/**
 * <p>
 * 人员对象配置 服务类
 * </p>
 *
 */
public interface UserobjectService extends BaseService<Userobject> {

}
