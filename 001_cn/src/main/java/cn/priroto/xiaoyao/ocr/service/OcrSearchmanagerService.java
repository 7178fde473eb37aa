/*
 * Service for OcrSearchmanager records with one added lookup of a single record by user id and
 * searchsingleid.
 */
package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrSearchmanager;

public interface OcrSearchmanagerService extends BaseService<OcrSearchmanager> {

    public OcrSearchmanager queryByUserid(String userId,String searchsingleid);
}
