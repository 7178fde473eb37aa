/*
 * Exposes Sitroles data as a Spring service bean. Every operation is inherited from
 * BaseServiceImpl, typed with SitrolesMybatisDao and Sitroles, and the class declares no methods
 * of its own.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SitrolesMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Sitroles;
import cn.priroto.xiaoyao.cms.service.SitrolesService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Sitroles Service实现类
 */
@Slf4j
@Service
public class SitrolesServiceImpl extends BaseServiceImpl<SitrolesMybatisDao, Sitroles> implements SitrolesService {

    @Autowired
    private SitrolesMybatisDao sitrolesmybatisdao;



}
