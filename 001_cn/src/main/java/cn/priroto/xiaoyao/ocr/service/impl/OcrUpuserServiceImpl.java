/*
 * Provides CRUD for upload-user records on the shared base service, plus one query that returns
 * all matching rows without paging.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrUpuserMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrUpuser;
import cn.priroto.xiaoyao.ocr.service.OcrUpuserService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcrUpuserServiceImpl extends BaseServiceImpl<OcrUpuserMybatisDao, OcrUpuser> implements OcrUpuserService {

    private static final Logger log = LoggerFactory.getLogger(OcrUpuserServiceImpl.class);

    @Autowired
    private OcrUpuserMybatisDao ocrupusermybatisdao;

    @Override
    public List<OcrUpuser> queryListNoPage(QueryWrapper<OcrUpuser> queryWrapper) {

        // Counts the matches, then requests page 1 sized to that count, with the max limit raised
        // to match, so all rows return in one query; for example, 40 matches give a single page of
        // 40.
        Long count=ocrupusermybatisdao.selectCount(queryWrapper);
        Page<OcrUpuser> page = new Page<OcrUpuser>(1,count);
        page.setMaxLimit(count);
        IPage<OcrUpuser> iPage = this.page(page,queryWrapper);
        return iPage.getRecords();
    }
}
