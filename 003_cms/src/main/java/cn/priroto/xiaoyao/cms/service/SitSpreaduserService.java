/*
 * Service for the SitSpreaduser entity, adding one save operation that reports its outcome through
 * a ResultVo.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.SitSpreaduser;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface SitSpreaduserService extends BaseService<SitSpreaduser> {
    ResultVo saveSiteSpreadUser(SitSpreaduser spreaduser);
}
