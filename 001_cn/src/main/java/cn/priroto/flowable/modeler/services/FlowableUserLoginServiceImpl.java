/*
 * Turns an application User into a FlowableAppUser that the Flowable UI can use as its principal.
 * The user's role names become granted authorities, and the fixed modeler roles from
 * FlowableConstants are appended to them. The same fixed roles are copied into the FlowRemoteUser
 * privileges, and the login name serves as the principal's username.
 */
package cn.priroto.flowable.modeler.services;

import cn.priroto.flowable.modeler.constants.FlowableConstants;
import cn.priroto.flowable.modeler.domain.FlowRemoteUser;
import cn.priroto.xiaoyao.admin.dataobject.Roles;
import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.framework.security.service.FlowableUserLoginService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.flowable.ui.common.security.FlowableAppUser;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Service;

@Service("flowableUserLoginService")
public class FlowableUserLoginServiceImpl implements FlowableUserLoginService {

    @Override
    public Object flowableUserLogin(User user) {
        // 员工权限信息
        List<Roles> userRoleList = user.getRoleslist();
        // Needs a non-null role list; an empty list leaves only the fixed modeler authorities
        // added next.
        List<SimpleGrantedAuthority> authorities = userRoleList.stream().map(item -> new SimpleGrantedAuthority(item.getRolename())).collect(Collectors.toList());
        //遍历集合添加权限信息
        FlowableConstants.FLOW_ABLE_MODELER_ROLES.stream().forEach(obj -> authorities.add(new SimpleGrantedAuthority(obj)));
        FlowRemoteUser remoteUser = new FlowRemoteUser();
        // Concatenating with "" turns a numeric id such as 42 into "42".
        remoteUser.setId(user.getId()+"");
        remoteUser.setFirstName(user.getLoginname());
        remoteUser.setPassword(user.getPassword());
        remoteUser.setDisplayName(user.getUsername());
        //设置模块权限信息
        remoteUser.setPrivileges(new ArrayList<>(FlowableConstants.FLOW_ABLE_MODELER_ROLES));

        FlowableAppUser userDetails = new FlowableAppUser(remoteUser, user.getLoginname(), authorities);
        return userDetails;
    }
}
