/*
 * Service contract for Backstageopenurl records that only inherits the generic BaseService
 * operations.
 */
package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Backstageopenurl;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

public interface BackstageopenurlService extends BaseService<Backstageopenurl> {
}
