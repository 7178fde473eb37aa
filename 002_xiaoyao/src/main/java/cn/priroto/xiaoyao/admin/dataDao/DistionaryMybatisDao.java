/*
 * MyBatis-Plus mapper for dictionary sub-items, with generic CRUD plus a lookup of the items that
 * belong to one group id.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Distionary;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 *  数据字典子项  Mapper 接口
 */
@Mapper
public interface DistionaryMybatisDao extends BaseMapper<Distionary> {
	List<Distionary> listByGroupId(Long id);

}
