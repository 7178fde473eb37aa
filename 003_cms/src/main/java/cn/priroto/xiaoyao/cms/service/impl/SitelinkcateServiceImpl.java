/*
 * Checks for duplicate pagemake values among Sitelinkcate rows within one site, on top of the
 * generic service from BaseServiceImpl.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SitelinkcateMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Sitelinkcate;
import cn.priroto.xiaoyao.cms.service.SitelinkcateService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class SitelinkcateServiceImpl extends BaseServiceImpl<SitelinkcateMybatisDao, Sitelinkcate> implements SitelinkcateService {

    @Autowired
    private SitelinkcateMybatisDao sitelinkcatemybatisdao;

    @Override
    public int havePagemake(String siteid, String pagemake, String linkcateid) {
        int isok = 0;
        if (StringUtils.isNotBlank(siteid) && StringUtils.isNotBlank(pagemake)) {
            QueryWrapper searchQuery = new QueryWrapper();
            searchQuery.eq("siteid".toUpperCase(), siteid);
            searchQuery.eq("pagemake".toUpperCase(), pagemake);
            //排除主键id,去重, 是修改的话排除自己这一条
            if (StringUtils.isNotBlank(linkcateid)) {
                searchQuery.ne("id".toUpperCase(), linkcateid);
            }
            List<Sitelinkcate> list = sitelinkcatemybatisdao.selectList(searchQuery);
            if (null != list && list.size() > 0) {
                isok = list.size();
            }
        }
        return isok;
    }

}
