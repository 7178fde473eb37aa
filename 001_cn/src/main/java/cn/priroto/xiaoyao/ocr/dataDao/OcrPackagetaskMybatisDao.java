package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrPackagetask;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 批次号管理数据访问接口
 *
 * @description 批次号管理接口层
 */
@Mapper
public interface OcrPackagetaskMybatisDao extends BaseMapper<OcrPackagetask> {

}
