package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Oauthuser;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 授权用户 Mapper 接口
 * </p>
 */
@Mapper
public interface OauthuserMybatisDao extends BaseMapper<Oauthuser> {

	

	
}
