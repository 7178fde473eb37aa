/*
 * Service for task packages that, beyond the base operations, builds and saves a new package
 * stamped with its creator, tenant, name and creation time.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrPackagetaskMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPackagetask;
import cn.priroto.xiaoyao.ocr.service.OcrPackagetaskService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 任务包
 */
@Service
public class OcrPackagetaskServiceImpl extends BaseServiceImpl<OcrPackagetaskMybatisDao, OcrPackagetask> implements OcrPackagetaskService {
    private static final Logger log = LoggerFactory.getLogger(OcrPackagetaskServiceImpl.class);

    @Autowired
    private OcrPackagetaskMybatisDao ocrpackagetaskmybatisdao;

    /**
     * Returns the saved package, which callers such as createTaskChild use as the parent of the
     * task-children they create, or null when save reports failure. sysUser must not be null.
     */
    @Override
    public OcrPackagetask create(String name, String tenantId, UserToken sysUser){
        OcrPackagetask ocrPackagetask = new OcrPackagetask();
        ocrPackagetask.setCreateBy(sysUser.getLoginname());
        // Creation time is stored as epoch milliseconds.
        ocrPackagetask.setCreateTime(System.currentTimeMillis());
        // tenantId must be decimal text; otherwise Long.parseLong throws NumberFormatException
        // before anything is saved.
        ocrPackagetask.setTenantId(Long.parseLong(tenantId));
        ocrPackagetask.setPackagename(name);
        return save(ocrPackagetask) ? ocrPackagetask : null;
    }
}
