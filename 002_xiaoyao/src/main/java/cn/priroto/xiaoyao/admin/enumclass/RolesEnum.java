/*
 * Holds two JSON text lists of data-permission options and parses one into a fastjson JSONArray on
 * each call, so callers get a new array each time. The super list holds ids 0, 1, 2, 3, 4, 5 and
 * 9; the regular list leaves out 4 and 5.
 */
package cn.priroto.xiaoyao.admin.enumclass;

import com.alibaba.fastjson.JSONArray;

/**
 * 角色枚举集合
 */
public class RolesEnum {

    private static String jsonRoleSuper = "[" +
            "{\"id\":0, \"name\":\"无任何权限\"}" +
            "{\"id\":1, \"name\":\"本部门数据权限\"}" +
            "{\"id\":2, \"name\":\"仅本人数据权限\"}" +
            "{\"id\":3, \"name\":\"本部门及以下数据权限\"}" +
            "{\"id\":4, \"name\":\"本部门顶级部门及以下数据权限\"}" +
            "{\"id\":5, \"name\":\"所有数据\"}" +
            "{\"id\":9, \"name\":\"自定数据权限\"}" +
            "]";

    private static String jsonRole = "[" +
            "{\"id\":0, \"name\":\"无任何权限\"}" +
            "{\"id\":1, \"name\":\"本部门数据权限\"}" +
            "{\"id\":2, \"name\":\"仅本人数据权限\"}" +
            "{\"id\":3, \"name\":\"本部门及以下数据权限\"}" +
            "{\"id\":9, \"name\":\"自定数据权限\"}"+
            "]";


    /**
     * Parses the super list each time it is called, so changes a caller makes are not shared.
     */
    public static JSONArray getRolesSuper() {
        return JSONArray.parseArray(jsonRoleSuper);
    }


    public static JSONArray getRoles() {
        return JSONArray.parseArray(jsonRole);

    }

}
