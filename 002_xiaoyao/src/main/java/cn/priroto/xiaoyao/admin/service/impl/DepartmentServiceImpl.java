/*
 * Manages a department tree kept in the department table and a link table of Departmentchild rows,
 * one per ancestor–descendant pair. Saving or moving a department sets its dlevel to the parent's
 * plus one and derives its departroot. It then walks up through updateDeptChild to add a link row
 * for each ancestor. A move also recomputes every descendant and rebuilds their link rows. Lookups
 * by id go through a cache region named sys_deptModel_byid_key, which moves and deletes evict.
 * Tree views become JSON arrays of id/pId/name objects, scoped by the user's role unless the user
 * is a configured system login.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.DepartmentMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.RolesMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.UserMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.UserobjectMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Department;
import cn.priroto.xiaoyao.admin.dataobject.Departmentchild;
import cn.priroto.xiaoyao.admin.dataobject.Roles;
import cn.priroto.xiaoyao.admin.dataobject.Userobject;
import cn.priroto.xiaoyao.admin.service.DepartmentService;
import cn.priroto.xiaoyao.admin.service.DepartmentchildService;
import cn.priroto.xiaoyao.admin.vo.DepartmentVo;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.common.redis.cache.ICacheManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DepartmentServiceImpl extends BaseServiceImpl<DepartmentMybatisDao, Department> implements DepartmentService {
    private static final Logger log = LoggerFactory.getLogger(DepartmentServiceImpl.class);
    @Autowired
    private DepartmentMybatisDao departmentmybatisdao;
    @Autowired
    private DepartmentchildService departmentchildService;
    @Autowired
    private UserobjectMybatisDao userobjectMybatisDao;
    @Autowired
    private UserMybatisDao userMybatisDao;
    @Autowired
    private RolesMybatisDao rolesMybatisDao;
    /**
     * Supplies the comma-separated sysLoginUser list; users named there skip role scoping in the
     * listing methods.
     */
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;
    /**
     * Cache holding Department objects keyed by id string in the sys_deptModel_byid_key region.
     */
    @Autowired
    private ICacheManager iCacheManager;

    @Override
    public List<Long> childDeptId(Long departid){
        // The descendant ids come from the link table, and the department's own id is appended
        // last, so callers get the whole subtree in one list; departid must be non-null because
        // toString is called on it.
        List<Long> list = departmentchildService.selectChildDepartid(departid.toString());
        list.add(departid);
        return list;
    }

    /*
    * 查询部门所在的根部门，部门本身是根部门时直接返回
    */
    @Override
    public Department selectRootDepartid(Department dept){

        Department department = dept;

        // A null department comes back as null, and one whose parentid equals "0" or "-1" comes
        // back unchanged without any query.
        if(null != department && !department.getParentid().equals("0") && !department.getParentid().equals("-1")){

            // With more than one row, the stored departroot id is loaded instead; with exactly one
            // row, that row is the result; with none, the input department is returned.
            List<Department> departmentList = departmentmybatisdao.selectRootidById(department.getId());

            if(null != departmentList && departmentList.size() > 1){
                department = departmentmybatisdao.selectById(department.getDepartroot());

            }else if(null != departmentList && departmentList.size() > 0){
                department = departmentList.get(0);
            }
        }

        return department;
    }

    @Override
    public Department selectDeptByParentId(String id) {
        // Takes a department id and returns that department's parent; both reads go through the
        // cached lookup, and null comes back if either is missing.
        Department department = this.selectDeptById(id);
        if(null != department){
            Department departmentParent = this.selectDeptById(department.getParentid().toString());
            if(null != departmentParent){
                return departmentParent;
            }
        }
        return null;
    }

    @Override
    public Department selectDeptById(String id){

        // Reads the cache first; on a miss it loads from the database under a lock on this service
        // and caches whatever selectById returned under the same id.
        Department department = (Department)iCacheManager.get("sys_deptModel_byid_key",id);
        if(null == department){
            synchronized (this){
                if(null == department){
                    department = departmentmybatisdao.selectById(id);
                    iCacheManager.put("sys_deptModel_byid_key",id,department);
                }
            }
        }
        return department;
    }

    @Override
    public void clearDeptCacheById(String id){
        // Removes the cached entry only when one is present, so the next selectDeptById reloads
        // the row from the database.
        Department department = (Department)iCacheManager.get("sys_deptModel_byid_key",id);
        if(null != department){
            synchronized (this){
                if(null != department){
                    iCacheManager.remove("sys_deptModel_byid_key",id);
                }
            }
        }
    }

    @Override
    public List<Department> listDepartByUser(User user,boolean enabled) {
        List<Department> list = null;
        JSONArray jsoncells = new JSONArray();

        QueryWrapper searchQuery = new QueryWrapper();
        // The enabled flag is inverted: false keeps only rows with enabled = 1, and true adds no
        // enabled filter.
        if(!enabled){
            searchQuery.eq("enabled", String.valueOf(1));
        }

        // System users get only the departments whose parentid is -1, and only this branch uses
        // the wrapper built above.
        if (user.isUserIsSys(xiaoyaoConfig.getWebconfig().getSysLoginUser().split(","))) {
            searchQuery.eq("parentid","-1");
            list = this.departmentmybatisdao.selectList(searchQuery);
        } else {
            // Other users get a wrapper built from their role-scope query string, so the enabled
            // condition has to be added to it again.
            Department department = new Department();
            department.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
            QueryWrapper<Department> queryWrapper = SearchQueryFormat.queryStringFormat(null, department);
            if(!enabled){
                queryWrapper.eq("enabled", String.valueOf(1));
            }
            list = this.departmentmybatisdao.selectList(queryWrapper);
            // When the role scope matches nothing, the user's own department is added as the
            // single entry.
            if (null == list || list.isEmpty()) {
                department =this.departmentmybatisdao.selectById(user.getDepartmentId());
                list.add(department);
            }
        }
        return list;
    }

    @Override
    public List<Long> selectDepartIdByRoleid(Long roleid){
        return departmentmybatisdao.selectDepartIdByRoleid(roleid);
    }

    @Override
    public boolean selectDepartId(Long deptid){
        // True when a department row with this id exists; saveOrUpdateDept uses it to choose
        // between update and insert.
        return null != departmentmybatisdao.selectById(deptid);
    }

    @Override
    public JSONArray getJsonDepartJsTreeAll(User user,boolean enabled) {

        List<DepartmentVo> list = null;
        JSONArray jsoncells = new JSONArray();

        SearchQuery searchQuery = new SearchQuery();


        // System users keep the empty SearchQuery and so see every department whatever its enabled
        // state; others get the role scope and, when enabled is false, only rows with enabled = 1.
        if (!user.isUserIsSys(xiaoyaoConfig.getWebconfig().getSysLoginUser().split(","))) {
            if(!enabled){
                searchQuery.addEqual("enabled", String.valueOf(1));
            }

            searchQuery.setSearchQuery(user.getSearchQueryrolesShowleave());
        }
        list = departmentmybatisdao.selectDepartList(searchQuery.getQuery());
        // An empty result falls back to the user's own department as a single node.
        if (null == list || list.isEmpty()) {
            list = new ArrayList<>();
            list.add(departmentmybatisdao.selectDepartVoById(user.getDepartmentId()));
        }
        for (DepartmentVo departmentVo : list) {
            JSONObject jsoncell = new JSONObject();
            // Each node carries only the id and parent id as strings plus the name, a flat form
            // from which the client rebuilds the tree.
            jsoncell.put("id", departmentVo.getId().toString());
            jsoncell.put("pId", departmentVo.getpId().toString());
            jsoncell.put("name", departmentVo.getName());

            jsoncells.add(jsoncell);
        }
        return jsoncells;
    }

    @Override
    public JSONArray getJsonDepartJsTreeAll(String deptid,boolean showchild) {

        List<DepartmentVo> list = new ArrayList<>();
        JSONArray jsoncells = new JSONArray();

        // With showchild set, the result is the department itself plus its enabled descendants;
        // otherwise it is only the enabled direct children, without the department itself.
        if(showchild){
            SearchQuery searchQuery = new SearchQuery();
            // Descendant ids come from the link table and are then narrowed to enabled rows
            // through the listdept IN condition.
            List deptidList = departmentchildService.selectChildDepartid(deptid);
            searchQuery.addEqual("enabled", String.valueOf(1));
            searchQuery.addIn("listdept",deptidList);
            list = departmentmybatisdao.selectDepartList(searchQuery.getQuery());
            // The department itself is appended through a separate lookup that is not given the
            // enabled condition.
            list.add(departmentmybatisdao.selectDepartVoById(Long.valueOf(Long.parseLong(deptid))));
        }else{
            SearchQuery searchQuery = new SearchQuery();
            searchQuery.addEqual("enabled", String.valueOf(1));
            searchQuery.addEqual("parentid",deptid);
            list = departmentmybatisdao.selectDepartList(searchQuery.getQuery());
        }


        for (DepartmentVo departmentVo : list) {
            JSONObject jsoncell = new JSONObject();
            jsoncell.put("id", departmentVo.getId().toString());
            jsoncell.put("pId", departmentVo.getpId().toString());
            jsoncell.put("name", departmentVo.getName());

            jsoncells.add(jsoncell);
        }
        return jsoncells;
    }

    @Override
    @Transactional
    public Department saveDept(Department dept) {

        // The parent must exist, since its id and dlevel are read straight away; its enabled
        // children are attached to it before level and root are derived.
        Department partentDept = departmentmybatisdao.selectById(dept.getParentid());
        Map<String,Object> query = new HashMap<>();
        query.put("id",partentDept.getId().toString());
        List<Department> listChildDept = departmentmybatisdao.selectChildDeptEnabled(query);
        partentDept.setListchilddept(listChildDept);

        // The level is the parent's level plus one; for example, a parent at dlevel 2 gives 3.
        dept.setDlevel(partentDept.getDlevel().intValue()+1);
        formatDeptParentidRootid(dept,partentDept); //设置根节点
        // The link rows use dept.getId(), so they are written only after the insert.
        departmentmybatisdao.insert(dept); //保存实现
        updateDeptChild(dept,partentDept); //递归的更新机构子机构表的数据
        return dept;
    }

    @Override
    @Transactional
    public Department saveOrUpdateDept(Department dept) {

        // Same derivation as saveDept. The row is updated only when an id is given and already
        // stored, and is otherwise inserted. Link rows are only added here; updateDept is the path
        // that deletes and rebuilds them.
        Department partentDept = departmentmybatisdao.selectById(dept.getParentid());
        Map<String,Object> query = new HashMap<>();
        query.put("id",partentDept.getId().toString());
        List<Department> listChildDept = departmentmybatisdao.selectChildDeptEnabled(query);
        partentDept.setListchilddept(listChildDept);

        dept.setDlevel(partentDept.getDlevel().intValue()+1);
        formatDeptParentidRootid(dept,partentDept); //设置根节点
        if(null != dept.getId() && this.selectDepartId(dept.getId())){
            departmentmybatisdao.updateById(dept); //修改实现
        }else{
            departmentmybatisdao.insert(dept); //保存实现
        }

        updateDeptChild(dept,partentDept); //递归的更新机构子机构表的数据
        return dept;
    }

    /**
     * Goes depth-first through every department whose parentid is partentDept's id, enabled or
     * not. Each child gets a dlevel one above the in-memory parent and a root derived from it, and
     * is saved before its own children are visited. Because the parent object is read from memory,
     * the caller's unsaved level and root already reach the first layer.
     */
    private void updateDeptRecursive(Department partentDept) {
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("parentid",partentDept.getId().toString());
        List<Department> list = departmentmybatisdao.selectList(queryWrapper);
        if(null != list && list.size() > 0){
            for(Department tabchild:list){
                Map<String,Object> query = new HashMap<>();
                query.put("id",tabchild.getId().toString());
                List<Department> listChildDept = departmentmybatisdao.selectChildDeptEnabled(query);
                tabchild.setListchilddept(listChildDept);
                tabchild.setDlevel(partentDept.getDlevel().intValue()+1);
                this.formatDeptParentidRootid(tabchild,partentDept); //设置根节点
                departmentmybatisdao.updateById(tabchild);
                updateDeptRecursive(tabchild);
            }
        }
    }

    /**
     * Puts every department returned by selectChildDeptEnabled for departid into deptmap, keyed by
     * id string. It makes that one query and does not call itself, and an id that is already
     * present is overwritten.
     */
    private void recursiveDept(String departid,Map<String,Department> deptmap) {
        Department departmentparent = departmentmybatisdao.selectById(Long.decode(departid));
        Map<String,Object> query = new HashMap<>();
        query.put("id",departmentparent.getId().toString());
        departmentparent.setListchilddept(departmentmybatisdao.selectChildDeptEnabled(query));
        List<Department> list = departmentparent.getListchilddept();
        if(null != list && list.size() > 0){
            for(Department child:list){
                deptmap.put(child.getId().toString(),child);
            }
        }
    }
    /**
     * For each direct child found by parentid, adds link rows from that child up through all of
     * its ancestors, then repeats beneath it, so a moved subtree gets its full ancestor chain
     * back.
     */
    public void updateDeptChildSon(Department dept){
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("parentid",dept.getId().toString());
        List<Department> listDeptSon = departmentmybatisdao.selectList(queryWrapper);
        if(null != listDeptSon && listDeptSon.size() > 0){
            for(Department sonDept:listDeptSon){
                Map<String,Object> query = new HashMap<>();
                query.put("id",sonDept.getId().toString());
                List<Department> listChildDept = departmentmybatisdao.selectChildDeptEnabled(query);
                sonDept.setListchilddept(listChildDept);
                this.updateDeptChild(sonDept,dept); //递归的更新机构子机构表的数据
                updateDeptChildSon(sonDept);
            }
        }
    }

    @Override
    @Transactional
    public int updateDept(Department dept){

        // The stored row is read to compare parentids. Link-table and level work runs only when
        // the parent has changed, while the final updateById always runs.
        Department oldDept = departmentmybatisdao.selectById(dept.getId());
        Map<String,Object> query = new HashMap<>();
        query.put("id",oldDept.getId().toString());
        List<Department> listOldChildDept = departmentmybatisdao.selectChildDeptEnabled(query);
        oldDept.setListchilddept(listOldChildDept);
        int isok = 0;
        //如果id相同，而且parentid不相同，说明当前部门嫁接的结点有问题，那么先查结点部的信息出来，再做处理
        if(!Objects.equals(oldDept.getParentid(), dept.getParentid())){
            // The new level and root of dept are set only in memory here and are written by the
            // final updateById.
            Department partentDept = departmentmybatisdao.selectById(dept.getParentid());
            List<Department> listChildDept = departmentmybatisdao.selectChildDeptEnabled(query);
            partentDept.setListchilddept(listChildDept);
            dept.setDlevel(partentDept.getDlevel().intValue()+1);
            this.formatDeptParentidRootid(dept,partentDept); //设置根节点
            //递归的更新子机构信息部门层级和根节点相关
            updateDeptRecursive(dept);
            //查询当前部门的子部门id和信息，
            //然后删除部门子机构表中的相关数据
            Map<String,Department> deptmap = new HashMap<String,Department>();
            List<Long> departids = new ArrayList<Long>();
            // deptmap starts with the moved department, so its own link rows are removed along
            // with those of the collected children, and every collected id is evicted from the
            // cache.
            deptmap.put(dept.getId().toString(),dept);
            recursiveDept(dept.getId().toString(),deptmap);
            for (Map.Entry<String, Department> entry : deptmap.entrySet()) {
                departids.add(entry.getValue().getId());
                this.clearDeptCacheById(entry.getValue().getId().toString());
            }
            // Link rows are deleted where any collected id is the child, then where any is the
            // parent. For example, department 5 under ancestors 1 and 2 loses (1,5), (2,5) and
            // every (5,x) before the rebuild.
            QueryWrapper queryWrapperChild = new QueryWrapper();
            queryWrapperChild.in("childid",departids);
            departmentchildService.delete(queryWrapperChild);
            QueryWrapper queryWrapperParent = new QueryWrapper();
            queryWrapperParent.in("parentid",departids);
            departmentchildService.delete(queryWrapperParent);
            //重新生成部门与子机构和子节点对应关系
            this.updateDeptChild(dept,partentDept); //递归的更新机构子机构表的数据
            //递归的更新子部门的机构子机构表的数据
            updateDeptChildSon(dept);
        }

        // Returns the row count of the final update, which is 0 when no row matched the id.
        isok = departmentmybatisdao.updateById(dept);
        return isok;

    }

    /*
    * 递归的方式调整部门和机构的对应关系
    * */
    private void updateDeptChild(Department dept, Department partentDept) {

        // Adds the (ancestor, dept) pair only when the link table lacks it, then climbs one level.
        // For example, dept 9 under 4, whose parent 1 has parentid -1, yields (4,9) and then
        // (1,9), and stops at 1.
        if(departmentchildService.selectParentidAndChildid(partentDept.getId().toString(),dept.getId().toString())<=0){
            Departmentchild dc = new Departmentchild();
            dc.setChildid(dept.getId());
            dc.setParentid(partentDept.getId());
            departmentchildService.save(dc);
        }
        if(!"-1".equals(partentDept.getParentid().toString())){
            Department tempPartentDept = departmentmybatisdao.selectById(partentDept.getParentid());
            updateDeptChild(dept,tempPartentDept);
        }
    }

    private void formatDeptParentidRootid(Department dept,Department partentDept) {
        // A parent whose own parentid is -1 or 0 becomes the root; otherwise the parent's
        // departroot is inherited. For example, parent 4 with parentid 1 and departroot 1 gives
        // departroot 1.
        if("-1".equals(partentDept.getParentid().toString())){
            dept.setDepartroot(partentDept.getId());
        }else if("0".equals(partentDept.getParentid().toString())){
            dept.setDepartroot(partentDept.getId());
        }else{
            dept.setDepartroot(partentDept.getDepartroot());
        }
    }

    @Override
    public ResultVo deleteMore(String id) {
        int isok = 0;
        List<String> departids = new ArrayList<String>();
        Map<String,Department> deptmap = new HashMap<String,Department>();
        Map<String,Department> mapHaveUser = new HashMap<String,Department>();
        Map<String,Department> mapHaveRole = new HashMap<String,Department>();
        QueryWrapper queryWrapperRole = null;
        QueryWrapper queryWrapper = null;
        //查询当前部门的子部门id和信息，
        //然后删除部门子机构表中的相关数据
        if(StringUtils.isNotBlank(id)){
            // Ids are comma-separated and read with Long.decode, so a malformed id throws
            // NumberFormatException; each id must also exist, since getId is called on the result.
            String[] ids = id.split(",");
            for(String tempid:ids){
                Department dept = departmentmybatisdao.selectById(Long.decode(tempid));
                // The named department goes in alongside the children from recursiveDept; a child
                // reached from several ids collapses onto one key.
                deptmap.put(dept.getId().toString(),dept);//先要加入根部门
                recursiveDept(dept.getId().toString(),deptmap);
            }
            //通过机构用户关系表判断当前机构是否被用户使用
            //通过角色表判断当前机构是否被角色使用
            if(null != deptmap && deptmap.size() > 0){
                deptmap.keySet().iterator().forEachRemaining(departids::add);
                queryWrapper = new QueryWrapper();
                queryWrapper.in("DEPARTID",departids);
                // Any department in the set that is still referenced by a Userobject row
                // (DEPARTID) or a Roles row (DEPTID) makes the call return an error before
                // anything is deleted.
                List<Userobject> listUO = userobjectMybatisDao.selectList(queryWrapper);
                if(null != listUO && listUO.size() > 0){
                    for(Userobject userobject:listUO){
                        if(null != deptmap.get(userobject.getDepartid().toString())){
                            mapHaveUser.put(userobject.getDepartid().toString(),deptmap.get(userobject.getDepartid().toString()));
                        }
                    }
                }
                queryWrapperRole = new QueryWrapper();
                queryWrapperRole.in("DEPTID",departids);
                List<Roles> listRoles = rolesMybatisDao.selectList(queryWrapperRole);
                if(null != listRoles && listRoles.size() > 0){
                    for(Roles roles:listRoles){
                        if(null != deptmap.get(roles.getDeptid().toString())){
                            mapHaveRole.put(roles.getDeptid().toString(),deptmap.get(roles.getDeptid().toString()));
                        }
                    }
                }
            }
            if(null != mapHaveUser && mapHaveUser.size() > 0){
                // The error lists the names of the blocking departments joined by a full-width
                // comma; the user check is made before the role check.
                StringBuffer sb = new StringBuffer();
                Iterator<Map.Entry<String, Department>> itUser = mapHaveUser.entrySet().iterator();
                while (itUser.hasNext()) {
                    Map.Entry<String, Department> entryUser = itUser.next();
                    if(null != sb && sb.length() > 0){
                        sb.append("，");
                    }
                    sb.append(entryUser.getValue().getDepartname());
                }
                return  ResultVoUtil.error("失败！请先删除“"+sb.toString()+"”的用户信息！");
            }
            if(null != mapHaveRole && mapHaveRole.size() > 0){
                StringBuffer sb = new StringBuffer();
                Iterator<Map.Entry<String, Department>> itRole = mapHaveRole.entrySet().iterator();
                while (itRole.hasNext()) {
                    Map.Entry<String, Department> entryRole = itRole.next();
                    if(null != sb && sb.length() > 0){
                        sb.append("，");
                    }
                    sb.append(entryRole.getValue().getDepartname());
                }
                return  ResultVoUtil.error("失败！请先删除“"+sb.toString()+"”的角色信息！");
            }
        }
        if(null != queryWrapper){
            userobjectMybatisDao.delete(queryWrapper);
        }
        if(null != queryWrapperRole){
            rolesMybatisDao.delete(queryWrapperRole);
        }
        // The or() makes this remove link rows where any collected id is either the parent or the
        // child.
        QueryWrapper queryWrapperChild = new QueryWrapper();
        queryWrapperChild.in("PARENTID",departids);
        queryWrapperChild.or();
        queryWrapperChild.in("CHILDID",departids);
        departmentchildService.delete(queryWrapperChild);
        //删除机构信息
        QueryWrapper<Department> wrapper = new QueryWrapper();
        wrapper.in("ID",departids);
        // Department rows are deleted through the base mapper, and each id is then evicted from
        // the cache; success means at least one row was deleted.
        isok=baseMapper.delete(wrapper);
        departids.forEach(this::clearDeptCacheById);
        return isok>0 ? ResultVoUtil.success() : ResultVoUtil.error();
    }
}
