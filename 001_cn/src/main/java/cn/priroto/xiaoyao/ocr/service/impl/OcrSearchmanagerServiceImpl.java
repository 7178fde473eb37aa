/*
 * Looks up the OcrSearchmanager record that a given user created within a tenant, and returns one
 * record or null.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrSearchmanagerMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrSearchmanager;
import cn.priroto.xiaoyao.ocr.service.OcrSearchmanagerService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcrSearchmanagerServiceImpl extends BaseServiceImpl<OcrSearchmanagerMybatisDao, OcrSearchmanager> implements OcrSearchmanagerService{
    private static final Logger log = LoggerFactory.getLogger(OcrSearchmanagerServiceImpl.class);

    @Autowired
    private OcrSearchmanagerMybatisDao ocrsearchmanagermybatisdao;


    @Override
    public OcrSearchmanager queryByUserid(String loginadmin,String tenantId) {
        // Both conditions are ANDed, so a row must have create_by equal to loginadmin and
        // tenant_id equal to tenantId.
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("create_by", loginadmin);
        queryWrapper.eq("tenant_id", tenantId);
        OcrSearchmanager result = null;
        List<OcrSearchmanager> list = list(queryWrapper);
        // No ordering is set, so when several rows match, the database decides which one comes
        // first; when none match, null is returned.
        if (null!=list && !list.isEmpty()){
            result=list.get(0);
        }
        return result;
    }
}
