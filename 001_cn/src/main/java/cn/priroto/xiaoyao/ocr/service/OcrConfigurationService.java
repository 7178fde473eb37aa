/*
 * Service for OcrConfiguration records with two lookups that each return one configuration, one
 * taking no arguments and one selected by two type strings.
 */
package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrConfiguration;

public interface OcrConfigurationService extends BaseService<OcrConfiguration> {
    /**
     * 取得第一个参数
     * @return
     */
    OcrConfiguration getConfiguration();
    /**
     * 取得第一个参数
     * @return
     */
    OcrConfiguration getConfiguration(String type1,String type2);
}
