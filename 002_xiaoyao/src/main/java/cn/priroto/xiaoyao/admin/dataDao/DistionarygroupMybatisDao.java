/*
 * MyBatis-Plus mapper for dictionary groups. Its custom queries take a QueryWrapper that the
 * mapped statements read under the name ew.
 */
package cn.priroto.xiaoyao.admin.dataDao;

import cn.priroto.xiaoyao.admin.dataobject.Distionarygroup;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 	数据字典 Mapper 接口
 */
@Mapper
public interface DistionarygroupMybatisDao extends BaseMapper<Distionarygroup> {
    /**
     * Passing a Page as the first argument lets the MyBatis-Plus pagination interceptor, when
     * registered, apply the page limit and fill in the total on the returned page.
     */
    IPage<Distionarygroup> selectTypeList(Page<Distionarygroup> page, @Param("ew") QueryWrapper<Distionarygroup> QueryWrapper);
    List<Distionarygroup> selectList(@Param("ew") QueryWrapper<Distionarygroup> QueryWrapper);
    List<Distionarygroup> listByTypeId(Long typeid);
}
