/*
 * Extends the generic MyBatis-Plus mapper for OcrTaskchildPicture with two queries that share one
 * parameter map.
 */
package cn.priroto.xiaoyao.ocr.dataDao;

import cn.priroto.xiaoyao.ocr.dataobject.OcrTaskchildPicture;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口层
 * 图片管理数据访问接口
 *
 * @description 图片管理接口层
 */
@Mapper
public interface OcrTaskchildPictureMybatisDao extends BaseMapper<OcrTaskchildPicture> {
    /**
     * Returns the rows that match the filters in the given map.
     */
    List<OcrTaskchildPicture> listFinal(Map<String, Object> params);

    /**
     * Counts the rows for the same map as a Long, so it can pair with listFinal.
     */
    Long listFinalCount(Map<String, Object> params);
}
