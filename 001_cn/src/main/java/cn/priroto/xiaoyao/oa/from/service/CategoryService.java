/*
 * Declares category lookups by category value, a lookup of one category bound to a process
 * definition, and a list query.
 */
package cn.priroto.xiaoyao.oa.from.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;

import java.util.List;

public interface CategoryService extends BaseService<Category> {


    public Category getCategory(String category);

    public Category getCategoryNotNull();


    public List<Category> getCategoryList(String category);




}
