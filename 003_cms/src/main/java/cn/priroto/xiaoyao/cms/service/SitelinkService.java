/*
 * Service for site links, adding a page mark check scoped by an id and a site id that returns an
 * int.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Sitelink;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface SitelinkService extends BaseService<Sitelink> {
  //判断页面标示是否可用拉
  int havePagemake(String pagemark, String id,String sitId);
}
