package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.RolesdeptidMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Rolesdeptid;
import cn.priroto.xiaoyao.admin.service.RolesdeptidService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service for the custom department scope of a role (S_ROLESDEPTID_T: ROLESID, DEPTID);
 * all behaviour comes from BaseServiceImpl.
 */
@Service
public class RolesdeptidServiceImpl extends BaseServiceImpl<RolesdeptidMybatisDao, Rolesdeptid> implements RolesdeptidService {

    private static final Logger log = LoggerFactory.getLogger(RolesdeptidServiceImpl.class);
    @Autowired
    private RolesdeptidMybatisDao rolesdeptidmybatisdao;

}
