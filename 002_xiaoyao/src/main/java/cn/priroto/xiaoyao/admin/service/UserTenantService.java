package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.dataobject.UserTenant;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import java.util.List;

/**
 * <p>
 * 后台用户表-租户关联 服务接口
 * </p>
 *
 */
public interface UserTenantService extends BaseService<UserTenant> {

    /**
     * 保存用户租户信息
     * @param tenantId  租户ids
     * @param userId  用户主键
     */
     void saveUserTenant(String[] tenantId, Long userId, User user);

    /**
     * 删除用户租户信息
     * @param id  用户主键
     */
     int removeUserTenant(Long id);

    /**
     * 查询用户的所有租户
     * @param userId 用户id
     */
     List<Tenant> listUserTenant(Long userId);

    /**
     * 根据租户和第三方唯一标识，返回数量
     * @param oauthid 第三方标识
     * @param tenantid 租户id
     */
     Long listCount(String oauthid, String tenantid);

    /**
     * 根据租户和 手机号 ，返回数量
     * @param mobile 手机号
     * @param tenantid 租户id
     */
     Long listMobileCount(String mobile, String tenantid);
}
