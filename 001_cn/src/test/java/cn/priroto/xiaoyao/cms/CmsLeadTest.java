/*
 * Takes one lead through save, equal search, read, partial edit, the three backstage pages and
 * delete at LEAD. The unique username lets the search return exactly one record.
 */
package cn.priroto.xiaoyao.cms;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;

/**
 * Leads, the spread users.
 */
class CmsLeadTest extends CmsTestSupport {

    private static final String LEAD = "/backstage/cms/spreaduser";

    @Test
    void leadIsSavedListedReadEditedAndDeleted() throws Exception {
        String name = unique("lead");
        ok(adminPost(LEAD + "/save", "username", name, "mobile", "13800000000", "clueCity", "杭州", "usex", "1"));
        String id = read(ok(adminGet(LEAD + "/list?search_USERNAME={q}", search(name, "equal"))).andExpect(jsonPath("$.data.total").value(1)),
                "$.data.records[0].id");
        // createdate is not sent on save, yet it comes back filled.
        ok(adminGet(LEAD + "/getdata/{id}", id)).andExpect(jsonPath("$.data.clueCity").value("杭州")).andExpect(jsonPath("$.data.createdate").isNotEmpty());
        // The edit sends only id and clueRemark. The read after it shows username unchanged, so
        // fields left out of an edit are kept.
        ok(adminPost(LEAD + "/edit", "id", id, "clueRemark", "回电"));
        ok(adminGet(LEAD + "/getdata/{id}", id)).andExpect(jsonPath("$.data.clueRemark").value("回电")).andExpect(jsonPath("$.data.username").value(name));
        page("/backstage/cms/spreaduserHtml/toList", "/backstage/cms/spreaduser/list");
        page("/backstage/cms/spreaduserHtml/toSave", "/backstage/cms/spreaduser/add");
        page("/backstage/cms/spreaduserHtml/toEdit/{id}?resourceid=111", "/backstage/cms/spreaduser/edit", id)
                .andExpect(request().attribute("id", id));
        ok(adminGet(LEAD + "/delmore?id={id}", id));
        // Once deleted, the lead's getdata goes through refused.
        refused(adminGet(LEAD + "/getdata/{id}", id));
    }
}
