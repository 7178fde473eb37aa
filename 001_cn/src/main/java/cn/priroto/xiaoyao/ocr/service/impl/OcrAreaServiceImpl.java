/*
 * Service for area records on top of the shared MyBatis-Plus base service. It adds one query that
 * returns every row matching a wrapper, without paging.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrAreaMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrArea;
import cn.priroto.xiaoyao.ocr.service.OcrAreaService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 区域记录
 */
@Service
public class OcrAreaServiceImpl extends BaseServiceImpl<OcrAreaMybatisDao, OcrArea> implements OcrAreaService {
    private static final Logger log = LoggerFactory.getLogger(OcrAreaServiceImpl.class);

    @Autowired
    private OcrAreaMybatisDao ocrareamybatisdao;

    @Override
    public List<OcrArea> queryListNoPage(QueryWrapper<OcrArea> queryWrapper){
        //默认查询所有
        Long count = ocrareamybatisdao.selectCount(queryWrapper);
        Page<OcrArea> page = new Page<>(1, count);
        page.setMaxLimit(count);
        IPage<OcrArea> iPage = page(page, queryWrapper);
        return iPage.getRecords();
    }
}
