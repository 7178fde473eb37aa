/*
 * Reads and deletes Siteinfocontent rows keyed by their INFOID column through the mapper.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.cms.dataDao.SiteinfocontentMybatisDao;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfocontent;
import cn.priroto.xiaoyao.cms.service.SiteinfocontentService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Siteinfocontent Service实现类
 */
@Slf4j
@Service
public class SiteinfocontentServiceImpl extends BaseServiceImpl<SiteinfocontentMybatisDao, Siteinfocontent> implements SiteinfocontentService {

    @Autowired
    private SiteinfocontentMybatisDao siteinfocontentmybatisdao;

    @Override
    public Siteinfocontent selectDtoByInfoId(Long infoid) {
        QueryWrapper queryWrapper=new QueryWrapper();
        queryWrapper.eq("INFOID",infoid);
        List<Siteinfocontent> list = siteinfocontentmybatisdao.selectList(queryWrapper);
        if(null!=list && list.size()>0){
            return list.get(0);
        }
        return null;
    }

    @Override
    public int deleteByInfoIdMore(String id) {

        int isok = 0;
        if (StringUtils.isNotBlank(id)) {
            String[] ids = id.split(",");
            try {
                QueryWrapper queryWrapper = new QueryWrapper();
                queryWrapper.in("INFOID", ids);
                isok = baseMapper.delete(queryWrapper);
            }catch (Exception e){
                // The failure is logged with the id string and then rethrown, so callers still
                // receive the exception.
                log.error("Failed to delete content rows for info ids {}", id, e);
                throw e;
            }
        }
        return isok;
    }

}
