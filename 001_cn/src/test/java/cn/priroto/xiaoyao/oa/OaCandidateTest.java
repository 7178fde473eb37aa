/*
 * Checks the OA candidate groups through the admin endpoints. The list shows the seeded groups,
 * and the modeler's group picker reads them from a cache that only clearcache empties. The second
 * test inserts a row straight into OA_CANDIDATE_T and shows that the cached picker hides it until
 * clearcache runs. Its finally block then deletes the row and clears the cache again.
 */
package cn.priroto.xiaoyao.oa;

import cn.priroto.xiaoyao.common.redis.cache.ICacheManager;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class OaCandidateTest extends OaTestSupport {

    /** The region and the key under which CandidateServiceImpl caches the candidate groups. */
    private static final String CACHE = "oa_candidate_key";

    @Autowired
    private ICacheManager cacheManager;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void candidatesAreListedAndTheirCacheCleared() throws Exception {
        // hasItems only needs the four seeded names to be among the results, so rows added by
        // other tests do not break it.
        ok(adminGet("/backstage/oa/candidate/list")).andExpect(jsonPath("$.data[*].candidatename", hasItems("店长", "部门负责人", "财务", "终审")));
        ok(adminGet("/backstage/oa/candidate/clearcache"));
    }

    /** The modeler's group picker reads the cached groups: a new row shows there only after clearcache. */
    @Test
    void candidatesAreCachedUntilTheCacheIsCleared() throws Exception {
        // Clearing first makes the picker call below the one that fills the cache, whatever ran
        // before.
        ok(adminGet("/backstage/oa/candidate/clearcache"));
        adminGet("/app/rest/editor-groups?filter=").andExpect(jsonPath("$.data[*].name", hasItem("店长")));
        assertThat(cacheManager.get(CACHE, CACHE)).isNotNull();

        long id = System.nanoTime();
        String name = "cand" + id;
        jdbcTemplate.update("INSERT INTO OA_CANDIDATE_T (ID, CANDIDATENAME, DEPTID) VALUES (?, ?, 0)", id, name);
        try {
            // The cache filled by the first picker call still holds the earlier list, so the new
            // row must be absent; this is what proves the caching.
            adminGet("/app/rest/editor-groups?filter=").andExpect(jsonPath("$.data[*].name", not(hasItem(name))));
            ok(adminGet("/backstage/oa/candidate/clearcache"));
            // After clearcache the key reads back null, so the endpoint evicts the entry rather
            // than refilling it.
            assertThat(cacheManager.get(CACHE, CACHE)).isNull();
            adminGet("/app/rest/editor-groups?filter=").andExpect(jsonPath("$.data[*].name", hasItem(name)));
        } finally {
            // This runs even when an assertion fails, so neither the table nor the cache keeps the
            // test row.
            jdbcTemplate.update("DELETE FROM OA_CANDIDATE_T WHERE ID = ?", id);
            ok(adminGet("/backstage/oa/candidate/clearcache"));
        }
    }
}
