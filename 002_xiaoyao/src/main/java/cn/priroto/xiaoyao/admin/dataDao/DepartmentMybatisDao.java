/*
 * MyBatis-Plus mapper for department rows. Generic CRUD comes from BaseMapper, and each declared
 * method runs the mapped statement that matches its name.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Department;
import cn.priroto.xiaoyao.admin.vo.DepartmentVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 部门信息 Mapper 接口
 * </p>
 */
@Mapper
public interface DepartmentMybatisDao extends BaseMapper<Department> {

	List<Long> selectDepartIdByRoleid(Long roleId);

	/**
	 * The map's keys reach the statement as named parameters, and the results are view objects
	 * rather than entities.
	 */
	List<DepartmentVo> selectDepartList(Map<String, Object> params);

	DepartmentVo selectDepartVoById(Long id);

	List<Department> selectDeptByUserid(Long userId);

	List<Department> selectChildDeptEnabled(Map<String, Object> params);

	List<Department> selectRootidById(Long id);
	
	

	
	
}
