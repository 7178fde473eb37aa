/*
 * Checks that SearchQueryFormat.queryStringFormat turns a SearchQuery into a MyBatis-Plus
 * QueryWrapper by asserting on its SQL segment. Field names are resolved to columns through a
 * BaseDto, either Post itself or a lambda standing in for one. The cases cover each operator,
 * unknown fields being dropped, the table alias prefix, lowercase names, camel-case property
 * names, empty IN lists, and a role scope carried by the entity rather than by the query.
 */
package cn.priroto.xiaoyao.common.mybatisplus.util;

import cn.priroto.xiaoyao.admin.dataobject.Post;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.assertj.core.api.Assertions.assertThat;

class SearchQueryFormatTest {

    @Test
    void eachOperatorBecomesItsCondition() {
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.addEqual("POSTCODE", "p1");
        searchQuery.addNotEqual("POSTNAME", "n1");
        searchQuery.addLike("POSTDESC", "desc");
        searchQuery.addGreater("SORTING", 1);
        searchQuery.addGreaterEqual("ENABLED", BigDecimal.ONE);
        searchQuery.addLess("CREATEDATE", new Date());
        searchQuery.addLessEqual("UPDATETIME", 5);
        searchQuery.addIn("ID", Arrays.asList("1", "2"));
        searchQuery.addNotIn("DEPTID", new String[]{"3"});
        // Post resolves no column for this name, so the condition must be left out of the SQL.
        searchQuery.addEqual("NOSUCHFIELD", "dropped");
        // The explicit type argument binds the returned wrapper to Post.
        String sql = SearchQueryFormat.<Post>queryStringFormat(searchQuery, new Post()).getSqlSegment();
        assertThat(sql).contains("postcode =", "postname <>", "postdesc LIKE", "sorting >", "enabled >=",
                "createdate <", "updatetime <=", "id IN", "deptid NOT IN").doesNotContain("NOSUCHFIELD");
    }

    @Test
    void aliasIsPrefixedUnlessTheColumnHasOne() {
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.addEqual("POSTCODE", "p1");
        searchQuery.addIn("listdept", Arrays.asList("1"));
        // The stub maps listdept to an already qualified column and sends every other field to
        // Post.
        BaseDto dto = field -> "listdept".equals(field) ? "uo.DEPARTID" : new Post().getQueryFiled(field);
        String sql = SearchQueryFormat.queryStringFormat(searchQuery, dto, "r").getSqlSegment();
        // Only the unqualified column receives the r prefix; uo.DEPARTID is kept as given.
        assertThat(sql).contains("r.postcode =", "uo.DEPARTID IN").doesNotContain("r.uo");
    }

    @Test
    void lowerCaseFieldIsRetriedUpperCase() {
        SearchQuery searchQuery = new SearchQuery();
        // The lowercase name must resolve to the same column as POSTCODE.
        searchQuery.addEqual("postcode", "p1");
        assertThat(SearchQueryFormat.<Post>queryStringFormat(searchQuery, new Post()).getSqlSegment()).contains("postcode =");
    }

    @Test
    void camelCasePropertyBecomesItsUnderscoreColumn() {
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.addLike("CLUE_CITY", "x");
        // The stub returns the property name clueCity and null for every other field. The expected
        // column clue_City shows that an underscore goes before the capital letter while the case
        // is kept.
        BaseDto dto = field -> "CLUE_CITY".equals(field) ? "clueCity" : null;
        assertThat(SearchQueryFormat.queryStringFormat(searchQuery, dto).getSqlSegment()).contains("clue_City LIKE");
    }

    @Test
    void emptyInListMatchesNothing() {
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.addIn("ID", new ArrayList<>());
        // An empty IN list must become an always-false 1=0 condition and never the invalid IN ().
        assertThat(SearchQueryFormat.<Post>queryStringFormat(searchQuery, new Post()).getSqlSegment()).contains("1=0").doesNotContain("IN ()");
    }

    @Test
    void roleScopeOfTheEntityFiltersByListdept() {
        SearchQuery scope = new SearchQuery();
        scope.addIn("listdept", Arrays.asList("7", "8"));
        Post post = new Post();
        post.setSearchQueryrolesShowleave(scope);
        // No SearchQuery is passed here; the only conditions come from the scope set on the
        // entity.
        QueryWrapper<Post> queryWrapper = SearchQueryFormat.queryStringFormat(null, post);
        assertThat(queryWrapper.getSqlSegment()).contains("deptid IN");
        // For Post, listdept maps to the deptid column, and the ids are bound as parameters rather
        // than written into the SQL.
        assertThat(queryWrapper.getParamNameValuePairs().values()).contains("7", "8");
    }
}
