/*
 * MyBatis-Plus mapper for department relation rows. It adds one lookup of child department ids
 * that takes the parent id as a String, unlike the Long ids used elsewhere.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Departmentchild;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 部门关系 Mapper 接口
 * </p>
 */
@Mapper
public interface DepartmentchildMybatisDao extends BaseMapper<Departmentchild> {

	List<Long> selectChildDepartid(String departId);



}
