package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrBooknote;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 笔记管理接口
 *
 * @description 笔记管理接口层
 */
@Mapper
public interface OcrBooknoteMybatisDao extends BaseMapper<OcrBooknote> {

}
