/*
 * Implements BaseService by passing wrappers straight to the MyBatis-Plus mapper; only batch
 * delete does work of its own, turning a comma-separated id string into a list first.
 */
package cn.priroto.xiaoyao.common.mybatisplus.base;

import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class BaseServiceImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseService<T> {

	@Override
	public IPage<T> selectSearchListPage(ParamterPage paramterPage, QueryWrapper<T> queryWrapper) {
		// Page takes a page number and a size, so start is read as a page number; the pagination
		// interceptor in MybatisPlusConfig turns this into a limited query.
		Page<T> page = new Page<>(paramterPage.getStart(), paramterPage.getPagesize());
		return baseMapper.selectPage(page, queryWrapper);
	}

	@Override
	public List<T> selectSearchList(QueryWrapper<T> queryWrapper) {
		return baseMapper.selectList(queryWrapper);
	}

	@Override
	public T selectDtoById(Long id) {
		return baseMapper.selectById(id);
	}

	@Override
	public int deleteByIdMore(String ids) {
		List<String> idList = idList(ids);
		// An empty list skips the mapper call, so blank or comma-only input deletes nothing and
		// returns 0.
		return idList.isEmpty() ? 0 : baseMapper.deleteBatchIds(idList);
	}

	/** The ids of a comma-separated list, trimmed, blank ones left out; a new list that may be changed. */
	protected static List<String> idList(String ids) {
		if (StringUtils.isBlank(ids)) {
			return new ArrayList<>();
		}
		// Example: " 1, ,2 " splits into " 1", " " and "2 "; the blank part is dropped and the
		// rest are trimmed to "1" and "2".
		return Arrays.stream(ids.split(",")).filter(StringUtils::isNotBlank).map(String::trim).collect(Collectors.toCollection(ArrayList::new));
	}
}
