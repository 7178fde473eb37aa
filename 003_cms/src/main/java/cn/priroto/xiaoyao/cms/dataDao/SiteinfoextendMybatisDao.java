/*
 * MyBatis-Plus mapper for Siteinfoextend rows, adding one list lookup by content id.
 */
package cn.priroto.xiaoyao.cms.dataDao;

import cn.priroto.xiaoyao.cms.dataobject.Siteinfoextend;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SiteinfoextendMybatisDao extends BaseMapper<Siteinfoextend> {
    // 根据id查询
    List<Siteinfoextend> selectByInfoId(String infoId);

}
