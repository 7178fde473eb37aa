/*
 * Exposes Sitecomment data as a Spring service bean. All of its operations are inherited from
 * BaseServiceImpl, typed with SitecommentMybatisDao and Sitecomment, and the class adds no methods
 * of its own.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SitecommentMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Sitecomment;
import cn.priroto.xiaoyao.cms.service.SitecommentService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Sitecomment Service实现类
 */
@Slf4j
@Service
public class SitecommentServiceImpl extends BaseServiceImpl<SitecommentMybatisDao, Sitecomment> implements SitecommentService {

    @Autowired
    private SitecommentMybatisDao sitecommentmybatisdao;


}
