package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrArea;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 图片地区管理数据访问接口
 *
 * @description 图片地区管理接口层
 */
@Mapper
public interface OcrAreaMybatisDao extends BaseMapper<OcrArea> {

}
