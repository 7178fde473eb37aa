/*
 * Lists the OcrPictureclass rows that match a caller's query as one unpaged list, built on
 * BaseServiceImpl with the picture-class DAO. queryListNoPage counts the matching rows first, then
 * uses that count as the size of a single page, so the paged select returns every match.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrPictureclassMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureclass;
import cn.priroto.xiaoyao.ocr.service.OcrPictureclassService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcrPictureclassServiceImpl extends BaseServiceImpl<OcrPictureclassMybatisDao, OcrPictureclass> implements OcrPictureclassService{
    private static final Logger log = LoggerFactory.getLogger(OcrPictureclassServiceImpl.class);

    @Autowired
    private OcrPictureclassMybatisDao ocrpictureclassmybatisdao;

    @Override
    public List<OcrPictureclass> queryListNoPage(QueryWrapper<OcrPictureclass> queryWrapper) {
        // The count becomes the page size, so five matches give Page(1, 5), and page one holds all
        // five rows.
        Long count = this.ocrpictureclassmybatisdao.selectCount(queryWrapper);
        Page<OcrPictureclass> page = new Page<OcrPictureclass>(1, count);
        // Raising this page's own limit to the count keeps a global page-size cap in the
        // pagination interceptor from cutting the list short.
        page.setMaxLimit(count);
        IPage<OcrPictureclass> iPage = this.page(page, queryWrapper);
        return iPage.getRecords();
    }


}
