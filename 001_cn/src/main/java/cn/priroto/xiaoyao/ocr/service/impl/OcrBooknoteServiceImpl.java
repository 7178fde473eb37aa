/*
 * Annotation library service: a Spring bean that inherits all its create, read, update and delete
 * operations from the shared MyBatis-Plus base service and adds no methods of its own.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrBooknoteMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrBooknote;
import cn.priroto.xiaoyao.ocr.service.OcrBooknoteService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 批注库
 */
@Service
public class OcrBooknoteServiceImpl extends BaseServiceImpl<OcrBooknoteMybatisDao, OcrBooknote> implements OcrBooknoteService {
    private static final Logger log = LoggerFactory.getLogger(OcrBooknoteServiceImpl.class);

    @Autowired
	private OcrBooknoteMybatisDao ocrbooknotemybatisdao;

}
