/*
 * Records one final user row per form: save checks for an existing row by form id before inserting
 * a new one.
 */
package cn.priroto.xiaoyao.oa.from.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.oa.from.dataDao.UserFinalMybatisDao;
import cn.priroto.xiaoyao.oa.from.dataobject.UserFinal;
import cn.priroto.xiaoyao.oa.from.service.UserFinalService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 审批节点最终信息.
 */
@Service
public class UserFinalServiceImpl extends BaseServiceImpl<UserFinalMybatisDao , UserFinal> implements UserFinalService {

    private static final Logger log = LoggerFactory.getLogger(UserFinalServiceImpl.class);


    @Autowired
    private UserFinalMybatisDao userFinalMybatisDao;

    @Override
    public boolean save(String userid,String formid) {

        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("FORMID", formid);
        Long listcount = count(queryWrapper);
        // An existing row for the form returns true without comparing its user id, so a later call
        // with another user leaves the first user in place.
        if(listcount.intValue()>0){
            return true;
        }
        UserFinal userFinal = new UserFinal();
        // Both strings must be numeric; Long.parseLong throws NumberFormatException otherwise,
        // after the count query has already run.
        userFinal.setUserid(Long.parseLong(userid));
        userFinal.setFormid(Long.parseLong(formid));
        return save(userFinal);
    }
}
