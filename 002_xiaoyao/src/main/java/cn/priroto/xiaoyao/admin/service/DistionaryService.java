package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Distionary;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import java.util.List;
import java.util.Map;

/**
 * <P>系统字典表</p>
 */
public interface DistionaryService extends BaseService<Distionary> {

    /**
     * 通过字典分组主键查询所有下属字典数组
     * 返回字典实体数组
     */
     List<Distionary> list(Long groupId);
    /**
     * 通过字典分组主键查询所有下属字典数组
     * 返回字典实体Map<String, Distionary>
     * 键值：字典实体唯一key
     */
     Map<String, Distionary> listMapCodenoKey(Long groupId);
    /**
     * 通过字典分组主键查询所有下属字典数组
     * 返回字典实体数组
     * 键值：字典实体唯一key
     */
     List<Distionary> list(Long groupId, Integer dicNo);

    /**
     * Dictionarygroup 的 基础 codeNo 与 Dictionary codeNo 条件 联合查询
     * 返回实体
     *
     * @param parentCodeNo 基础 codeNo
     * @param childCodeNo  字典 codeNo
     */
     Distionary selectByCodeno(String parentCodeNo, String childCodeNo);

    /**
     * 通过主键查询当前字典实体
     * 返回当前字典实体
     *
     * @param id 唯一默键
     */
     Distionary selectDistionaryById(Long id);

    /**
     * 更新、删除方法中，清除缓存中缓存对象
     *
     * @param id 字典主键
     */
     void clearDistionaryCacheById(Long id);
}
