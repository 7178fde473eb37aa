/*
 * Backs Flowable's identity lookups with the application's own users and candidates. A user is
 * identified by login name, and a group is a Candidate identified by its numeric id as a string.
 * getUser attaches the user's candidates as groups, findUsersByGroup walks a candidate's
 * Userdistionary rows back to users, and getGroup parses the id these mappings produce, so ids
 * from one call feed the next.
 */
package cn.priroto.flowable.modeler.services;

import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.dataobject.Userroles;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.oa.from.dataobject.Candidate;
import cn.priroto.xiaoyao.oa.from.dataobject.Userdistionary;
import cn.priroto.xiaoyao.oa.from.service.CandidateService;
import cn.priroto.xiaoyao.oa.from.service.UserdistionaryService;

import java.util.List;
import java.util.stream.Collectors;

import org.flowable.ui.common.model.RemoteGroup;
import org.flowable.ui.common.model.RemoteToken;
import org.flowable.ui.common.model.RemoteUser;
import org.flowable.ui.common.service.idm.RemoteIdmService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MyRemoteServiceImpl implements RemoteIdmService {

    private Logger LOGGER = LoggerFactory.getLogger(MyRemoteServiceImpl.class);

    @Autowired
    UserService userService;
    @Autowired
    private CandidateService candidateService;
    @Autowired
    private UserdistionaryService userdistionaryService;

    @Override
    public RemoteUser authenticateUser(String username, String password) {
        LOGGER.warn("MyRemoteServiceImpl:authenticateUser");
        System.out.println("username = " + username);
        return null;
    }

    @Override
    public RemoteToken getToken(String tokenValue) {
        LOGGER.warn("MyRemoteServiceImpl:getToken");
        System.out.println("tokenValue = " + tokenValue);
        return null;
    }

    /**
     * userId is taken as a login name, matching the ids that findUsersByNameFilter and
     * findUsersByGroup hand out; a null result from findByLoginname makes the next getter throw
     * NullPointerException.
     */
    @Override
    public RemoteUser getUser(String userId) {
        //返回权限信息
        User user = userService.findByLoginname(userId);
        RemoteUser remoteUser = new RemoteUser();
        remoteUser.setId(user.getLoginname()+"");
        remoteUser.setFirstName(user.getUsername());
        remoteUser.setFullName(user.getUsername());
        Userroles userRole= new Userroles();
        userRole.setUserid(user.getId());
        // Candidates are found by the numeric user id, not the login name, and each one becomes a
        // RemoteGroup.
        List<Candidate> userCandidateList = candidateService.listCandiateByUserid(user.getId());
        List<RemoteGroup> remoteGroups = userCandidateList.stream().map(item -> {
            RemoteGroup group = new RemoteGroup();
            // This is the same string form that getGroup later parses, so candidate 17 becomes
            // "17".
            group.setId(item.getId() + "");
            group.setName(item.getCandidatename());
            return group;
        }).collect(Collectors.toList());
        remoteUser.setGroups(remoteGroups);

        return remoteUser;
    }

    @Override
    public List<RemoteUser> findUsersByNameFilter(String filter) {
        //返回 flow记负责人
        LOGGER.warn("MyRemoteServiceImpl:findUsersByNameFilter");
        // The filter is passed through unchanged, and each hit is mapped with its login name as
        // the id.
        List<User> list = userService.selectUserLikeName(filter);
        return list.stream().map(item -> {
            RemoteUser remoteUser = new RemoteUser();
            remoteUser.setId(item.getLoginname());
            remoteUser.setFirstName(item.getUsername());
            remoteUser.setFullName(item.getUsername());
            // Only this lookup fills tenantId, using the numeric user id as text.
            remoteUser.setTenantId(item.getId().toString());
            return remoteUser;
        }).collect(Collectors.toList());
    }

    /**
     * User ids repeated across several dictionary rows are dropped with distinct() before the
     * single selectUserById call, so each id is requested once; the null second argument is passed
     * through as given.
     */
    @Override
    public List<RemoteUser> findUsersByGroup(String groupId) {
        // The group is a candidate: its users are those of the dictionary rows linked to it.
        List<User> list = userService.selectUserById(userdistionaryService.selectListByCandidateid(groupId, null).stream()
                .map(Userdistionary::getUserid).distinct().collect(Collectors.toList()));
        return list.stream().map(user -> {
            RemoteUser remoteUser = new RemoteUser();
            remoteUser.setId(user.getLoginname());
            remoteUser.setFirstName(user.getUsername());
            remoteUser.setFullName(user.getUsername());
            return remoteUser;
        }).collect(Collectors.toList());
    }

    @Override
    public RemoteGroup getGroup(String groupId) {
        LOGGER.warn("MyRemoteServiceImpl:getGroup");
        // Long.parseLong needs a decimal id: "17" becomes 17L, while a non-numeric id such as a
        // login name throws NumberFormatException.
        Candidate candidate = candidateService.selectDtoById(Long.parseLong(groupId));
        RemoteGroup group = new RemoteGroup();
        group.setId(candidate.getId().toString());
        group.setName(candidate.getCandidatename());
        return group;
    }

    @Override
    public List<RemoteGroup> findGroupsByNameFilter(String filter) {
        LOGGER.warn("MyRemoteServiceImpl:findGroupsByNameFilter");
        // Matching on the filter is left to listCandiateByKey, and every hit becomes a group with
        // the same id format that getUser uses.
        List<Candidate> list = candidateService.listCandiateByKey(filter);
        return list.stream().map(item -> {
            RemoteGroup group = new RemoteGroup();
            group.setId(item.getId().toString());
            group.setName(item.getCandidatename());
            return group;
        }).collect(Collectors.toList());
    }
}
