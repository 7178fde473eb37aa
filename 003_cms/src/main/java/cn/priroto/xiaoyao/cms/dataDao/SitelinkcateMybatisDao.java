/*
 * MyBatis-Plus mapper for Sitelinkcate rows; its operations all come from BaseMapper.
 */
package cn.priroto.xiaoyao.cms.dataDao;

import cn.priroto.xiaoyao.cms.dataobject.Sitelinkcate;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SitelinkcateMybatisDao extends BaseMapper<Sitelinkcate> {

}
