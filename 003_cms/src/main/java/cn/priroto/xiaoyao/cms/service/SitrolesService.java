/*
 * Service for the Sitroles entity, adding nothing to the shared base service.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Sitroles;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface SitrolesService extends BaseService<Sitroles> {

}
