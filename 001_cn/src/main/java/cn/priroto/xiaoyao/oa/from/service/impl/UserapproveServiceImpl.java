/*
 * Adds and removes approver rows that pair a user id with a form id; save inserts one row per call
 * and delete clears all rows of one form.
 */
package cn.priroto.xiaoyao.oa.from.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.oa.from.dataDao.UserapproveMybatisDao;
import cn.priroto.xiaoyao.oa.from.dataobject.Userapprove;
import cn.priroto.xiaoyao.oa.from.service.UserapproveService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 审核人表.
 */
@Service
public class UserapproveServiceImpl extends BaseServiceImpl<UserapproveMybatisDao , Userapprove> implements UserapproveService {

    private static final Logger log = LoggerFactory.getLogger(UserapproveServiceImpl.class);


    @Autowired
    private UserapproveMybatisDao userapprovemybatisdao;

    @Override
    public boolean save(String userid, String formid) {
        Userapprove userapprove = new Userapprove();
        // Both ids are parsed with Long.parseLong, so a non-numeric or null string throws
        // NumberFormatException before anything is saved.
        userapprove.setUserid(Long.parseLong(userid) );
        userapprove.setFormid(Long.parseLong(formid));

        return save(userapprove);
    }

    @Override
    public boolean delete(String formid) {

        QueryWrapper queryWrapper = new QueryWrapper();
        // Matches on FORMID only, so every approver of that form is removed together.
        queryWrapper.eq("FORMID", formid);

        //删除该业务数据的审核人
        return remove(queryWrapper);
    }
}
