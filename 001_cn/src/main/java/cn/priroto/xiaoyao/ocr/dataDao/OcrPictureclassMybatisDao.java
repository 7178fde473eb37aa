package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureclass;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 图片类型管理数据访问接口
 *
 * @description 图片类型管理接口层
 */
@Mapper
public interface OcrPictureclassMybatisDao extends BaseMapper<OcrPictureclass> {

}
