package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrPicturejob;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 接口层
 * 图片工作管理接口
 *
 * @description 图片工作管理接口层
 */
@Mapper
public interface OcrPicturejobMybatisDao extends BaseMapper<OcrPicturejob> {

    /**
     * 根据主表ID删除数据
     */
    boolean deleteByMainId(@Param("mainId") java.lang.String mainId);

    /**
     * 根据主表ID获取数据
     */
    List<OcrPicturejob> selectByMainId(@Param("mainId") java.lang.String mainId);
}
