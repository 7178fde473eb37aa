package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Roles;
import cn.priroto.xiaoyao.admin.dataobject.Rolesdeptid;
import cn.priroto.xiaoyao.admin.dataobject.Rolesresource;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* 角色表 服务类
*
*/
public interface RolesService extends BaseService<Roles> {

    /**
     * 通过用户ID查询用户所拥有权限集合
     * @param userId
     * @return
     */
     List<Roles> selectRolesByUserid(Long userId);
    /**
     * 重写自动化SQL注入方法
     * @param paramterPage 后台封装PAGE对象
     * @param queryWrapper mybatiesPlus QueryWrapper
     * @return
     */
    @Override
    IPage<Roles> selectSearchListPage(ParamterPage paramterPage, QueryWrapper<Roles> queryWrapper);

    /**
     * 删除多个角色
     * @param ids
     * @return
     */
    ResultVo deleteIdMore(String ids);

    /**
     * 通过角色主键获取角色动态URL(资源 + 方法)
     * @param id 角色主键
     * @return
     */
     Set<String> getUrlByRoles(Long id);

    /**
     *  获取静态URL系统公共资源
     * @return
     */
     Set<String> getUrlPublic();

    /**
     * 通过用户主键获取角色范围
     * @param user
     * @return
     */
     Map<String, Object> getRolesConditionMap(User user);

    /**
     * 通过用户主键获取角色范围
     * @param map
     * @return
     */
     SearchQuery getRolesCondition(Map<String, Object> map);

    /**
     * 根据部门主键查询(部门-权限)关系表List
     * @param deptId 部门主键
     * @param isClassParth 是否查询下级部门所有岗位权限
     * @param user 用户对象
     * @return
     */
     List<Roles> selectListByDept(Long deptId, Long isClassParth, User user);

    /**
     * 根据权限主键查询(权限-资源-方法)关系表List
     * @param roleId 权限主键
     * @return
     */
    List<Rolesresource> selectRolesresource(Long roleId);

    /**
     * 通过系统属性表存储层组装的Properties返回存储对象
     * @param rolesId  权限主键
     * @param resourceId  资源主键
     * @param methodId  方法主键
     * @param nameno   属性唯一key
     * @return
     */
    boolean saveRolesResource(String rolesId, String resourceId, String methodId, String nameno);

    /**
     * 根据权限主键查询(权限-部门)关系表List
     * @param rolesId 权限主键
     * @return
     */
    List<Rolesdeptid> selectRolesDept(Long rolesId);

    /**
     * 根据用户名称模糊查询角色集合
     *
     * @param loginName 用户名称
     */
     List<Roles> selectRolesByKey(String loginName);
}
