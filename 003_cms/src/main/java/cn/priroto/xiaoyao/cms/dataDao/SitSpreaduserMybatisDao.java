/*
 * MyBatis-Plus mapper for SitSpreaduser rows; its operations all come from BaseMapper.
 */
package cn.priroto.xiaoyao.cms.dataDao;

import cn.priroto.xiaoyao.cms.dataobject.SitSpreaduser;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SitSpreaduserMybatisDao extends BaseMapper<SitSpreaduser> {

}
