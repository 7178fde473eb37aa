package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Department;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * Department ids are sometimes passed as String and sometimes as Long, so convert them before
 * passing. childDeptId treats 0 as "all departments" rather than a real id. getJsonDepartJsTreeAll
 * is overloaded on User versus a role id string. clearDeptCacheById is separate from the
 * selectDept lookups and the save methods, so code that changes a department must call it to drop
 * the cached entry.
 */
public interface DepartmentService extends BaseService<Department> {


    /** 获取权限部门下所有部门主键
     * @param deptId 权限主键 = 0时，返回所有部门主键
     * @return deptlist :所有部门主键
     */
     List<Long> childDeptId(Long deptId);

    /**
     * 查询特定部门的主部门properties
     *
     * @param dept :ID必须赋值
     */
     Department selectRootDepartid(Department dept);

    /**
     * 根据权限查询部门List
     *
     * @param user       当前用户
     * @param dataObject 权限
     */
     List<Department> listDepartByUser(User user, boolean dataObject);

    /**
     * 获取部门实体类Department
     *
     * @param id 部门主键
     */
     Department selectDeptById(String id);
    /**
     * 获取部门实体类Department
     *
     * @param parentId 部门主键
     */
     Department selectDeptByParentId(String parentId);
    /**
     * 清除部门缓存对象
     *
     * @param id 部门主键
     */
     void clearDeptCacheById(String id);
    /**
     * 获取权限涵盖部门IDList
     *
     * @param roleId 角色主键
     */
    List<Long> selectDepartIdByRoleid(Long roleId);

    /**
     * 部门是否为主部门
     *
     * @param deptId 部门主键
     * @return true：是主部门
     */
    boolean selectDepartId(Long deptId);

    /**
     * 通过权限返回前台选择部门JsTree树结构
     *
     * @param user       当前用户主键
     * @param dataObject true：用户权限， false：自定义权限
     */
     JSONArray getJsonDepartJsTreeAll(User user, boolean dataObject);

    /**
     * 通过权限返回前台选择部门JsTree树结构
     *
     * @param rolesId    权限主键
     * @param dataObject true：用户权限， false：自定义权限
     */
     JSONArray getJsonDepartJsTreeAll(String rolesId, boolean dataObject);

    /**
     * 新增部门数据
     *
     * @param sysDept 实体数据
     */
     Department saveDept(Department sysDept);

    /**
     * 新增+修改部门数据
     *
     * @param sysDept 实体数据
     */
     Department saveOrUpdateDept(Department sysDept);


    /**
     * 新增或者更新部门信息，对旧主部门是否还存在下属部门进行判断处理
     *
     * @param dept 部门信息
     * @return 执行结果
     */
    int updateDept(Department dept);

    /**
     * 批量删除部门信息
     *
     * @param ids 主键
     * @return 执行结果
     */
     ResultVo deleteMore(String ids);


}
