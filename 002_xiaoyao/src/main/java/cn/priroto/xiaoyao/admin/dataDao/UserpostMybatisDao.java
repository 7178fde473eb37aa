package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Userpost;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 岗位用户关系 Mapper 接口
 * </p>
 */
@Mapper
public interface UserpostMybatisDao extends BaseMapper<Userpost> {

}
