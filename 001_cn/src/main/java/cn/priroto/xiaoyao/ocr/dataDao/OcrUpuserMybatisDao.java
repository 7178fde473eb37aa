package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrUpuser;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 用户管理数据访问接口
 *
 * @description 用户管理接口层
 */
@Mapper
public interface OcrUpuserMybatisDao extends BaseMapper<OcrUpuser> {

}
