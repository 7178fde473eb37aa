/*
 * Keeps rows marking a user as having a viewing entry for a form, keyed by form id. The save
 * methods resolve a login name to a user through UserService and insert a row, the three-argument
 * one also setting the tenant id; removeByFromid calls haveByFromid first and reports whether
 * anything was deleted.
 */
package cn.priroto.xiaoyao.oa.from.service.impl;

import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.oa.from.dataDao.UserViewapproeMybatisDao;
import cn.priroto.xiaoyao.oa.from.dataobject.UserViewapproe;
import cn.priroto.xiaoyao.oa.from.service.UserViewapproeService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 当前人员最终是否查看.
 */
@Service
public class UserViewapproeServiceImpl extends BaseServiceImpl<UserViewapproeMybatisDao , UserViewapproe> implements UserViewapproeService {

    private static final Logger log = LoggerFactory.getLogger(UserViewapproeServiceImpl.class);


    @Resource
    private UserViewapproeMybatisDao userViewapproeMybatisDao;

    @Resource
    private UserService userService;





    @Override
    public boolean saveUserViewApproe(String loginname, String fromid) {
        // An unknown login name yields false with nothing inserted; no existing row is looked for,
        // so repeated calls insert further rows.
        User user =   userService.findByLoginname(loginname);

        //查询到用户
        if(null != user) {
            UserViewapproe userViewApproe = new UserViewapproe();
            userViewApproe.setFormid(Long.parseLong(fromid));
            userViewApproe.setUserid(user.getId());


            return userViewapproeMybatisDao.insert(userViewApproe) > 0;
        }

        return  false;
    }

    @Override
    public boolean saveUserViewApproe(String loginname, String fromid, String tenantID) {
        User user =   userService.findByLoginname(loginname);

        //查询到用户
        if(null != user) {
            UserViewapproe userViewApproe = new UserViewapproe();
            userViewApproe.setFormid(Long.parseLong(fromid));
            userViewApproe.setUserid(user.getId());
            // tenantID must be numeric, like fromid; a non-numeric value throws
            // NumberFormatException before the insert.
            userViewApproe.setTenantid(Long.parseLong(tenantID));


            return userViewapproeMybatisDao.insert(userViewApproe) > 0;
        }

        return  false;
    }

    @Override
    public boolean removeByFromid(String fromid) {

        // The existence check makes the result false both when no rows exist and when the delete
        // removes none.
        if(haveByFromid(fromid)){
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.eq("FORMID",fromid);
            return userViewapproeMybatisDao.delete(queryWrapper) > 0 ;
        }

        return  false;
    }

    @Override
    public boolean haveByFromid(String fromid) {

        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("FORMID",fromid);
        // True when at least one row carries this FORMID.
        return userViewapproeMybatisDao.selectCount(queryWrapper).intValue()>0 ;

    }
}
