package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureNotes;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 接口层
 * 批次备注管理数据访问接口
 *
 * @description 批次备注管理接口层
 */
@Mapper
public interface OcrPictureNotesMybatisDao extends BaseMapper<OcrPictureNotes> {

    /**
     * 根据主表ID删除数据
     */
    boolean deleteByMainId(@Param("mainId") java.lang.String mainId);

    /**
     * 根据主表ID获取数据
     */
    List<OcrPictureNotes> selectByMainId(@Param("mainId") java.lang.String mainId);
}
