/*
 * MyBatis-Plus mapper for dictionary main items, adding a single-row fetch by id beside the
 * inherited CRUD.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Distionarytype;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 	数据字典主项  Mapper 接口
 */
@Mapper
public interface DistionarytypeMybatisDao extends BaseMapper<Distionarytype> {

	

	Distionarytype selectDistionarytypeByid(Long id);
	
}
