/*
 * Covers the dictionary admin endpoints for types, groups and items, and the public look-ups under
 * /static/admin/web that the code calls without the token header. Every test builds its own type,
 * group and item, each with a nanoTime code, through newType, newGroup and newItem. Each of these
 * posts a save and then finds the new id by listing with an exact CODENO match that must return
 * one row. Groups hang off a type id and items off both a type id and a group id, so they are
 * created in that order. Tests clean up afterwards, items first, without checking the delete
 * results.
 */
package cn.priroto.xiaoyao.admin;

import cn.priroto.xiaoyao.LoggedInTest;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Dictionary types, groups and items, and the public look-ups over them.
 */
class DictionaryTest extends LoggedInTest {

    /**
     * The URL segments keep their distionary spelling, as do parameters such as distionatygroupid.
     */
    private static final String TYPE = "/backstage/admin/distionarytype";
    private static final String GROUP = "/backstage/admin/distionarygroup";
    private static final String ITEM = "/backstage/admin/distionary";
    private static final String WEB = "/static/admin/web";

    /**
     * A second save of an existing code without an id is refused with the duplicate message, while
     * a save carrying the id renames the type.
     */
    @Test
    void typeSaveListGetAndDelete() throws Exception {
        String code = "t" + System.nanoTime();
        String id = newType(code);
        adminGet(TYPE + "/listall").andExpect(jsonPath("$.data[*].codeno", hasItem(code)));
        adminGet(TYPE + "/getdata/{id}", id).andExpect(jsonPath("$.data.typename").value("类型" + code));
        ok(adminPost(TYPE + "/save", "id", id, "codeno", code, "typename", "改" + code));
        adminPost(TYPE + "/save", "codeno", code, "typename", "又一个").andExpect(jsonPath("$.message").value("编码不能重复。"));
        adminGet(TYPE + "/getdata/{id}", id).andExpect(jsonPath("$.data.typename").value("改" + code));
        ok(adminGet(TYPE + "/delmore?id=" + id));
        adminGet(TYPE + "/getdata/{id}", id).andExpect(jsonPath("$.code").value("ERROR"));
    }

    /**
     * The group list embeds the group's type, so the type's codeno is reachable from the group
     * row.
     */
    @Test
    void groupSaveEditGetToolbarAndDelete() throws Exception {
        String typeCode = "t" + System.nanoTime();
        String typeId = newType(typeCode);
        String code = "g" + System.nanoTime();
        String id = newGroup(code, typeId);
        adminGet(GROUP + "/list?search_CODENO={q}", eq(code)).andExpect(jsonPath("$.data.records[0].distionarytype.codeno").value(typeCode));
        ok(adminPost(GROUP + "/edit", "id", id, "groupname", "改" + code));
        adminGet(GROUP + "/getdata/{id}", id).andExpect(jsonPath("$.data.groupname").value("改" + code));
        ok(adminGet(GROUP + "/toolsbarOther?resourceid=26")).andExpect(jsonPath("$.data").isMap());
        ok(adminGet(GROUP + "/delmore?id=" + id));
        adminGet(GROUP + "/getdata/{id}", id).andExpect(jsonPath("$.code").value("ERROR"));
        // The list page's rendered HTML must contain the group list URL.
        adminGet("/backstage/admin/distionarygroupHtml/toList").andExpect(status().isOk()).andExpect(view().name("/backstage/system/distionarygroup/list")).andExpect(content().string(containsString(GROUP + "/list")));
        // The type is deleted last because the group referred to it.
        adminGet(TYPE + "/delmore?id=" + typeId);
    }

    /**
     * Both a new save and an edit of another group to a taken code are refused, and the list still
     * finds a single group with that code.
     */
    @Test
    void duplicateGroupCodeIsRefused() throws Exception {
        String typeId = newType("t" + System.nanoTime());
        String code = "g" + System.nanoTime();
        String id = newGroup(code, typeId);
        adminPost(GROUP + "/save", "codeno", code, "distionarytypeid", typeId, "groupname", "又一个")
                .andExpect(jsonPath("$.code").value("ERROR")).andExpect(jsonPath("$.message").value("编码重复。"));
        String other = newGroup(code + "b", typeId);
        adminPost(GROUP + "/edit", "id", other, "codeno", code, "distionarytypeid", typeId, "groupname", "改码")
                .andExpect(jsonPath("$.message").value("编码重复。"));
        adminGet(GROUP + "/list?search_CODENO={q}", eq(code)).andExpect(jsonPath("$.data.total").value(1));
        adminGet(GROUP + "/delmore?id=" + id + "," + other);
        adminGet(TYPE + "/delmore?id=" + typeId);
    }

    /**
     * The item is placed under the seeded type 1 rather than a new one, and the group is removed
     * at the end while the type stays.
     */
    @Test
    void itemSaveEditListByGroupAndGroupCodeAndDelete() throws Exception {
        String typeId = "1"; // the seeded type, the one a fresh install offers
        ok(adminGet(TYPE + "/getdata/{id}", typeId));
        String groupCode = "g" + System.nanoTime();
        String groupId = newGroup(groupCode, typeId);
        String code = "d" + System.nanoTime();
        String id = newItem(code, typeId, groupId);
        ok(adminPost(ITEM + "/save", "id", id, "name", "改" + code));
        adminGet(ITEM + "/getdata/{id}", id).andExpect(jsonPath("$.data.name").value("改" + code));
        adminGet(ITEM + "/listdistionary?distionatygroupid=" + groupId).andExpect(jsonPath("$.data[*].name", hasItem("改" + code)));
        // Items can be listed by group id or by group code; the code look-up answers the item with
        // its original codeno.
        adminGet(ITEM + "/listdistionarygroupcode?groupcode=" + groupCode).andExpect(jsonPath("$.data[0].codeno").value(code));
        adminGet("/backstage/admin/distionaryHtml/toList?distionarygroupid=" + groupId).andExpect(status().isOk()).andExpect(view().name("/backstage/system/distionary/list")).andExpect(content().string(containsString(ITEM + "/list")));
        ok(adminGet(ITEM + "/delmore?id=" + id));
        adminGet(ITEM + "/getdata/{id}", id).andExpect(jsonPath("$.code").value("ERROR"));
        adminGet(GROUP + "/delmore?id=" + groupId);
    }

    /**
     * Both public look-ups answer the nested tree: by type id, the type with its groups and their
     * items; by type code, the groups of that type with their items.
     */
    @Test
    void publicLookUpsGiveTheTypeWithItsGroupsAndItems() throws Exception {
        String typeCode = "t" + System.nanoTime();
        String typeId = newType(typeCode);
        String groupCode = "g" + System.nanoTime();
        String groupId = newGroup(groupCode, typeId);
        String code = "d" + System.nanoTime();
        String id = newItem(code, typeId, groupId);
        mockMvc.perform(get(WEB + "/distionarytype/getdata/{id}", typeId)).andExpect(jsonPath("$.data.codeno").value(typeCode))
                .andExpect(jsonPath("$.data.distionarygroupList[0].codeno").value(groupCode))
                .andExpect(jsonPath("$.data.distionarygroupList[0].distionaryList[0].codeno").value(code));
        mockMvc.perform(get(WEB + "/distionary/bytypecode/{code}", typeCode)).andExpect(jsonPath("$.data[0].codeno").value(groupCode))
                .andExpect(jsonPath("$.data[0].distionaryList[0].codeno").value(code));
        cleanUp(id, groupId, typeId);
    }

    /**
     * With enabled=1 the same bytypecode path is given a group code instead of a type code, and it
     * answers the group with its type and items.
     */
    @Test
    void enabledLookUpTakesAGroupCodeAndGivesTheGroupWithItsItemsAndType() throws Exception {
        String typeCode = "t" + System.nanoTime();
        String typeId = newType(typeCode);
        String groupCode = "g" + System.nanoTime();
        String groupId = newGroup(groupCode, typeId);
        String code = "d" + System.nanoTime();
        String id = newItem(code, typeId, groupId);
        mockMvc.perform(get(WEB + "/distionary/bytypecode/{code}?enabled=1", groupCode)).andExpect(jsonPath("$.data[0].id").value(groupId))
                .andExpect(jsonPath("$.data[0].distionarytype.codeno").value(typeCode))
                .andExpect(jsonPath("$.data[0].distionaryList[0].codeno").value(code));
        cleanUp(id, groupId, typeId);
    }

    /**
     * The public look-up is read, the item renamed, and the look-up read again. It shows the new
     * name, and after the delete it shows an empty item list, so a save or delete never leaves a
     * stale look-up answer.
     */
    @Test
    void itemSaveAndDeleteClearTheCachedLookUp() throws Exception {
        String typeCode = "t" + System.nanoTime();
        String typeId = newType(typeCode);
        String groupId = newGroup("g" + System.nanoTime(), typeId);
        String code = "d" + System.nanoTime();
        String id = newItem(code, typeId, groupId);
        String lookUp = WEB + "/distionary/bytypecode/" + typeCode;
        mockMvc.perform(get(lookUp)).andExpect(jsonPath("$.data[0].distionaryList[0].name").value("项" + code));
        ok(adminPost(ITEM + "/save", "id", id, "name", "改" + code));
        mockMvc.perform(get(lookUp)).andExpect(jsonPath("$.data[0].distionaryList[0].name").value("改" + code));
        ok(adminGet(ITEM + "/delmore?id=" + id));
        mockMvc.perform(get(lookUp)).andExpect(jsonPath("$.data[0].distionaryList.length()").value(0));
        cleanUp(null, groupId, typeId);
    }

    /* ------------------------------------------------------------------ helpers */

    private static String eq(String value) {
        // Builds the search_ value for an exact match, as opposed to the like operator the admin
        // support class uses.
        return "{\"value\":\"" + value + "\",\"op\":\"equal\"}";
    }

    /**
     * Checks only the code field, not the HTTP status.
     */
    private ResultActions ok(ResultActions actions) throws Exception {
        return actions.andExpect(jsonPath("$.code").value("OK"));
    }

    /** The id of the only row of a list whose CODENO is code. */
    private String idByCode(String base, String code) throws Exception {
        // The total of 1 makes a duplicate or a missing code fail here rather than returning an
        // arbitrary row.
        String body = ok(adminGet(base + "/list?search_CODENO={q}", eq(code))).andExpect(jsonPath("$.data.total").value(1))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data.records[0].id");
    }

    private String newType(String code) throws Exception {
        ok(adminPost(TYPE + "/save", "codeno", code, "typename", "类型" + code, "enabled", "1", "sorting", "1"));
        return idByCode(TYPE, code);
    }

    private String newGroup(String code, String typeId) throws Exception {
        ok(adminPost(GROUP + "/save", "codeno", code, "distionarytypeid", typeId, "groupname", "组" + code, "usemode", "1", "enabled", "1", "sorting", "1"));
        return idByCode(GROUP, code);
    }

    private String newItem(String code, String typeId, String groupId) throws Exception {
        ok(adminPost(ITEM + "/save", "codeno", code, "name", "项" + code, "distionarytypeid", typeId, "distionatygroupid", groupId, "enabled", "1", "sorting", "1"));
        return idByCode(ITEM, code);
    }

    /**
     * A null itemId skips the item delete, for tests that have already deleted their item.
     */
    private void cleanUp(String itemId, String groupId, String typeId) throws Exception {
        if (null != itemId) {
            adminGet(ITEM + "/delmore?id=" + itemId);
        }
        adminGet(GROUP + "/delmore?id=" + groupId);
        adminGet(TYPE + "/delmore?id=" + typeId);
    }
}
