/*
 * Service for link categories, with the same page mark check signature as SitelinkService.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Sitelinkcate;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface SitelinkcateService extends BaseService<Sitelinkcate> {
  int havePagemake(String pagemark, String id,String sitId);
}
