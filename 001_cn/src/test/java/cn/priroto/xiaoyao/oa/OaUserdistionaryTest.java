/*
 * Walks one user through the store-user links. A store and one of its users are made, and the user
 * moves from the not-linked list to the linked list. The user then gets groups and a user type and
 * is relinked through saveupdatechange. Finally the link, the user and the store are deleted.
 * Every step reads the state the step before left, so the steps cannot be reordered.
 */
package cn.priroto.xiaoyao.oa;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.anEmptyMap;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class OaUserdistionaryTest extends OaTestSupport {

    private static final String URL = "/backstage/oa/userdistionary";

    /**
     * A user of a store is offered, added to it, given groups and a user type, relinked, found in the IDM and removed;
     * the three pages open.
     */
    @Test
    void userIsLinkedToAStoreGivenGroupsRelinkedFoundAndRemoved() throws Exception {
        String store = createTenant(unique("store"));
        String loginname = unique("uduser");
        String userId = createUser(loginname, store);

        // listnoin lists the store's users that are not yet linked; contains needs exactly this
        // user, which holds because the store is new.
        ok(adminGet(URL + "/listnoin?userDisId={s}&pagesize=100", store)).andExpect(jsonPath("$.data.records[*].loginname", contains(loginname)));
        // After this save the user leaves listnoin and appears on list with a link id.
        ok(adminPost(URL + "/save", "userDisId", store, "userlist", userId, "deptlist", "0_0", "usertype", "0"));
        ok(adminGet(URL + "/listnoin?userDisId={s}&pagesize=100", store)).andExpect(jsonPath("$.data.records", empty()));
        String list = json(ok(adminGet(URL + "/list?userDisId={s}&pagesize=100", store))
                .andExpect(jsonPath("$.data.records[*].loginname", contains(loginname))));
        String link = JsonPath.read(list, "$.data.records[0].userdistionaryid");

        ok(adminPost(URL + "/saveupdate", "fromUserDisId", link, "fromUserDisRolesid", "1,3", "fromUserTyped", "1"));
        // Group ids 1,3 come back as their names joined in the same order, 店长,财务, and userOsudType
        // holds the new type.
        ok(adminGet(URL + "/list?userDisId={s}&pagesize=100", store)).andExpect(jsonPath("$.data.records[0].candidatename").value("店长,财务"))
                .andExpect(jsonPath("$.data.records[0].candidateid").value("1,3")).andExpect(jsonPath("$.data.records[0].userOsudType").value(1));
        // Filtering by group 3 narrows candidatename to that one group.
        ok(adminGet(URL + "/list?userDisId={s}&userDisRolesid=3&pagesize=100", store)).andExpect(jsonPath("$.data.records[0].candidatename").value("财务"));
        ok(adminGet(URL + "/getdata/{id}", link)).andExpect(jsonPath("$.data.usertype").value(1)).andExpect(jsonPath("$.data.deptidDis").value(store));

        // saveupdatechange replaces the link. The old id no longer resolves, and a new link with
        // group 2 and type 0 shows under the store's key in getdatabyuser.
        ok(mockMvc.perform(post(URL + "/saveupdatechange")
                .header("logintoken", token).param("userCandRolesid", "2").param("userid", userId).param("usertype", "0")
                .param("selectDis", store).param("selectDept", "0")));
        // No ok() here, since a code of ERROR is the expected answer.
        adminGet(URL + "/getdata/{id}", link).andExpect(jsonPath("$.code").value("ERROR"));
        String byUser = json(ok(adminGet(URL + "/getdatabyuser/{u}", userId))
                .andExpect(jsonPath("$.data['" + store + "'][*].usertype", contains(0))));
        // The new link's id is read from the map keyed by store id, because the page and the
        // delete below need it.
        String relinked = JsonPath.read(byUser, "$.data['" + store + "'][0].id");
        ok(adminGet(URL + "/list?userDisId={s}&pagesize=100", store)).andExpect(jsonPath("$.data.records[0].candidatename").value("部门负责人"));

        // finduser answers users whose id is the login name.
        ok(adminGet(URL + "/finduser?filter={f}", loginname)).andExpect(jsonPath("$.data[*].id", hasItem(loginname)));
        page(URL + "Html/toList", "/backstage/oa/userdis/list");
        page(URL + "Html/toSave?userDisId=" + store, "/backstage/oa/userdis/add");
        page(URL + "Html/tolinkdept?userdistionaryid=" + relinked + "&userid=" + userId + "&username=" + loginname + "&usertype=0&candidateid=2",
                "/backstage/oa/userdis/linkdept");

        ok(adminGet(URL + "/delmore?id={id}", relinked));
        // After the link is deleted the user has no links left, so the map is empty; the user and
        // the store are deleted next.
        ok(adminGet(URL + "/getdatabyuser/{u}", userId)).andExpect(jsonPath("$.data", anEmptyMap()));
        ok(adminGet("/backstage/admin/user/delmore?id={id}", userId));
        ok(adminGet("/backstage/admin/tenant/delmore?id={id}", store));
    }
}
