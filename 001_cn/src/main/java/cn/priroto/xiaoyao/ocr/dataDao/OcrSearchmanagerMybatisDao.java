package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrSearchmanager;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 关键词库查询数据访问接口
 *
 * @description 关键词库查询接口层
 */
@Mapper
public interface OcrSearchmanagerMybatisDao extends BaseMapper<OcrSearchmanager> {

}
