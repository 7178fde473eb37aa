/*
 * A Spring service bean that gives callers of RolesresourceService the query and persistence
 * methods for role grant rows, inherited from BaseServiceImpl with RolesresourceMybatisDao as its
 * mapper type; it adds no methods of its own.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.RolesresourceMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Rolesresource;
import cn.priroto.xiaoyao.admin.service.RolesresourceService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service for the role grants (S_ROLESRESOURCE_T: ROLEID, RESOURCEID, MEID); all behaviour
 * comes from BaseServiceImpl.
 */
@Service
public class RolesresourceServiceImpl extends BaseServiceImpl<RolesresourceMybatisDao, Rolesresource> implements RolesresourceService {

    private static final Logger log = LoggerFactory.getLogger(RolesresourceServiceImpl.class);
    @Autowired
    private RolesresourceMybatisDao rolesresourcemybatisdao;

}
