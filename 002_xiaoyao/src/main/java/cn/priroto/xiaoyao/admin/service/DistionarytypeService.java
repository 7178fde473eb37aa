package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Distionarytype;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import java.util.List;

/**
 * <p>
 * 系统字典分类 服务类
 * </p>
 *
 */
public interface DistionarytypeService extends BaseService<Distionarytype> {

    /**
     * 查询所有系统字典分类
     */
     List<Distionarytype> listall();

    /**
     * 根据主键查询系统字典分类
     */
     Distionarytype selectById(Long id);

    /**
     * 判断识别码是否重复
     */
     long haveCodeNo(String codeNo);

    /**
     * 根据系统字典分类识别码查询分类对象
     * @param codeNo 系统字典分类识别码
     */
     Distionarytype selectByCodeNo(String codeNo);
}
