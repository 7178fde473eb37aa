/*
 * Tests the public lead endpoint, which needs no token. It saves a name, a mobile number and a
 * city, and the admin spreaduser list is then queried to count or read what was stored. The tests
 * check a saved lead and the list page's mobile column, that a second lead for the same mobile on
 * the same day is not stored, and that a malformed mobile is refused and stored nowhere.
 */
package cn.priroto.xiaoyao.cms;

import org.junit.jupiter.api.Test;

import java.util.Random;

import static org.assertj.core.api.Assertions.assertThat;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Lead capture on the public site, without a token: the phone check and one lead per mobile a day.
 */
class CmsWebLeadTest extends CmsTestSupport {

    private static final String SPREAD = "/web/cms/info/speademployee?username={u}&clueMobile={m}&clueCity=杭州";

    static String mobile() {
        // "138" plus eight zero-padded digits: nextInt returning 4217 gives "13800004217", always
        // 11 digits.
        return "138" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    long leads(String mobile) throws Exception {
        // The total of an exact CLUE_MOBILE search; JSON numbers this small come back as Integer
        // and are widened to long on return.
        Integer total = read(ok(adminGet("/backstage/cms/spreaduser/list?search_CLUE_MOBILE={q}", search(mobile, "equal"))), "$.data.total");
        return total;
    }

    @Test
    void speademployeeSavesALead() throws Exception {
        String name = unique("客户");
        String mobile = mobile();
        ok(mockMvc.perform(get(SPREAD, name, mobile)));
        ok(adminGet("/backstage/cms/spreaduser/list?search_USERNAME={q}", search(name, "equal")))
                .andExpect(jsonPath("$.data.records[0].clueMobile").value(mobile)).andExpect(jsonPath("$.data.records[0].clueCity").value("杭州"));
        String list = adminGet("/backstage/cms/spreaduserHtml/toList").andReturn().getResponse().getContentAsString();
        // The list page must define the mobile column and its sort field name.
        assertThat(list).contains("['clueMobile', '手机']", "'CLUE_MOBILE'");
    }

    @Test
    void theSameMobileTwiceInADayIsSavedOnce() throws Exception {
        String mobile = mobile();
        ok(mockMvc.perform(get(SPREAD, unique("客户"), mobile)));
        // The second response is not checked; only the stored count of one matters.
        mockMvc.perform(get(SPREAD, unique("客户"), mobile));
        assertThat(leads(mobile)).isEqualTo(1);
    }

    @Test
    void anInvalidMobileIsRefused() throws Exception {
        // The number is 11 digits long but starts with "12", and it must be refused with nothing
        // saved.
        refused(mockMvc.perform(get(SPREAD, unique("客户"), "12345678901")));
        assertThat(leads("12345678901")).isZero();
    }
}
