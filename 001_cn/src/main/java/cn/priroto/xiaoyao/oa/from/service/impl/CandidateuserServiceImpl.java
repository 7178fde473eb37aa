/*
 * Resolves which user a task for a candidate should go to, and reads or removes the candidate-user
 * links behind that choice. Both claim methods fetch the user-department assignments holding the
 * candidate from UserdistionaryService, narrow them to one, and turn that assignment's user id
 * into a login name through UserService. getClaimUserByDeptid restricts by department and picks at
 * random among several; getClaimUser first compares the assignments with the caller's own before
 * falling back to a random pick. Each claim method returns null when nothing matches or the chosen
 * user is not found.
 */
package cn.priroto.xiaoyao.oa.from.service.impl;

import cn.priroto.xiaoyao.admin.dataobject.Distionary;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.DistionaryService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.util.StringUtils;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.oa.from.dataDao.CandidateuserMybatisDao;
import cn.priroto.xiaoyao.oa.from.dataobject.Candidateuser;
import cn.priroto.xiaoyao.oa.from.dataobject.Userdistionary;
import cn.priroto.xiaoyao.oa.from.service.CandidateuserService;
import cn.priroto.xiaoyao.oa.from.service.UserdistionaryService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CandidateuserServiceImpl extends BaseServiceImpl<CandidateuserMybatisDao , Candidateuser> implements CandidateuserService {

    private static final Logger log = LoggerFactory.getLogger(CandidateuserServiceImpl.class);

    @Autowired
    private CandidateuserMybatisDao candidateusermybatisdao;

    @Autowired
    private UserdistionaryService userdistionaryService;

    @Autowired
    private  DistionaryService distionaryService;

    @Autowired
    private UserService userService;

    @Override
    public List<Candidateuser> selectList(String candidateid, Long userdisid) {

        //获取查询条件
        SearchQuery searchQuery = new SearchQuery();
        // candidateid is optional and only filtered on when not blank, while userdisid is always
        // filtered and must not be null because toString is called on it.
        if(StringUtils.isNotBlank(candidateid)){
            searchQuery.addEqual("candidateid", candidateid);
        }
        searchQuery.addEqual("userdisid", userdisid.toString());

        return candidateusermybatisdao.selectByCandidateuser(searchQuery.getQuery());
    }

    @Override
    public List<Distionary> selectList(String loginname) {


        List<Userdistionary> list = userdistionaryService.selectListByLoginname(loginname);

        List<Distionary> distionaryList = new ArrayList<>();

        // One department entry per assignment, in assignment order, looked up by its deptidDis, so
        // a login assigned twice under the same deptidDis yields that department twice.
        for (Userdistionary userdistionary : list) {
            Distionary distionary = distionaryService.selectDistionaryById(userdistionary.getDeptidDis());
            distionaryList.add(distionary);
        }

        return distionaryList;
    }

    @Override
    public boolean deleteByUserdisid(Long userdisid) {

        //删除候选数据
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("USERDISID",userdisid);
        // True only when at least one link row was deleted; no matching rows gives false.
        return candidateusermybatisdao.delete(queryWrapper) > 0 ;
    }

    @Override
    public String getClaimUserByDeptid(String deptid, String candidateid) {
        //获取该角色部门相等的负责人
        List<Userdistionary> userdistionaryList = userdistionaryService.selectListByCandidateidAndDeptid(candidateid,deptid);
        if(null != userdistionaryList && !userdistionaryList.isEmpty()) {
            // With one match that user is returned; with several, nextInt(size) picks an index,
            // e.g. size 3 gives 0, 1 or 2. If the picked user is not found, null is returned
            // without trying another.
            if (userdistionaryList.size() == 1) {
                //只有一个，说明 唯一
                User user = userService.selectDtoById(userdistionaryList.get(0).getUserid());
                if (null != user) {
                    //找到的用户，直接设置用户为任务下一级的处理人
                    return user.getLoginname();
                }
            } else {//有多个随机取一个
                Random rand = new Random();
                //随机查询含有的其中一个
                Userdistionary userdistionary = userdistionaryList.get(rand.nextInt(userdistionaryList.size()));
                User user = userService.selectDtoById(userdistionary.getUserid());
                if (null != user) {
                    //找到的用户，直接设置用户为任务下一级的处理人
                    return user.getLoginname();
                }
            }
        }
        return null;
    }

    @Override
    public String getClaimUser(String loginname, String candidateid) {

        //获取该角色部门相等的负责人
        List<Userdistionary> userdistionaryList = userdistionaryService.selectListByCandidateid(candidateid,loginname);

        if(null != userdistionaryList && !userdistionaryList.isEmpty()){

            // A single matching assignment wins outright; several go through the department
            // comparisons below.
            if(userdistionaryList.size() == 1){
                //只有一个，说明 唯一
                User user = userService.selectDtoById(userdistionaryList.get(0).getUserid());

                if(null != user){
                    //找到的用户，直接设置用户为任务下一级的处理人
                    return user.getLoginname();
                }
            }else{//有多个时，先按部门匹配唯一的负责人
                User user = null;
                List<Userdistionary> list = userdistionaryService.selectListByLoginname(loginname);

                //优先，维度部门级别查询
                Map<Long, Userdistionary> userdistionaryMap = list.stream().collect(Collectors.toMap(Userdistionary::getDeptidDis, Function.identity(), (key1, key2) -> key2));
                for (Userdistionary userdistionary : userdistionaryList) {
                    // Exactly one candidate assignment must share a deptidDis with the caller: a
                    // second hit clears user and breaks, dropping to the next rule. E.g.
                    // candidates in A, B and C with the caller in B gives B's user; the caller in
                    // A and B gives null here.
                    if(null != userdistionaryMap.get(userdistionary.getDeptidDis())){
                        if(null != user){
                            user = null;
                            break;
                        }
                        user = userService.selectDtoById(userdistionary.getUserid());
                    }
                }
                if(null != user){
                    return user.getLoginname();
                }

                //其次，按部门查询
                Map<Long, Userdistionary> userdistionaryDeptMap = list.stream().collect(Collectors.toMap(Userdistionary::getDeptid, Function.identity(), (key1, key2) -> key2));
                for (Userdistionary userdistionary : userdistionaryList) {
                    if(null != userdistionaryDeptMap.get(userdistionary.getDeptid())){
                        if(null != user){
                            user = null;
                            break;
                        }
                        user = userService.selectDtoById(userdistionary.getUserid());
                    }
                }
                if(null != user){
                    return user.getLoginname();
                }

                //最后，随机取一个
                Random rand = new Random();
                //随机查询含有的其中一个
                Userdistionary userdistionary = userdistionaryList.get(rand.nextInt(userdistionaryList.size()));
                user = userService.selectDtoById(userdistionary.getUserid());

                if(null == user){
                    user = userService.selectDtoById(userdistionary.getUserid());
                }

                if (null != user) {
                    //找到的用户，直接设置用户为任务下一级的处理人
                    return user.getLoginname();
                }
            }
        }
        return null;
    }
}
