/*
 * Makes the user-post link table available as an injectable UserpostService bean. The generic
 * arguments bind the inherited base service operations to UserpostMybatisDao and the Userpost row
 * type.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.UserpostMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Userpost;
import cn.priroto.xiaoyao.admin.service.UserpostService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service for the user-post links (S_USERPOST_T: USERID, POSTID); all behaviour comes from
 * BaseServiceImpl.
 */
@Service
public class UserpostServiceImpl extends BaseServiceImpl<UserpostMybatisDao, Userpost> implements UserpostService {

    private static final Logger log = LoggerFactory.getLogger(UserpostServiceImpl.class);
    @Autowired
    private UserpostMybatisDao userpostmybatisdao;

}
