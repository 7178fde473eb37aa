package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Userobject;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 操作权限数据 Mapper 接口
 * </p>
 */
@Mapper
public interface UserobjectMybatisDao extends BaseMapper<Userobject> {

}
