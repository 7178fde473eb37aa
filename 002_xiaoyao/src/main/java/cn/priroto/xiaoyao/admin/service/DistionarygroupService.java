package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Distionarygroup;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

/**
 * <p>
 * 系统字典分组 服务类
 * </p>
 *
 */
public interface DistionarygroupService extends BaseService<Distionarygroup> {

    /**
     * 重写实现
     */
    @Override
    IPage<Distionarygroup> selectSearchListPage(ParamterPage paramterPage, QueryWrapper<Distionarygroup> queryWrapper);

    /**
     * 判断编码是否重复
     *
     * @param code   系统字典
     */
     long haveCode(String code);

    /**
     * 通过编码返回系统字典分类集合
     * @param code 系统字典
     */
     List<Distionarygroup> selectDistionaryGroup(String code);

    /**
     * 通过编码返回系统字典分类集合
     * @param code 编码
     * @param type 0穿透下级 1穿透上级
     */
     List<Distionarygroup> selectDistionaryGroupCode(String code, Integer type);

    /**
     * 返回后台字典表父主键集合
     * @param id 后台字典表主键
     * @param type 0穿透下级 1穿透上级
     */
     List<Distionarygroup> selectDistionaryGroup(String id, Integer type);
}
