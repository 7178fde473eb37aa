/*
 * MyBatis-Plus mapper for Siteinfo rows, extending generic CRUD with a Long-keyed lookup, two
 * updates driven by parameter maps and two paged list queries.
 */
package cn.priroto.xiaoyao.cms.dataDao;

import cn.priroto.xiaoyao.cms.dataobject.Siteinfo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SiteinfoMybatisDao extends BaseMapper<Siteinfo> {

    /**
     * Overloads BaseMapper's selectById(Serializable); Java picks this more specific declaration
     * whenever the argument is a Long.
     */
    Siteinfo selectById(Long id);

    /**
     * 把新的频道id 更新到 原始的频道id下面。
     *
     * @param params the params
     * @return int int
     */
    int updateChannelid(Map<String, Object> params);

    /**
     * 执行 是否置顶更新操作
     *
     * @param params the params
     * @return int int
     */
    int updateTopHotStat(Map<String, Object> params);

    /**
     * The page comes first so MyBatis-Plus paging can fill it, and the wrapper is bound under its
     * standard parameter name so the statement can use its conditions.
     */
    IPage<Siteinfo> selectSitInfoListPage(IPage<Siteinfo> page, @Param(Constants.WRAPPER) QueryWrapper<Siteinfo> queryWrapper);

    /**
     * The same paged query, plus an array of dictionary ids bound as "ewtwo".
     */
    IPage<Siteinfo> selectSitInfoListPageByDisid(IPage<Siteinfo> page, @Param(Constants.WRAPPER) QueryWrapper<Siteinfo> queryWrapper, @Param("ewtwo") String[] disids);

}
