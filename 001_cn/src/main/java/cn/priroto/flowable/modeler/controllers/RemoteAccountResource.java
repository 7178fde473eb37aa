/*
 * Serves two endpoints for the Flowable modeler UI: one publishes an app definition by model id,
 * the other reports the signed-in account. Publishing hands the work to the modeler's import
 * service and turns any exception into an error result. The account lookup reads the current
 * Spring Security authentication, unwraps the Flowable user held by the admin user model, and adds
 * privileges when that user is a FlowRemoteUser.
 */
package cn.priroto.flowable.modeler.controllers;

import cn.priroto.flowable.modeler.domain.FlowRemoteUser;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.framework.security.model.AdminUserModel;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.flowable.ui.common.model.UserRepresentation;
import org.flowable.ui.common.security.FlowableAppUser;
import org.flowable.ui.modeler.model.AppDefinitionPublishRepresentation;
import org.flowable.ui.modeler.model.AppDefinitionUpdateResultRepresentation;
import org.flowable.ui.modeler.service.AppDefinitionImportService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteAccountResource {

    @Autowired
    private AppDefinitionImportService appDefinitionImportService;

    @Resource
    private UserTokenService userTokenService;

    @PostMapping("/app/rest/app-definitions/{modelId}/publish")
    public AppDefinitionUpdateResultRepresentation publishAppDefinition(@PathVariable("modelId") String modelId,
                                                                        @RequestBody AppDefinitionPublishRepresentation publishModel) {
        AppDefinitionUpdateResultRepresentation resultRepresentation = null;
        try {
            resultRepresentation = appDefinitionImportService.publishAppDefinition(modelId, publishModel);

        } catch (Exception ex) {
            // Any exception, not only a publish failure, is reported in the response body with the
            // error flag and its message rather than propagating to the caller.
            resultRepresentation = new AppDefinitionUpdateResultRepresentation();
            resultRepresentation.setError(true);
            resultRepresentation.setErrorDescription(ex.getMessage());
        }

        return resultRepresentation;
    }

    @GetMapping("app/rest/account")
    public UserRepresentation getAccount(HttpServletRequest request) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // With no authentication in the security context, the method returns null, so the caller
        // receives an empty response.
        if (null == authentication) {
            return null;
        }
        Object object = authentication.getPrincipal();
        // A String principal, such as Spring Security's anonymous-user placeholder, carries no
        // user model, so it is treated like no login.
        if (null == object || object instanceof String) {
            return null;
        }
        // Any other principal is cast to AdminUserModel; a principal of a different type makes
        // this cast throw ClassCastException.
        AdminUserModel adminUserModel = (AdminUserModel) object;
        FlowableAppUser appUser = (FlowableAppUser) adminUserModel.getFlowableUser();
        UserRepresentation userRepresentation = new UserRepresentation(appUser.getUserObject());
        // Privileges are copied only from a FlowRemoteUser; any other user object is returned
        // without privileges being set here.
        if (appUser.getUserObject() instanceof FlowRemoteUser) {
            FlowRemoteUser temp = (FlowRemoteUser) appUser.getUserObject();
            userRepresentation.setPrivileges(temp.getPrivileges());
        }
        return userRepresentation;
    }

}
