/*
 * Service for OcrPictureNotes rows grouped under a main record, adding delete and select
 * operations keyed by that record's id.
 */
package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureNotes;

import java.util.List;

public interface OcrPictureNotesService extends BaseService<OcrPictureNotes> {

	public boolean deleteByMainId(String mainId);

    public List<OcrPictureNotes> selectByMainId(String mainId);
}
