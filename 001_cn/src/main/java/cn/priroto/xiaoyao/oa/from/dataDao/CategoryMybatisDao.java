package cn.priroto.xiaoyao.oa.from.dataDao;

import cn.priroto.xiaoyao.oa.from.dataobject.Category;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 分类 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface CategoryMybatisDao extends BaseMapper<Category> {

}
