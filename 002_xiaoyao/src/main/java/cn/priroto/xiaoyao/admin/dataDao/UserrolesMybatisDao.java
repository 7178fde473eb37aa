package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Userroles;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户角色关系 Mapper 接口
 * </p>
 */
@Mapper
public interface UserrolesMybatisDao extends BaseMapper<Userroles> {

}
