package cn.priroto.xiaoyao.oa.from.dataDao;

import cn.priroto.xiaoyao.oa.from.dataobject.UserViewapproe;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
* <p>
* view_approve 接口
* 视图 审批意见表
* </p>
*
*/
@Mapper
public interface UserViewapproeMybatisDao extends BaseMapper<UserViewapproe> {
}
