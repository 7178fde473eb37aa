/*
 * Declares recording of a final user for a form, given both ids as strings.
 */
package cn.priroto.xiaoyao.oa.from.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.oa.from.dataobject.UserFinal;

public interface UserFinalService extends BaseService<UserFinal> {


    boolean save(String userid, String formid);


}
