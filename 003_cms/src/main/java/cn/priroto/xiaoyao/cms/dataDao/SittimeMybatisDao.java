/*
 * MyBatis-Plus mapper for Sittime rows; its operations all come from BaseMapper.
 */
package cn.priroto.xiaoyao.cms.dataDao;

import cn.priroto.xiaoyao.cms.dataobject.Sittime;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SittimeMybatisDao extends BaseMapper<Sittime> {

}
