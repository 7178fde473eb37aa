package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Resourcemethod;
import cn.priroto.xiaoyao.admin.dataobject.Sysmethod;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import java.util.List;

/**
 * <p>
 *  系统资源_方法表 服务类
 * </p>
 *
 */
public interface ResourcemethodService extends BaseService<Resourcemethod> {

    /**
     * 根据权限主键查询(资源-方法|方法-资源)关系表List
     * @param rolesId 权限主键
     * @param methodlist 方法List
     * @return
     */
     List<Resourcemethod> selectListRM(String rolesId, List<Sysmethod> methodlist );

}
