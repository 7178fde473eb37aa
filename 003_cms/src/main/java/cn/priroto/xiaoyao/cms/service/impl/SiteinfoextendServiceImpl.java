/*
 * Deletes Siteinfoextend rows by info id, adding this to the generic service inherited from
 * BaseServiceImpl.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SiteinfoextendMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfoextend;
import cn.priroto.xiaoyao.cms.service.SiteinfoextendService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Siteinfoextend Service实现类
 */
@Slf4j
@Service
public class SiteinfoextendServiceImpl extends BaseServiceImpl<SiteinfoextendMybatisDao, Siteinfoextend> implements SiteinfoextendService {

    @Autowired
    private SiteinfoextendMybatisDao siteinfoextendmybatisdao;

    @Override
    public int deleteByInfoid(Long infoid){

        QueryWrapper queryWrapper=new QueryWrapper();
        queryWrapper.eq("INFOID",infoid);
        int isok=siteinfoextendmybatisdao.delete(queryWrapper);
        return isok;

    }

}
