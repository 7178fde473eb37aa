/*
 * Service for OcrBooknote records that adds nothing to the inherited BaseService operations.
 */
package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrBooknote;

public interface OcrBooknoteService extends BaseService<OcrBooknote> {

}
