/*
 * Service for OcrUsersearch records that adds removal by an ids string, child removal by ids, and
 * a reorder number for each user.
 */
package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrUsersearch;

public interface OcrUsersearchService extends BaseService<OcrUsersearch> {

    boolean removeByIds(String ids);

    boolean removeChildByIds(String ids);

    public int getReorder(Long userid);
}
