package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Rolesresource;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  角色资源 Mapper 接口
 * </p>
 */
@Mapper
public interface RolesresourceMybatisDao extends BaseMapper<Rolesresource> {

}
