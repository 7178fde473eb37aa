/*
 * Service for article body content, offering a lookup by one Long content id and a deletion that
 * takes several ids packed into a single string.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Siteinfocontent;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface SiteinfocontentService extends BaseService<Siteinfocontent> {
     //通过内容ID查询内容
    Siteinfocontent selectDtoByInfoId(Long infoId);
    //通过内容id集合删除对应的内容
    int deleteByInfoIdMore(String infoIds);
}
