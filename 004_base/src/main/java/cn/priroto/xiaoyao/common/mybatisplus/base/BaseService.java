/*
 * Generic query and delete operations added on top of the MyBatis-Plus IService; BaseServiceImpl
 * implements them directly over the entity mapper.
 */
package cn.priroto.xiaoyao.common.mybatisplus.base;

import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 通用服务：分页查询、列表查询、按ID查询、批量删除
 */
public interface BaseService<T> extends IService<T> {

	/**
	 * 分页查询，ParamterPage.start 为页码
	 */
	IPage<T> selectSearchListPage(ParamterPage paramterPage, QueryWrapper<T> queryWrapper);

	List<T> selectSearchList(QueryWrapper<T> queryWrapper);

	/**
	 * Returns the entity for the id, or null when no row matches.
	 */
	T selectDtoById(Long id);

	/**
	 * 按逗号分隔的ID删除，返回删除条数
	 */
	int deleteByIdMore(String ids);
}
