/*
 * Exposes Sittime data as a Spring service bean. All of its operations come from BaseServiceImpl,
 * typed with SittimeMybatisDao and Sittime, and the class declares no methods of its own.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SittimeMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Sittime;
import cn.priroto.xiaoyao.cms.service.SittimeService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Sittime Service实现类
 */
@Slf4j
@Service
public class SittimeServiceImpl extends BaseServiceImpl<SittimeMybatisDao, Sittime> implements SittimeService {

    @Autowired
    private SittimeMybatisDao sittimemybatisdao;


}
