package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrConfiguration;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 配置管理数据访问接口
 *
 * @description 配置管理接口层
 */
@Mapper
public interface OcrConfigurationMybatisDao extends BaseMapper<OcrConfiguration> {

}
