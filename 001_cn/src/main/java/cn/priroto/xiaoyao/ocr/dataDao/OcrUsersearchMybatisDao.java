package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrUsersearch;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 图片管理查询数据访问接口
 *
 * @description 图片管理查询接口层
 */
@Mapper
public interface OcrUsersearchMybatisDao extends BaseMapper<OcrUsersearch> {

}
