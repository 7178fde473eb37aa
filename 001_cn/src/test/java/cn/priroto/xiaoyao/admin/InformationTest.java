/*
 * Drives the profile endpoints of the logged-in admin (user id 1) through MockMvc and reads the
 * S_INFORMATION_T row back directly with JdbcTemplate. One test posts the card, the address and
 * four photo parts as multipart. It then checks the stored columns, the files written under
 * target/xiaoyao-data and the session user that shoInformation returns. The other test saves twice
 * and expects the second save to replace the first rather than add a row. Each test deletes the
 * user's row first, so the row it reads back is its own.
 */
package cn.priroto.xiaoyao.admin;

import cn.priroto.xiaoyao.LoggedInTest;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;

import java.io.File;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The logged-in user's extended profile through /static/admin/web.
 */
class InformationTest extends LoggedInTest {

    private static final String SELECT = "SELECT * FROM S_INFORMATION_T WHERE USERID = 1";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void informationWithItsFourPhotosIsSavedAndShoInformationGivesTheSessionUser() throws Exception {
        // queryForMap below fails unless exactly one row matches, so a row left by an earlier run
        // is removed first.
        jdbcTemplate.update("DELETE FROM S_INFORMATION_T WHERE USERID = 1");
        // nanoTime makes the card unique per run, so the filename checks below can only pass on
        // paths written by this request.
        String card = "c" + System.nanoTime();
        mockMvc.perform(multipart("/static/admin/web/updateinformation").file(png("cardbeficon")).file(png("cardafticon"))
                        .file(png("idphotoicon")).file(png("eduphotoicon")).param("card", card).param("uaddress", "甲地").header("logintoken", token))
                .andExpect(jsonPath("$.code").value("OK"));
        Map<String, Object> row = jdbcTemplate.queryForMap(SELECT);
        assertThat(row).containsEntry("CARD", card).containsEntry("UADDRESS", "甲地");
        // Each pair maps a photo column to the filename ending the server is expected to build
        // from the card. For example, card c42 gives a CARDBEF value ending in c42_be.png and an
        // EDUPHOTO value ending in c42_edu.png.
        for (String[] photo : new String[][]{{"CARDBEF", "_be.png"}, {"CARDAFT", "_af.png"}, {"IDPHOTO", "_photo.png"}, {"EDUPHOTO", "_edu.png"}}) {
            assertThat((String) row.get(photo[0])).endsWith(card + photo[1]);
            // The column holds a path relative to the data directory, so it is appended to
            // target/xiaoyao-data to find the written file.
            assertThat(new File("target/xiaoyao-data" + row.get(photo[0]))).exists();
        }
        adminGet("/static/admin/web/shoInformation").andExpect(jsonPath("$.data.loginname").value("admin"));
    }

    @Test
    void informationSavedThenUpdatedStaysOneRowForTheUser() throws Exception {
        jdbcTemplate.update("DELETE FROM S_INFORMATION_T WHERE USERID = 1");
        String card = "c" + System.nanoTime();
        adminPost("/static/admin/web/updateinformation", "card", card, "uaddress", "甲地").andExpect(jsonPath("$.code").value("OK"));
        adminPost("/static/admin/web/updateinformation", "card", card, "uaddress", "乙地").andExpect(jsonPath("$.code").value("OK"));
        // singleElement fails on zero or two rows, so this proves the second save updated the
        // user's row in place.
        assertThat(jdbcTemplate.queryForList(SELECT)).singleElement().satisfies(row -> assertThat(row).containsEntry("UADDRESS", "乙地"));
    }

    /**
     * The part name is the form field the controller reads, and the original filename is that name
     * plus .png. Only where each part is stored is checked, never its bytes.
     */
    private static MockMultipartFile png(String name) {
        return new MockMultipartFile(name, name + ".png", "image/png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
    }
}
