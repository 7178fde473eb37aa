/*
 * Service over Departmentchild rows that pair a parent department with a child, adding a lookup of
 * related department ids, a query keyed by a parent and child id pair, and a delete by condition.
 */
package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Departmentchild;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

public interface DepartmentchildService extends BaseService<Departmentchild> {


    /**
     * 根据集合对去表查询部门关系
     * 部门父主键子主键
     *
     * @param childid 父主键
     */
    List<Long> selectChildDepartid(String childid);

    int selectParentidAndChildid(String parentid,String childid);

    /**
     * Takes a raw QueryWrapper, so the condition's entity type is not checked when compiling.
     */
    int delete(QueryWrapper queryWrapper);
}
