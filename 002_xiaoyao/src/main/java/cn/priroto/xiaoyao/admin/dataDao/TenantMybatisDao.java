package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 租户 Mapper 接口
 * </p>
 */
@Mapper
public interface TenantMybatisDao extends BaseMapper<Tenant> {

}
