/*
 * Service for OcrPicturejob records whose two methods pass a main id straight to the injected DAO
 * and return its result unchanged, inheriting everything else from BaseServiceImpl.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrPicturejobMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicturejob;
import cn.priroto.xiaoyao.ocr.service.OcrPicturejobService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcrPicturejobServiceImpl extends BaseServiceImpl<OcrPicturejobMybatisDao, OcrPicturejob> implements OcrPicturejobService {
    private static final Logger log = LoggerFactory.getLogger(OcrPicturejobServiceImpl.class);

    @Autowired
    private OcrPicturejobMybatisDao ocrpicturejobmybatisdao;

    @Override
    public boolean deleteByMainId(String mainId) {
        return ocrpicturejobmybatisdao.deleteByMainId(mainId);
    }

    @Override
    public List<OcrPicturejob> selectByMainId(String mainId) {
        return ocrpicturejobmybatisdao.selectByMainId(mainId);
    }
}
