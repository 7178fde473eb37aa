/*
 * MyBatis-Plus mapper for method records, with lookups by a resource id String and by a parameter
 * map.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Sysmethod;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  可返回不同角色对应的请求方法 Mapper 接口
 * </p>
 */
@Mapper
public interface SysmethodMybatisDao extends BaseMapper<Sysmethod> {

	/**
	 * The resource id arrives as a String, matching the raw request parameter rather than a
	 * numeric id.
	 */
	List<Sysmethod> listSysmethod(String resourceid);

	List<Sysmethod> listSysmethodByRoleId(Map<String, Object> params);


}
