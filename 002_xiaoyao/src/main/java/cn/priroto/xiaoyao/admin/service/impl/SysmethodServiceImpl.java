package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.SysmethodMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Sysmethod;
import cn.priroto.xiaoyao.admin.service.SysmethodService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service for Sysmethod records (S_SYSMETHOD_T); all query and persistence behaviour comes
 * from BaseServiceImpl, with SysmethodMybatisDao as the mapper.
 */
@Service
public class SysmethodServiceImpl extends BaseServiceImpl<SysmethodMybatisDao, Sysmethod> implements SysmethodService {

    private static final Logger log = LoggerFactory.getLogger(SysmethodServiceImpl.class);
    @Autowired
    private SysmethodMybatisDao sysmethodmybatisdao;

}
