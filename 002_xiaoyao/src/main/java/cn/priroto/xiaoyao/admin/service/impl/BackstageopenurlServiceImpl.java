/*
 * Spring service for Backstageopenurl records that adds no methods of its own, so all of its
 * behaviour comes from BaseServiceImpl working over BackstageopenurlMybatisDao.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.BackstageopenurlMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Backstageopenurl;
import cn.priroto.xiaoyao.admin.service.BackstageopenurlService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BackstageopenurlServiceImpl extends BaseServiceImpl<BackstageopenurlMybatisDao, Backstageopenurl>  implements BackstageopenurlService {

    private static final Logger log = LoggerFactory.getLogger(BackstageopenurlServiceImpl.class);
    @Autowired
    private BackstageopenurlMybatisDao backstageopenurlmybatisdao;

}
