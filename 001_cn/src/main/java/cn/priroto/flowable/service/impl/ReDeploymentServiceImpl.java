/*
 * Changes the category of one deployment record through MyBatis-Plus, looked up by its id.
 */
package cn.priroto.flowable.service.impl;

import cn.priroto.flowable.entity.ReDeployment;
import cn.priroto.flowable.mapper.ReDeploymentMapper;
import cn.priroto.flowable.service.IReDeploymentService;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ReDeploymentServiceImpl extends ServiceImpl<ReDeploymentMapper, ReDeployment> implements IReDeploymentService {

    @Override
    public boolean updateDeploymentCategory(String departmentid, String category) {
        ReDeployment reDeployment = this.getById(departmentid);
        // Nothing is written and false is returned when no record has that id or the category is
        // blank. Otherwise the result is the success flag from updateById.
        if (reDeployment != null && StringUtils.isNotBlank(category)) {
            reDeployment.setCategory(category);
            return updateById(reDeployment);
        }
        return false;
    }
}
