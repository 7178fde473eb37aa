package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Resourcemethod;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  资源对应请求方法  Mapper 接口
 * </p>
 */
@Mapper
public interface ResourcemethodMybatisDao extends BaseMapper<Resourcemethod> {

}
