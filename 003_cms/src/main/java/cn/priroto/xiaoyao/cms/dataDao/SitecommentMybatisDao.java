/*
 * MyBatis-Plus mapper for Sitecomment rows; its operations all come from BaseMapper.
 */
package cn.priroto.xiaoyao.cms.dataDao;

import cn.priroto.xiaoyao.cms.dataobject.Sitecomment;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SitecommentMybatisDao extends BaseMapper<Sitecomment> {

}
