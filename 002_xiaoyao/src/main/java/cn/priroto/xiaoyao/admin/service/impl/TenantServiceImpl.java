package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.TenantMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Tenant;
import cn.priroto.xiaoyao.admin.service.TenantService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service for Tenant records (S_TENANT_T); all query and persistence behaviour comes from
 * BaseServiceImpl, with TenantMybatisDao as the mapper.
 */
@Service
public class TenantServiceImpl extends BaseServiceImpl<TenantMybatisDao, Tenant> implements TenantService {

    private static final Logger log = LoggerFactory.getLogger(TenantServiceImpl.class);
    @Autowired
    private TenantMybatisDao tenantmybatisdao;

}
