package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Information;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

/**
 * <p>
 * 用户详细信息 服务类
 * </p>
 *
 */
public interface InformationService extends BaseService<Information> {

    /**
     * 根据用户主键查询详细信息
     * @param userId 用户主键
     */
     Information getInformationBuUserid(Long userId);
}
