/*
 * Overrides save, updateById, removeById and deleteByIdMore so each one also calls evict on the
 * rows it touches. Deletes read each row first, because it cannot be read afterwards. Updates
 * evict the stored row both before and after the change, since a key column may change.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;

import java.io.Serializable;

/**
 * 字典类、字典分组、字典项服务的共同写入：无论调用方走哪条写入路径，都清除相关的字典缓存
 */
abstract class DistionaryCachedServiceImpl<M extends BaseMapper<T>, T> extends BaseServiceImpl<M, T> {

    /**
     * 清除该行涉及的缓存；row 为 null 时什么都不做
     */
    protected abstract void evict(T row);

    @Override
    public boolean save(T entity) {
        boolean isok = super.save(entity);
        // Nothing is evicted when the insert fails.
        if (isok) {
            evict(entity);
        }
        return isok;
    }

    @Override
    public boolean updateById(T entity) {
        // 更新前后各清除一次：编码、分组或分类可能被修改
        TableInfo tableInfo = TableInfoHelper.getTableInfo(entity.getClass());
        // T is generic, so the key value is read through MyBatis-Plus table metadata.
        Serializable id = (Serializable) tableInfo.getPropertyValue(entity, tableInfo.getKeyProperty());
        T before = null == id ? null : baseMapper.selectById(id);
        boolean isok = super.updateById(entity);
        // Runs even when the update failed; evict does nothing for a null row.
        evict(before);
        if (isok) {
            // The row is re-read so the evicted keys come from the stored row, not only from the
            // fields set on entity.
            evict(baseMapper.selectById(id));
        }
        return isok;
    }

    @Override
    public boolean removeById(Serializable id) {
        evict(baseMapper.selectById(id));
        return super.removeById(id);
    }

    @Override
    public int deleteByIdMore(String ids) {
        for (String id : idList(ids)) {
            evict(baseMapper.selectById(id));
        }
        return super.deleteByIdMore(ids);
    }
}
