/*
 * Service for OcrPackagetask records whose one added operation creates a package from a name, a
 * user id and the caller's UserToken.
 */
package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPackagetask;

public interface OcrPackagetaskService extends BaseService<OcrPackagetask> {
    /**
     *  创建包
     * @param name
     * @param userId
     * @return
     */
    OcrPackagetask create(String name, String userId, UserToken userToken);
}
