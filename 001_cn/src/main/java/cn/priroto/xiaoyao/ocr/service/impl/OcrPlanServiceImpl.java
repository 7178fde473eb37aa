/*
 * Lists the OcrPlan rows that match a caller's query as one unpaged list: queryListNoPage counts
 * the matches, then runs the inherited page method with a single page sized to that count.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrPlanMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPlan;
import cn.priroto.xiaoyao.ocr.service.OcrPlanService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcrPlanServiceImpl extends BaseServiceImpl<OcrPlanMybatisDao, OcrPlan> implements OcrPlanService{
    private static final Logger log = LoggerFactory.getLogger(OcrPlanServiceImpl.class);

    @Autowired
    private OcrPlanMybatisDao ocrplanmybatisdao;

    @Override
    public List<OcrPlan> queryListNoPage(QueryWrapper<OcrPlan> queryWrapper) {
        // The count doubles as the page size, so 3 matches give Page(1, 3).
        Long count = this.ocrplanmybatisdao.selectCount(queryWrapper);
        Page<OcrPlan> page = new Page<OcrPlan>(1, count);
        // Lifting the page's limit to the count keeps a global page-size cap from truncating the
        // results.
        page.setMaxLimit(count);
        IPage<OcrPlan> iPage = this.page(page, queryWrapper);
        return iPage.getRecords();
    }


}
