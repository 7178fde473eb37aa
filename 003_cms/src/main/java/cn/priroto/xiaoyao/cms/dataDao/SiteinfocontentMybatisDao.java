/*
 * MyBatis-Plus mapper for Siteinfocontent rows; its operations all come from BaseMapper.
 */
package cn.priroto.xiaoyao.cms.dataDao;

import cn.priroto.xiaoyao.cms.dataobject.Siteinfocontent;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SiteinfocontentMybatisDao extends BaseMapper<Siteinfocontent> {


}
