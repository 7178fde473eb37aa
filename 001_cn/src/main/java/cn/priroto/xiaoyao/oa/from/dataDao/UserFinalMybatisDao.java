package cn.priroto.xiaoyao.oa.from.dataDao;

import cn.priroto.xiaoyao.oa.from.dataobject.UserFinal;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
* <p>
* 流程信息表 Mapper 接口
* </p>
*
*/
@Mapper
public interface UserFinalMybatisDao extends BaseMapper<UserFinal> {
}
