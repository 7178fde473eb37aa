/*
 * Lists the OcrPicturetype rows that match a caller's query as one unpaged list. queryListNoPage
 * counts the matches, then fetches a single page sized to that count, and it calls the DAO's
 * selectPage directly rather than the inherited page method.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrPicturetypeMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicturetype;
import cn.priroto.xiaoyao.ocr.service.OcrPicturetypeService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcrPicturetypeServiceImpl extends BaseServiceImpl<OcrPicturetypeMybatisDao, OcrPicturetype> implements OcrPicturetypeService{
    private static final Logger log = LoggerFactory.getLogger(OcrPicturetypeServiceImpl.class);

    @Autowired
    private OcrPicturetypeMybatisDao ocrpicturetypemybatisdao;

    @Override
    public List<OcrPicturetype> queryListNoPage(QueryWrapper<OcrPicturetype> queryWrapper) {
        // With 12 matches the page becomes Page(1, 12), and page one holds all twelve rows.
        Long count = this.ocrpicturetypemybatisdao.selectCount(queryWrapper);
        Page<OcrPicturetype> page = new Page<OcrPicturetype>(1, count);
        // Setting the page's own limit to the count stops a global page-size cap from truncating
        // the result.
        page.setMaxLimit(count);
        IPage<OcrPicturetype> iPage = ocrpicturetypemybatisdao.selectPage(page, queryWrapper);
        return iPage.getRecords();
    }


}
