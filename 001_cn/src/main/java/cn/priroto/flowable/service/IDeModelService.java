/*
 * MyBatis-Plus service for DeModel records, adding a paged listing by model type and an unpaged
 * one by key and type.
 */
package cn.priroto.flowable.service;

import cn.priroto.flowable.entity.DeModel;
import cn.priroto.flowable.utils.PageUtils;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface IDeModelService  extends IService<DeModel> {

    PageUtils list(PageUtils pageUtils, Integer type);

    List<DeModel> list(String modelKey, Integer type);
}
