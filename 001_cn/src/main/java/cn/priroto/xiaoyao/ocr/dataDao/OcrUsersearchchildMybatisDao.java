package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrUsersearchchild;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 图片对比查询数据访问接口
 *
 * @description 图片对比查询接口层
 */
@Mapper
public interface OcrUsersearchchildMybatisDao extends BaseMapper<OcrUsersearchchild> {

}
