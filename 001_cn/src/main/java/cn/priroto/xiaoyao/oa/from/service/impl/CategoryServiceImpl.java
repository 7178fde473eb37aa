/*
 * Reads category rows through query wrappers built on the CATEGORY and PROCESSDEFINITIONID
 * columns, returning either the whole result or its first row.
 */
package cn.priroto.xiaoyao.oa.from.service.impl;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.oa.from.dataDao.CategoryMybatisDao;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;
import cn.priroto.xiaoyao.oa.from.service.CategoryService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CategoryServiceImpl extends BaseServiceImpl<CategoryMybatisDao , Category> implements CategoryService {

    private static final Logger log = LoggerFactory.getLogger(CategoryServiceImpl.class);


    @Autowired
    private CategoryMybatisDao categorymybatisdao;



    @Override
    public Category getCategory(String categoryname) {
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("CATEGORY", categoryname);
        List<Category> categoryList = list(queryWrapper);
        // Several rows with the same CATEGORY value leave only the first returned row; no row
        // gives null.
        if(null != categoryList && categoryList.size() > 0){
            return categoryList.get(0);
        }
        return null;
    }

    @Override
    public Category getCategoryNotNull() {
        //查询已绑定流程定义的分类
        QueryWrapper queryWrapper = new QueryWrapper();
        // Both conditions are needed to skip rows whose PROCESSDEFINITIONID is null as well as
        // rows holding an empty string; the first remaining row is returned, or null when no
        // category is bound.
        queryWrapper.isNotNull("PROCESSDEFINITIONID");
        queryWrapper.ne("PROCESSDEFINITIONID", "");
        List<Category> categoryList = list(queryWrapper);

        if(null != categoryList && categoryList.size() > 0){
            return categoryList.get(0);
        }
        return null;
    }

    @Override
    public List<Category> getCategoryList(String category) {
        QueryWrapper queryWrapper = new QueryWrapper();

        queryWrapper.eq("CATEGORY", category);

        // Returned as listed, without the null check or first-row reduction that getCategory
        // applies.
        List<Category> categoryList = list(queryWrapper);

        return categoryList;
    }


}
