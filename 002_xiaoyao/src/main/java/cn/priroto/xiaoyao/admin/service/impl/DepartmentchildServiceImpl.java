/*
 * Service over the Departmentchild link table. It lists descendant ids through the DAO and counts
 * existing parent–child pairs so that callers add a link only once. It also deletes rows matching
 * any wrapper it is given, which lets DepartmentServiceImpl clear links by parent or child id.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.DepartmentchildMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Departmentchild;
import cn.priroto.xiaoyao.admin.service.DepartmentchildService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepartmentchildServiceImpl extends BaseServiceImpl<DepartmentchildMybatisDao, Departmentchild> implements DepartmentchildService {
    private static final Logger log = LoggerFactory.getLogger(DepartmentchildServiceImpl.class);
    @Autowired
    private DepartmentchildMybatisDao departmentchildmybatisdao;

    @Override
    public List<Long> selectChildDepartid(String departid){
        return departmentchildmybatisdao.selectChildDepartid(departid);
    }
    @Override
    public int selectParentidAndChildid(String parentid,String childid){
        // Both conditions must match, so the count is that of the exact pair; the caller inserts
        // only when it is 0.
        QueryWrapper<Departmentchild> queryWrapper = new QueryWrapper();
        queryWrapper.eq("PARENTID",parentid);
        queryWrapper.eq("CHILDID",childid);
        return departmentchildmybatisdao.selectCount(queryWrapper).intValue();
    }
    @Override
    public int delete(QueryWrapper queryWrapper){
        return departmentchildmybatisdao.delete(queryWrapper);
    }
}
