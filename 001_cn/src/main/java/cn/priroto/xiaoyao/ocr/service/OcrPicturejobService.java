/*
 * Service for OcrPicturejob rows grouped under a main record, adding delete and select operations
 * keyed by that record's id.
 */
package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicturejob;

import java.util.List;

public interface OcrPicturejobService extends BaseService<OcrPicturejob> {

	public boolean deleteByMainId(String mainId);

    public List<OcrPicturejob> selectByMainId(String mainId);
}
