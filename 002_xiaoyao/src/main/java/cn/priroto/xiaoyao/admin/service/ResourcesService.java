package cn.priroto.xiaoyao.admin.service;

import cn.priroto.xiaoyao.admin.dataobject.Resources;
import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 子系统资源 服务类
 * </p>
 *
 */
public interface ResourcesService extends BaseService<Resources> {


    /**
     * 通过权限返回资源MAP(系统->资源）
     */
     Map<Long, List<Resources>> getResource();
    /**
     * 返回资源MAP(系统->资源）
     */
     Map<Long, List<Resources>> getResourceForOther();

    /**
     * 剔除与其他模块相同资源
     */
    Map<Long, List<Resources>> selectRemoveOtherShow(Map<Long, List<Resources>> otherlist);

    /**
     * 剔除与其他模块相同资源
     */
    Map<Long, List<Resources>> selectRemoveOtherShow(Map<Long, List<Resources>> otherlist,Map<Long, List<Resources>> me);

    /**
     * 通过权限返回资源List集合
     */
    List<Resources> selectListByRolesTree(Map<Long, List<Resources>> me, cn.priroto.xiaoyao.common.base.vo.User user);
    /**
     * 通过资源主键返回对应方法主键List(Id、menoo)
     */
    JSONObject getResourceMethod(Long id, User user);
    /**
     * 通过资源主键返回实体对象
     */
    JSONObject getObjectByResourceid(String id);

    /**
     * 资源集合 MAP<Long,List<Resources>> 缓存
     */
    void refreshCacheResource(Long resourceId);

    /**
     * 通过权限返回前台选择资源方法JsTree树结构
     *
     * @param selectCache 资源集合
     */
    JSONArray getResourceMethodTree(Map<Long, List<Resources>> selectCache, User user);

}
