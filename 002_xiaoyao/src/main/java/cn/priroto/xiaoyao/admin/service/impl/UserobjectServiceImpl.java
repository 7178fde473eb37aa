/*
 * Makes the user-department link table available as an injectable UserobjectService bean. The
 * generic arguments bind the inherited base service operations to UserobjectMybatisDao and the
 * Userobject row type.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.UserobjectMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Userobject;
import cn.priroto.xiaoyao.admin.service.UserobjectService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service for the user-department links (S_USEROBJECT_T: USERID, DEPARTID); all behaviour
 * comes from BaseServiceImpl.
 */
@Service
public class UserobjectServiceImpl extends BaseServiceImpl<UserobjectMybatisDao, Userobject> implements UserobjectService {

    private static final Logger log = LoggerFactory.getLogger(UserobjectServiceImpl.class);
    @Autowired
    private UserobjectMybatisDao userobjectmybatisdao;

}
