package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Backstageopenurl;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 	开放URL信息  Mapper 接口
 */
@Mapper
public interface BackstageopenurlMybatisDao extends BaseMapper<Backstageopenurl> {

	
}
