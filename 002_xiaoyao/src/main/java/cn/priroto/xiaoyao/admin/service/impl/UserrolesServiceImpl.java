package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.UserrolesMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Userroles;
import cn.priroto.xiaoyao.admin.service.UserrolesService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service for the user-role links (S_USERROLES_T: USERID, ROLESID); all behaviour comes
 * from BaseServiceImpl. UserServiceImpl and RolesServiceImpl write and read the links.
 */
@Service
public class UserrolesServiceImpl extends BaseServiceImpl<UserrolesMybatisDao, Userroles> implements UserrolesService {

    private static final Logger log = LoggerFactory.getLogger(UserrolesServiceImpl.class);
    @Autowired
    private UserrolesMybatisDao userrolesmybatisdao;

}
