package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Rolesdeptid;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 角色可控制权限部门 Mapper 接口
 * </p>
 */
@Mapper
public interface RolesdeptidMybatisDao extends BaseMapper<Rolesdeptid> {

}
