package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Oauthuser;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import java.util.List;

/**
 * <p>
 * 第三方用户表 服务类
 * </p>
 *
 */
public interface OauthuserService extends BaseService<Oauthuser> {

    /**
     * 根据用户主键找到第三方登录信息
     * @param userId 用户主键
     */
    List<Oauthuser> selectByUserId(String userId);

    /**
     * 根据登录名字找到第三方登录信息
     * @param loginName 登录名
     */
     List<Oauthuser> selectByUserLoginname(String loginName);
    /**
     * 根据登录名字和用户ID，判断绑定状态
     * @param userId 用户主键
     */
     Oauthuser  selectByUserLoginname(String loginName ,String userId);

    /**
     * 通过第三方 ID 查找第三方登录绑定
     * @param oauthId 第三方 ID
     * @param source 登录来源（系统字典）
     */
     Oauthuser selectByoauthid(String oauthId,String source);

    /**
     * 通过用户ID 和登录来源，查询第三方信息
     * @param userId
     * @param source
     */
    Oauthuser selectByUserId(String userId,String  source);
}
