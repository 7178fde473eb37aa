/*
 * Service for OcrUsersearchchild filter conditions that adds a lookup of the conditions belonging
 * to one usersearchid.
 */
package cn.priroto.xiaoyao.ocr.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.ocr.dataobject.OcrUsersearchchild;

import java.util.List;

public interface OcrUsersearchchildService extends BaseService<OcrUsersearchchild> {

    public List<OcrUsersearchchild> selectByMainId(String usersearchid);
}
