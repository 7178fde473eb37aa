/*
 * Checks for duplicate pagemake values among Sitelink rows within one site, on top of the
 * inherited generic service.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SitelinkMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Sitelink;
import cn.priroto.xiaoyao.cms.service.SitelinkService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Sitelink Service实现类
 */
@Slf4j
@Service
public class SitelinkServiceImpl extends BaseServiceImpl<SitelinkMybatisDao, Sitelink> implements SitelinkService {

    @Autowired
    private SitelinkMybatisDao sitelinkmybatisdao;

    @Override
    public int havePagemake(String siteid, String pagemake, String linkid) {
        int isok=0;
        if(StringUtils.isNotBlank(siteid) && StringUtils.isNotBlank(pagemake)){
            QueryWrapper searchQuery=new QueryWrapper();
            // Column names are upper-cased, so the query uses SITEID, PAGEMAKE and ID.
            searchQuery.eq("siteid".toUpperCase(), siteid);
            searchQuery.eq("pagemake".toUpperCase(), pagemake);
            //排除主键id,去重
            if(StringUtils.isNotBlank(linkid)){
                searchQuery.ne("id".toUpperCase(), linkid);
            }
            List<Sitelink> list=sitelinkmybatisdao.selectList(searchQuery);
            if(null!=list && list.size()>0){
                isok=list.size();
            }

        }
        return isok;
    }
}
