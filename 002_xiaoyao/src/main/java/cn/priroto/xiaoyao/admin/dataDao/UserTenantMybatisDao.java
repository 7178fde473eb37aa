/*
 * MyBatis-Plus mapper for user-tenant relation rows, adding two count queries that are driven by
 * parameter maps and return Long.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.UserTenant;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  用户租户关系 Mapper 接口
 * </p>
 */
@Mapper
public interface UserTenantMybatisDao extends BaseMapper<UserTenant> {


	Long listCount(Map<String, Object> params);

	Long listMobileCount(Map<String, Object> params);

}
