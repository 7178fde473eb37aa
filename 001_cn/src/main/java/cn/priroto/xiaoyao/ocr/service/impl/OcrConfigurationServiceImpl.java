/*
 * Configuration service that treats the table as holding one settings row and can narrow that row
 * for a given user. The one-argument getConfiguration reads all rows and returns the first. The
 * two-argument form starts from that row and lets the user's search-manager record, fetched
 * through OcrSearchmanagerService, adjust it in place before returning it.
 */
package cn.priroto.xiaoyao.ocr.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.ocr.dataDao.OcrConfigurationMybatisDao;
import cn.priroto.xiaoyao.ocr.dataobject.OcrConfiguration;
import cn.priroto.xiaoyao.ocr.dataobject.OcrSearchmanager;
import cn.priroto.xiaoyao.ocr.service.OcrConfigurationService;
import cn.priroto.xiaoyao.ocr.service.OcrSearchmanagerService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description: 配置表
 */
@Service
public class OcrConfigurationServiceImpl extends BaseServiceImpl<OcrConfigurationMybatisDao, OcrConfiguration> implements OcrConfigurationService {
    private static final Logger log = LoggerFactory.getLogger(OcrConfigurationServiceImpl.class);

    @Resource
    private OcrConfigurationMybatisDao ocrconfigurationmybatisdao;

    /**
     * Supplies the per-user search-manager record that the two-argument getConfiguration applies
     * to the settings row.
     */
    @Resource
    private OcrSearchmanagerService ocrSearchmanagerService;

    /**
     * Returns null when the table is empty; when there are several rows, whichever row the list
     * query returns first is used.
     */
    @Override
    public OcrConfiguration getConfiguration() {
        List<OcrConfiguration> list = this.list();
        if (null != list && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * The configuration row, with the switches this user's search manager row (per login name and
     * tenant) does not list turned off; unchanged when the user has none.
     */
    @Override
    public OcrConfiguration getConfiguration(String loginadmin, String tenantId) {
        OcrConfiguration ocrConfiguration = getConfiguration();
        OcrSearchmanager ocrSearchmanager = ocrSearchmanagerService.queryByUserid(loginadmin, tenantId);
        // A missing configuration row is passed straight back as null, and format is never called
        // in that case.
        if (null != ocrConfiguration && null != ocrSearchmanager) {
            ocrConfiguration.format(ocrSearchmanager);
        }
        return ocrConfiguration;
    }
}
