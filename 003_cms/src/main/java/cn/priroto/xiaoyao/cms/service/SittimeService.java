/*
 * Service for the Sittime entity, adding nothing to the shared base service.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Sittime;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface SittimeService extends BaseService<Sittime> {
}
