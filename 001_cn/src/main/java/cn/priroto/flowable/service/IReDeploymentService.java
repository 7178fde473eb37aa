/*
 * MyBatis-Plus service for ReDeployment records, adding a category update keyed by deployment id.
 */
package cn.priroto.flowable.service;

import cn.priroto.flowable.entity.ReDeployment;

import com.baomidou.mybatisplus.extension.service.IService;

public interface IReDeploymentService extends IService<ReDeployment> {
    boolean updateDeploymentCategory(String deployId, String category);
}
