/*
 * Service for picture annotation rows, adding lookup and removal by the owning picture's id on top
 * of the base operations; both methods delegate straight to the DAO.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrPictureNotesMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureNotes;
import cn.priroto.xiaoyao.ocr.service.OcrPictureNotesService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: OCR图纸文档批注
 */
@Service
public class OcrPictureNotesServiceImpl extends BaseServiceImpl<OcrPictureNotesMybatisDao, OcrPictureNotes> implements OcrPictureNotesService {
    private static final Logger log = LoggerFactory.getLogger(OcrPictureNotesServiceImpl.class);

    @Autowired
	private OcrPictureNotesMybatisDao ocrpicturenotesmybatisdao;

	/**
	 * OcrPictureServiceImpl.updateMain and delMain call this to clear a picture's annotations
	 * before the picture is rewritten or removed; the result is whatever the DAO reports.
	 */
	@Override
	public boolean deleteByMainId(String mainId) {
		return ocrpicturenotesmybatisdao.deleteByMainId(mainId);
	}

	@Override
	public List<OcrPictureNotes> selectByMainId(String mainId) {
		return ocrpicturenotesmybatisdao.selectByMainId(mainId);
	}
}
