/*
 * Service for article extension records, adding deletion by one Long article id that returns an
 * int.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Siteinfoextend;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface SiteinfoextendService extends BaseService<Siteinfoextend> {
	int  deleteByInfoid(Long infoid);
}
