/*
 * MyBatis-Plus mapper for system users. The Alias queries take a QueryWrapper named ew, one paged
 * and one unpaged, and two statements driven by a parameter map read login names and update rows.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.User;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 系统用户信息 Mapper 接口
 * </p>
 */
@Mapper
public interface UserMybatisDao extends BaseMapper<User> {

	IPage<User> selectListPageAlias(Page<User> page, @Param("ew") QueryWrapper<User> userQuery);

	List<User> selectListAlias(@Param("ew")QueryWrapper<User> userQuery);

	List<String> selectLoginname(Map<String, Object> params);

	/**
	 * Returns the number of rows the update statement affected, as MyBatis reports for updates; 0
	 * means no row matched.
	 */
	int updateUserBan(Map<String, Object> params);

	


}
