/*
 * MyBatis-Plus mapper for system resources. Its extra queries list resources overall, by role id,
 * or by a parameter map.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Resources;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 系统资源表 操作接口
 * </p>
 */
@Mapper
public interface ResourcesMybatisDao extends BaseMapper<Resources> {

	List<Resources> selectListTree();

	List<Resources> selectListResourceByRolesid(Long rolesId);

	/**
	 * The map's keys are bound by name in the mapped statement, so callers must use the keys that
	 * statement expects.
	 */
	List<Resources> selectListParent(Map<String, Object> params);

	List<Resources> selectListOtherShowResourceByRolesid(Long rolesId);

	List<Resources> selectListOtherShowTree();

}
