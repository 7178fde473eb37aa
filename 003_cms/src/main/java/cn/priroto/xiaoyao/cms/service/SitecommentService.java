/*
 * Service for the Sitecomment entity, adding nothing beyond the shared base service.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Sitecomment;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface SitecommentService extends BaseService<Sitecomment> {

}
