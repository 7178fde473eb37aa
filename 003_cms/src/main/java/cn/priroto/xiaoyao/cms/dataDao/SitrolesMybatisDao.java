/*
 * MyBatis-Plus mapper for Sitroles rows; its operations all come from BaseMapper.
 */
package cn.priroto.xiaoyao.cms.dataDao;

import cn.priroto.xiaoyao.cms.dataobject.Sitroles;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SitrolesMybatisDao extends BaseMapper<Sitroles> {

}
