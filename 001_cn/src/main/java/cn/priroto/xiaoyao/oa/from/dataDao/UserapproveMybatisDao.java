package cn.priroto.xiaoyao.oa.from.dataDao;

import cn.priroto.xiaoyao.oa.from.dataobject.Userapprove;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
* <p>
* 审批意见 接口
* </p>
*
*/
@Mapper
public interface UserapproveMybatisDao extends BaseMapper<Userapprove> {

}
