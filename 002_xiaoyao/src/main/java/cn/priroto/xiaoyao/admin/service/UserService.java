package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 后台用户表 服务类
 * </p>
 *
 */
public interface UserService extends BaseService<User> {

    /**
     * 通过登录名 查询用户
     * @param loginName 登录名
     */
    User findByLoginname(String loginName);

    /**
     * 根据ID查询
     *
     * @param id 唯一主键
     * @return
     */
    User selectById(String id);

    /**
     * 重写自动化SQL注入方法
     *
     * @param paramterPage 后台封装PAGE对象
     * @param queryWrapper mybatiesPlus QueryWrapper
     * @return
     */
    @Override
    IPage<User> selectSearchListPage(ParamterPage paramterPage, QueryWrapper<User> queryWrapper);

    /**
     * 用户主键查询用户集合
     * @param ids 用户主键
     */
     List<User> selectUserById(List<Long> ids);

    /**
     * 用户主键查询登陆用户名称
     * @param ids 用户主键
     */
    List<String> selectUserNameById(List<Long> ids);

    /**
     * 通过用户名查询用户登录名和ID的List
     *
     * @param loginNames 用户名
     * @return 用户列表
     */
    ArrayList<String> selectLoginNameByLoginname(List<String> loginNames);
    /**
     * 通过用户登录名查询用户登录名和ID的List
     *
     * @param loginNames 用户登录名
     * @return 用户列表
     */
    ArrayList<String> selectLoginNameByLoginNameToId(List<String> loginNames);

    /**
     * 重写自动化SQL注入方法
     *
     * @param queryWrapper mybatiesPlus QueryWrapper
     * @return
     */
    List<User> selectSearchList(QueryWrapper<User> queryWrapper);

    /**
     * 新增用户基础信息和角色信息
     *
     * @param user    用户实体对象
     * @param rolesId 角色主键
     * @return
     */
     int save(User user, String[] rolesId);

    /**
     * 更新用户角色信息
     * 更新之前清空原有关系更新新关联关系
     *
     * @param user    用户实体对象
     * @param rolesId 角色主键
     * @return
     */
    @Transactional
    int saveOrUpdate(User user, String[] rolesId);

    /**
     * 获取session user
     * @param request
     * @return session user
     */
     User getSessionUser(HttpServletRequest request);

    /**
     * 更新用户基础信息和角色信息
     * 更新之前清空原有关系更新新关联关系
     *
     * @param user    用户实体对象
     * @param rolesId 角色主键
     * @return
     */
     int editUser(User user, String[] rolesId);

    /**
     * 重置用户密码
     *
     * @param id 用户ID
     * @return
     */
     int resertPassword(Long id);

    /**
     * 删除用户对象 and 用户角色关系
     *
     * @param id 用户ID
     * @return
     */
     int cutuser(Long id);

    /**
     * 修改用户密码
     *
     * @param loginUser 当前登录实体
     * @param password  原始密码
     * @param newPwd    新密码
     * @return
     */
     int editUserPassword(User loginUser, String password, String newPwd);

    /**
     * 重置当前用户密码是否符合规则
     * @param userId 用户ID
     */
     boolean validatePassword(Long userId);

    /**
     * 注册用户名是否存在
     *
     * @param loginName 用户登录用户名
     * @return true 存在，false 不存在
     */
    boolean haveLoginname(String loginName);
    /**
     * 注册用户名是否存在
     *
     * @param loginName 用户登录用户名
     * @param id        用户主键
     * @return true 存在，false 不存在
     */
    boolean haveLoginname(String loginName, String id);


    /**
     * 核验用户信息是否匹配
     *
     * @param requestUser 当前登录账户
     * @param loginPwd    当前登录密码
     * @return true：匹配成功，false：匹配失败
     */
     boolean validateUserPassword(User requestUser, String loginPwd);

    /**
     * 获取当前用户信息
     *
     * @param userId 用户ID
     * @return
     */
    User findById(Long userId);

    /**
     * 删除多个用户对象 and 用户角色关系
     * 除了admin账户都删除
     *
     * @param id 用户ID
     * @return
     */
     int deleteMore(String id);


    /**
     * 根据物理名或用户名，返回查询结果的loginname
     * @param params 信息
     */
     List<String> selectLoginname(Map<String, Object> params);


    /**
     * 封禁用户
     */
    int updateUserBan(List<String> ids);

    /**
     * 根据权限查询用户集合
     */
    List<User> selectRolesUser(Long roleId);

    /**
     * 根据用户名模糊查询
     */
    List<User> selectUserLikeName(String username);

    /**
     * 设置用户为禁用
     */
    boolean enabledUser(Long userId);

    /**
     * 设置禁用用户为可用
     */
    boolean enabledInvertUser(Long userId);
}
