/*
 * Lists DeModel rows through MyBatis-Plus query wrappers, either as a page written into the
 * caller's PageUtils or as a plain list. Each filter is added only when its value is present.
 */
package cn.priroto.flowable.service.impl;

import cn.priroto.flowable.entity.DeModel;
import cn.priroto.flowable.mapper.DeModelMapper;
import cn.priroto.flowable.service.IDeModelService;
import cn.priroto.flowable.utils.PageUtils;
import cn.priroto.flowable.utils.Query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DeModelServiceImpl extends ServiceImpl<DeModelMapper, DeModel> implements IDeModelService {


    @Override
    public PageUtils list(PageUtils pageUtils, Integer type) {
        QueryWrapper<DeModel> queryWrapper = new QueryWrapper<>();
        // and(...) wraps the keyword test in parentheses so the OR stays inside it: type 0 with
        // key "leave" gives model_type = 0 AND (name LIKE '%leave%' OR description LIKE
        // '%leave%'). A blank key adds nothing.
        queryWrapper.eq(type != null, "model_type", type)
                .and(StringUtils.isNotBlank(pageUtils.getKey()),item -> item.like("name", pageUtils.getKey()).or().like("description", pageUtils.getKey()));
        // Query turns the paging values in the map into an IPage, and the page is stored back into
        // the same PageUtils that is returned.
        IPage<DeModel> page = this.page(
                new Query<DeModel>().getPage(pageUtils.getMap()), queryWrapper);
        pageUtils.setPage(page);
        return pageUtils;
    }

    /**
     * Each condition is added only when its own value is non-null. With both null, every row is
     * returned.
     */
    @Override
    public List<DeModel> list(String modelKey, Integer type) {
        QueryWrapper<DeModel> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq(modelKey != null, "model_key", modelKey);
        queryWrapper.eq(type != null, "model_type", type);
        List<DeModel> modelList = this.list(queryWrapper);
        return modelList;
    }
}
