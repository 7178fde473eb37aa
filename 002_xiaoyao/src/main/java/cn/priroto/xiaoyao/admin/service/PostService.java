package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Post;
import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import java.util.List;

/**
 * <p>
 * 系统岗位表 服务类
 * </p>
 *
 */
public interface PostService extends BaseService<Post> {

    /**
     * 根据部门主键查询岗位信息
     *
     * @param departId     部门主键
     * @param isClassParth 是否查询下级部门所有岗位
     * @param user         用户
     */
     List<Post> selectListByDept(Long departId, Long isClassParth, User user);
}
