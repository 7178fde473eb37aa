package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrPlan;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 计划管理数据访问接口
 *
 * @description 计划管理接口层
 */
@Mapper
public interface OcrPlanMybatisDao extends BaseMapper<OcrPlan> {

}
