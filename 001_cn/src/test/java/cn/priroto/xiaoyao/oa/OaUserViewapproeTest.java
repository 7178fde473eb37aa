/*
 * Inserts one viewed-approval marker row with JdbcTemplate, calls the remove endpoint for its
 * form, and counts the rows left for that FORMID.
 */
package cn.priroto.xiaoyao.oa;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

class OaUserViewapproeTest extends OaTestSupport {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void theMarkersOfAFormAreRemoved() throws Exception {
        // One fresh value serves as both ID and FORMID, so the count looks at this form alone.
        long formId = System.nanoTime();
        jdbcTemplate.update("INSERT INTO OA_USERVIEWAPPROE_T (ID, USERID, FORMID, TENANTID) VALUES (?, 1, ?, NULL)", formId, formId);
        ok(adminGet("/backstage/jifen/oauserviewapproet/remove/{formId}", formId));
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OA_USERVIEWAPPROE_T WHERE FORMID = ?", Integer.class, formId)).isZero();
    }
}
