/*
 * Declares saving one approver for a form from string ids and deleting every approver of a form.
 */
package cn.priroto.xiaoyao.oa.from.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.oa.from.dataobject.Userapprove;

/**
 * 审核人表.
 */
public interface UserapproveService extends BaseService<Userapprove> {


    boolean save(String userid, String formid);

    boolean delete(String formid);

}
