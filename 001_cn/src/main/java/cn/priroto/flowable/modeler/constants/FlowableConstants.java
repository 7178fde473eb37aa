package cn.priroto.flowable.modeler.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.flowable.ui.common.security.DefaultPrivileges;

/**
 * Flowable UI 常量
 */
public class FlowableConstants {

    /**
     * The Flowable UI privileges every logged-in user gets: they become authorities of the
     * FlowableAppUser and the privileges of /app/rest/account.
     */
    public static final List<String> FLOW_ABLE_MODELER_ROLES = Collections.unmodifiableList(Arrays.asList(
            DefaultPrivileges.ACCESS_IDM,
            DefaultPrivileges.ACCESS_MODELER,
            DefaultPrivileges.ACCESS_ADMIN,
            DefaultPrivileges.ACCESS_TASK,
            DefaultPrivileges.ACCESS_REST_API));

    private FlowableConstants() {
    }
}
