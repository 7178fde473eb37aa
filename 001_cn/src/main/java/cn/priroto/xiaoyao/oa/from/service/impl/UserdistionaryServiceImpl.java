/*
 * Manages rows that link a user to a department (Userdistionary) and the Candidateuser rows that
 * attach candidate ids to each link. The save methods split comma-separated id strings or arrays
 * into entity lists and write them in batches. The replace-style overloads first delete a link's
 * existing Candidateuser rows through CandidateuserService and then insert the new set, so the
 * delete must run first. The paged queries exclude two fixed login names, and selectUserInUd fills
 * each result with joined candidate names and ids; deleteByIdMore removes links together with
 * their candidate rows.
 */
package cn.priroto.xiaoyao.oa.from.service.impl;

import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.util.StringUtils;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.oa.from.dataDao.UserdistionaryMybatisDao;
import cn.priroto.xiaoyao.oa.from.dataobject.Candidateuser;
import cn.priroto.xiaoyao.oa.from.dataobject.Userdistionary;
import cn.priroto.xiaoyao.oa.from.service.CandidateuserService;
import cn.priroto.xiaoyao.oa.from.service.UserdistionaryService;
import cn.priroto.xiaoyao.oa.from.vo.UserDistionaryVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserdistionaryServiceImpl extends BaseServiceImpl<UserdistionaryMybatisDao, Userdistionary> implements UserdistionaryService {

    private static final Logger log = LoggerFactory.getLogger(UserdistionaryServiceImpl.class);
    /**
     * Used directly for list queries, wrapper deletes and single inserts; saveBatch, updateById
     * and selectDtoById are inherited from BaseServiceImpl.
     */
    @Autowired
    private UserdistionaryMybatisDao userdistionarymybatisdao;
    /**
     * Owns the Candidateuser rows, which are keyed by USERDISID, the id of a link row in this
     * table.
     */
    @Autowired
    private CandidateuserService candidateuserService;


    /**
     * 批量保存选中用户与部门的关联关系
     *
     * @param userdistionary 用户岗位关联关系表
     * @param userList       选中的用户
     * @param deptlist       选中用户对应的部门
     */
    @Override
    public boolean saveUserdistionary(Userdistionary userdistionary, String userList, String deptlist) {
        // A blank userList returns false and writes nothing.
        if (StringUtils.isNotBlank(userList)) {
            String[] ul = userList.split(",");
            // deptlist is read by the same index as userList, so it needs at least as many
            // entries; each entry is split on "_" and its second part is parsed as the department
            // id.
            String[] dl = deptlist.split(",");
            List<Userdistionary> list = new ArrayList<Userdistionary>();
            // Example: userList "5,7" and deptlist "a_10,b_20" give two rows, (user 5, dept 10)
            // and (user 7, dept 20), each copying usertype and deptidDis from the template.
            for (int i = 0; i < ul.length; i++) {//循环勾选的用户
                Userdistionary userdistionary1 = new Userdistionary();
                userdistionary1.setUsertype(userdistionary.getUsertype());
                userdistionary1.setUserid(Long.parseLong(ul[i]));
                if (null != dl[i]) {
                    String[] tempDl = dl[i].split("_");
                    userdistionary1.setDeptid(Long.parseLong(tempDl[1]));
                }
                userdistionary1.setDeptidDis(userdistionary.getDeptidDis());
                list.add(userdistionary1);
            }
            return this.saveBatch(list);
        }
        return false;
    }

    /**
     * 重新保存userdistionary对应的角色
     *
     * @param candidateid 待保存的角色
     * @param userdisid   对应的userdistionary的id
     */
    @Override
    public boolean saveUserdistionary(String candidateid, String userdisid) {
        // A blank userdisid returns false with nothing deleted.
        if (StringUtils.isNotBlank(userdisid)) {
            // Existing candidate rows are removed before inserting, so a blank candidateid clears
            // every role of the link and still returns false.
            candidateuserService.deleteByUserdisid(Long.parseLong(userdisid));
            if (StringUtils.isNotBlank(candidateid)) {
                String[] ul = candidateid.split(",");
                List<Candidateuser> list = new ArrayList<Candidateuser>();
                for (String cauid : ul) {
                    Candidateuser candidateuser = new Candidateuser();
                    candidateuser.setCandidateid(Long.parseLong(cauid));
                    candidateuser.setUserdisid(Long.parseLong(userdisid));
                    list.add(candidateuser);
                }
                return candidateuserService.saveBatch(list);
            }
        }
        return false;
    }

    /**
     * 重新保存userdistionary对应的角色,并修改其用户类型
     *
     * @param candidateid 分配好的角色
     * @param userdisid   对应的userdistionary的id
     * @param usertype    用户类型
     */
    @Override
    public boolean saveUserdistionary(String candidateid, String userdisid, String usertype) {
        if (StringUtils.isNotBlank(userdisid)) {
            // Same delete-then-insert replacement as the two-argument overload.
            candidateuserService.deleteByUserdisid(Long.parseLong(userdisid));
            if (StringUtils.isNotBlank(candidateid)) {
                String[] ul = candidateid.split(",");
                List<Candidateuser> list = new ArrayList<Candidateuser>();
                for (String cauid : ul) {
                    Candidateuser candidateuser = new Candidateuser();
                    candidateuser.setCandidateid(Long.parseLong(cauid));
                    candidateuser.setUserdisid(Long.parseLong(userdisid));
                    list.add(candidateuser);
                }
                // The batch result is not used; the return value reflects only the usertype update
                // below.
                candidateuserService.saveBatch(list);
            }
            // The link is reloaded after its candidates are replaced; if it is not found, false is
            // returned even though the candidates were already rewritten.
            Userdistionary userdistionary = selectDtoById(Long.parseLong(userdisid));
            if (null != userdistionary) {
                // usertype must be numeric, since Integer.parseInt throws NumberFormatException
                // otherwise.
                userdistionary.setUsertype(Integer.parseInt(usertype));
                return this.updateById(userdistionary);
            }
        }
        return false;
    }


    /**
     * 关联多个上级部门,用userdistionary表的deptiddis标识是哪个上级关系
     *
     * @param candidateid 多个或一个角色id
     */
    @Override
    public boolean saveUserdistionary(String candidateid[], String userid, String usertype, String selectDis[], String selectDept[]) {
        boolean isok = false;
        // Every array must be non-empty and userid and usertype non-blank; otherwise nothing is
        // touched and false is returned.
        if (StringUtils.isNotEmpty(candidateid) && StringUtils.isNotBlank(userid) && StringUtils.isNotBlank(usertype) && StringUtils.isNotBlank(userid) && StringUtils.isNotEmpty(selectDis) && StringUtils.isNotEmpty(selectDept)) {
            List<Userdistionary> list = new ArrayList<Userdistionary>();
            List<Userdistionary> listInsert = new ArrayList<Userdistionary>();
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.eq("USERID", userid);
            // The user's current links are loaded so both the links and their candidate rows can
            // be removed before the new set is written; for a new user the list is empty and the
            // deletes are skipped.
            List<Userdistionary> listOld = userdistionarymybatisdao.selectList(queryWrapper);
            if (null != listOld && !listOld.isEmpty()) {//用作修改时删除对应的用户关联部门关系.新增时就为空,不作处理
                List<Long> listUds = listOld.stream().map(p -> p.getId()).collect(Collectors.toList());
                QueryWrapper delUd = new QueryWrapper();
                delUd.in("ID", listUds);
                userdistionarymybatisdao.delete(delUd);
                QueryWrapper cu = new QueryWrapper();
                cu.in("USERDISID", listUds);
                candidateuserService.remove(cu);
            }
            // selectDis and selectDept are paired by index, so selectDept must be at least as long
            // as selectDis.
            for (int i = 0; i < selectDis.length; i++) {
                Userdistionary userdistionary = new Userdistionary();
                userdistionary.setDeptid(Long.parseLong(selectDept[i]));
                userdistionary.setDeptidDis(Long.parseLong(selectDis[i]));
                userdistionary.setUserid(Long.parseLong(userid));
                userdistionary.setUsertype(Integer.parseInt(usertype));
                // isok is overwritten on each pass, so the result reports only the last insert.
                isok = userdistionarymybatisdao.insert(userdistionary) > 0;
                List<Candidateuser> listCa = new ArrayList<Candidateuser>();
                for (String cauid : candidateid) {
                    Candidateuser candidateuser = new Candidateuser();
                    candidateuser.setCandidateid(Long.parseLong(cauid));
                    // The id is read from the entity after insert, so each candidate row points at
                    // the link just created. Example: selectDis {1,2}, selectDept {10,20},
                    // candidateid {3,4} give two links and four candidate rows.
                    candidateuser.setUserdisid(userdistionary.getId());
                    listCa.add(candidateuser);
                }
                candidateuserService.saveBatch(listCa);
            }
        }

        return isok;
    }

    /**
     * 查询没有关联过的用户
     */
    @Override
    public IPage<UserDistionaryVo> selectUserNoUd(ParamterPage paramterPage, QueryWrapper query, Map<String, Object> queryMap) {
        // Page position and size come straight from the request parameters.
        Page<UserDistionaryVo> page = new Page<UserDistionaryVo>(paramterPage.getStart(), paramterPage.getPagesize());
        // The two fixed login names are always excluded from the result.
        query.ne("u.LOGINNAME", "admin");
        query.ne("u.LOGINNAME", "demouser");
        return userdistionarymybatisdao.selectUserNoUd(page, query, queryMap);
    }



    @Override
    public List<Userdistionary> selectListByLoginname(String loginname) {
        return userdistionarymybatisdao.selectListByLoginname(loginname);
    }

    @Override
    public Map<String, List<Userdistionary>> selectListByUserid(String userid) {
        // Loads every link of the user and groups them by deptidDis.
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("USERID", userid);
        List<Userdistionary> list = this.userdistionarymybatisdao.selectList(queryWrapper);
        Map<String, List<Userdistionary>> map = new HashMap<String, List<Userdistionary>>();
        for (Userdistionary userdistionary : list) {
            // The key is deptidDis as a string, so each row's deptidDis is expected to be
            // non-null. Example: rows with deptidDis 1, 1 and 2 give keys "1" with two rows and
            // "2" with one.
            List<Userdistionary> listTemp = map.get(userdistionary.getDeptidDis().toString());
            if (null == listTemp) {
                listTemp = new ArrayList<Userdistionary>();
                listTemp.add(userdistionary);
                map.put(userdistionary.getDeptidDis().toString(), listTemp);
            } else {
                listTemp.add(userdistionary);
                map.put(userdistionary.getDeptidDis().toString(), listTemp);
            }
        }
        return map;
    }

    @Override
    public List<Userdistionary> selectListByCandidateidAndDeptid(String candidateid, String deptid) {
        return this.userdistionarymybatisdao.selectListByCandidateidAndDeptid(candidateid, deptid);
    }

    @Override
    public List<Userdistionary> selectListByCandidateid(String candidateid, String loginname) {
        return this.userdistionarymybatisdao.selectListByCandidateid(candidateid, loginname);
    }

    @Override
    public IPage<UserDistionaryVo> selectUserInUd(ParamterPage paramterPage, QueryWrapper query, Map<String, Object> queryMap, String userDisRolesid) {
        Page<UserDistionaryVo> page = new Page<UserDistionaryVo>(paramterPage.getStart(), paramterPage.getPagesize());
        query.ne("u.LOGINNAME", "admin");
        query.ne("u.LOGINNAME", "demouser");
        // The role filter reaches the mapper through queryMap under key "candidateid" rather than
        // through the wrapper.
        if (StringUtils.isNotBlank(userDisRolesid)) {
            queryMap.put("candidateid", userDisRolesid);
        }
        // Sorting by the joined CANDIDATEID column groups results by candidate.
        query.orderByDesc("osud.CANDIDATEID");
        IPage<UserDistionaryVo> userDistionaryVoIPage = userdistionarymybatisdao.selectUserInUd(page, query, queryMap);
        for (UserDistionaryVo userDistionaryVo : userDistionaryVoIPage.getRecords()) {
            // Each record triggers one extra query, filtered by the same role id and the record's
            // link id.
            List<Candidateuser> candidateuserList = candidateuserService.selectList(userDisRolesid, Long.valueOf(userDistionaryVo.getUserdistionaryid()));
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer stringBufferId = new StringBuffer();
            for (Candidateuser candidateuser : candidateuserList) {
                // The first entry is written without a leading comma. Example: candidates A (3)
                // and B (4) give names "A,B" and ids "3,4".
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                    stringBuffer.append(candidateuser.getCandidate().getCandidatename());
                    stringBufferId.append(",");
                    stringBufferId.append(candidateuser.getCandidate().getId().toString());
                } else {
                    stringBuffer.append(candidateuser.getCandidate().getCandidatename());
                    stringBufferId.append(candidateuser.getCandidate().getId().toString());
                }
            }
            userDistionaryVo.setCandidatename(stringBuffer.toString());
            userDistionaryVo.setCandidateid(stringBufferId.toString());
        }
        return userDistionaryVoIPage;
    }

    @Override
    public int deleteByIdMore(String id) {
        int isok = 0;
        // Blank input returns 0 with nothing deleted.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(id)) {// 批量删除选择的 id子串
            // The ids stay strings and are passed to the IN clause as they are.
            String ids[] = id.split(",");
            try {
                QueryWrapper wrapper = new QueryWrapper();
                wrapper.in("id", ids);
                // The returned count covers only the link rows, not the candidate rows removed
                // next.
                isok = userdistionarymybatisdao.delete(wrapper);
                QueryWrapper wrapperCu = new QueryWrapper();
                wrapperCu.in("USERDISID", ids);
                candidateuserService.remove(wrapperCu);
            } catch (Exception e) {
                isok = 0;
            }
        }
        return isok;
    }


}
