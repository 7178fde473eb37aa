/*
 * Service for OcrPlan records that adds, to the inherited BaseService operations, one query
 * returning all matches of a QueryWrapper without paging.
 */
package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPlan;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

public interface OcrPlanService extends BaseService<OcrPlan> {
    /**
     * 台账用树形表格树
     * @param queryWrapper
     * @return
     */
    List<OcrPlan> queryListNoPage(QueryWrapper<OcrPlan> queryWrapper);
}
