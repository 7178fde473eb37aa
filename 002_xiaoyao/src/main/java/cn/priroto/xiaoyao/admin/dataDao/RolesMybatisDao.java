/*
 * MyBatis-Plus mapper for roles, adding a per-user role lookup and a paged role listing filtered
 * by a QueryWrapper named ew.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Roles;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 系统角色表 操作接口
 * </p>
 */
@Mapper
public interface RolesMybatisDao extends BaseMapper<Roles> {

	/**
	 * The parameter is a primitive long, so passing a null Long throws NullPointerException on
	 * unboxing before any query runs.
	 */
	List<Roles> selectRolesByUserid(long userId);

	IPage<Roles> selectRolesList(Page<Roles> page, @Param("ew") QueryWrapper<Roles> rolesQuery);

	


}
