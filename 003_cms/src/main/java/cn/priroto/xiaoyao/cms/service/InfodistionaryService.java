/*
 * Service for the content-to-dictionary link entity. save takes one content id with dictionary ids
 * as strings, and the lookup returns content ids for one dictionary id.
 */
package cn.priroto.xiaoyao.cms.service;

import cn.priroto.xiaoyao.cms.dataobject.Infodistionary;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import java.util.List;

public interface InfodistionaryService extends BaseService<Infodistionary> {
    void save(Long infoId, String[] distionaryIds);
    //根据字典id获取内容id集合
    List<Long> selectInfoIdByDistionaryid(Long distionaryid);
}
