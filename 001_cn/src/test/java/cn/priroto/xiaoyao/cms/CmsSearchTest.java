/*
 * Tests the public search endpoints, which need no token, against articles written into the Lucene
 * index directly. Each indexed article is created by publishedAndIndexed: it creates a waiting
 * article, releases it through the admin endpoint, reloads it with its content row and passes
 * getLuceneArcticle() to LuceneService.updateDocument. The search helper calls the public search
 * URL and checks only the HTTP status, so each test reads the JSON itself. The later tests
 * withdraw or delete an indexed article and search again, which shows whether those admin
 * endpoints also remove the article from the index. The dictionary test uses searchinfo instead,
 * which filters the saved articles of a site rather than the index.
 */
package cn.priroto.xiaoyao.cms;

import cn.priroto.xiaoyao.cms.dataobject.Siteinfo;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfocontent;
import cn.priroto.xiaoyao.cms.lucene.service.LuceneService;
import cn.priroto.xiaoyao.cms.service.SiteinfoService;
import cn.priroto.xiaoyao.cms.service.SiteinfocontentService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.ResultActions;

import java.util.Random;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Public search, without a token: full text over the index and the dictionary filter.
 * The articles are indexed the way the info directives do when their pages render: LuceneService.updateDocument
 * with the article's getLuceneArcticle().
 */
class CmsSearchTest extends CmsTestSupport {

    private static final String WEB = "/web/cms/info";

    @Autowired
    LuceneService luceneService;
    @Autowired
    SiteinfoService siteinfoService;
    @Autowired
    SiteinfocontentService siteinfocontentService;

    /** A word of letters no other article holds. */
    static String word() {
        // The word is "zq" plus ten random lower-case letters, for example "zqkfmxabqwe" (12
        // characters). With 26^10 combinations a repeat is unlikely, but it is not ruled out, and
        // the tests that expect recordsTotal of exactly 1 would fail on a repeat.
        StringBuilder word = new StringBuilder("zq");
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            word.append((char) ('a' + random.nextInt(26)));
        }
        return word.toString();
    }

    /** A published article titled "标题 word", indexed. */
    String publishedAndIndexed(Site site, String channel, String word) throws Exception {
        // The fixed "标题 " prefix is the part of the title the highlight assertion expects to stay
        // unwrapped.
        return publishedAndIndexed(site, channel, "标题 " + word, null);
    }

    /** A published article with the title, indexed with text as its content (null: the saved one). */
    String publishedAndIndexed(Site site, String channel, String title, String text) throws Exception {
        String id = newInfo(site, channel, title);
        // The article is released before it is read back, so the entity that gets indexed carries
        // the state the release endpoint saved.
        ok(adminGet(INFO + "/inforelease?id={id}", id));
        Siteinfo info = siteinfoService.selectDtoById(Long.decode(id));
        QueryWrapper<Siteinfocontent> content = new QueryWrapper<>();
        content.eq("INFOID", info.getId());
        // Takes the first content row found for INFOID. newInfo always saves content, so a row is
        // expected; if none exists, get(0) throws and the test fails here.
        info.setSiteinfocontent(siteinfocontentService.selectSearchList(content).get(0));
        // A null text keeps the saved "<p>正文</p>". Any other value, including "", replaces it, but
        // only on this in-memory copy that goes to the index.
        if (null != text) {
            info.getSiteinfocontent().setContent(text);
        }
        luceneService.updateDocument(info.getLuceneArcticle());
        return id;
    }

    ResultActions search(String word) throws Exception {
        // searchfiled is spelled as the endpoint's parameter name, so it must not be changed on
        // its own.
        return mockMvc.perform(get(WEB + "/search?searchfiled={w}", word)).andExpect(status().isOk());
    }

    @Test
    void searchFindsAPublishedArticleWithTheHighlight() throws Exception {
        Site site = newSite();
        String channel = newChannel(site, "0", unique("c"));
        String word = word();
        String id = publishedAndIndexed(site, channel, word);
        // Exactly one hit is expected, and only the matched word is wrapped: for the word zqabc,
        // the title comes back as "标题 <span style='color:red'>zqabc</span>".
        search(word).andExpect(jsonPath("$.recordsTotal").value(1)).andExpect(jsonPath("$.data[0].id").value(id))
                .andExpect(jsonPath("$.data[0].title").value("标题 <span style='color:red'>" + word + "</span>"))
                .andExpect(jsonPath("$.data[0].channelid").value(channel));
    }

    @Test
    void aWholeTitleAndAPhraseOfTheTextFindTheirArticle() throws Exception {
        Site site = newSite();
        String title = "中华人民共和国成立" + word();
        String id = publishedAndIndexed(site, newChannel(site, "0", unique("c")), title, "我们今天天气很好，去公园散步");
        // hasItem is used rather than a count, because other articles in the index may also match
        // the whole title or the phrase.
        search(title).andExpect(jsonPath("$.data[*].id", hasItem(id)));
        // The phrase "天气很好" exists only in the text that replaced the saved content before
        // indexing, so this hit comes from the indexed text, not from the database.
        search("天气很好").andExpect(jsonPath("$.data[*].id", hasItem(id)));
    }

    @Test
    void anArticleWithoutTextIsFoundByItsTitle() throws Exception {
        Site site = newSite();
        String title = "无正文" + word();
        // With empty text, the title alone has to carry the match.
        String id = publishedAndIndexed(site, newChannel(site, "0", unique("c")), title, "");
        search(title).andExpect(jsonPath("$.data[*].id", hasItem(id)));
    }

    @Test
    void searchinfoFiltersTheSitesArticlesByDictionary() throws Exception {
        Site site = newSite();
        String channel = newChannel(site, "0", unique("c"));
        // nanoTime gives this run its own dictionary value, so only the first article saved below
        // can match it.
        String dict = String.valueOf(System.nanoTime());
        String title = unique("房屋");
        ok(adminPost(INFO + "/saveSiteinfo?cmsSitOtherid=" + site.otherid(), "title", title, "channelid", channel, "content", "<p>正文</p>",
                "stat", "1", "ordernum", "1", "infoFangwu", dict));
        // The second article is published in the same channel but has no infoFangwu value; the
        // expected total of 1 shows the filter leaves it out.
        ok(adminPost(INFO + "/saveSiteinfo?cmsSitOtherid=" + site.otherid(), "title", unique("无字典"), "channelid", channel, "content", "<p>正文</p>",
                "stat", "1", "ordernum", "1"));
        String url = WEB + "/searchinfo?siteid={s}&infoFangwu={d}";
        ok(mockMvc.perform(get(url, site.id(), dict))).andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[*].title", contains(title)));
        // Site id "1" with the same dictionary value must give 0, so the filter checks the site as
        // well as the dictionary value.
        ok(mockMvc.perform(get(url, "1", dict))).andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void anUnpublishedArticleIsNoLongerFound() throws Exception {
        Site site = newSite();
        String word = word();
        String id = publishedAndIndexed(site, newChannel(site, "0", unique("c")), word);
        search(word).andExpect(jsonPath("$.recordsTotal").value(1));
        // Withdrawing the release has to remove the article from the index too, because the search
        // right after expects zero hits and an empty data array.
        ok(adminGet(INFO + "/inforeleasecacel?id={id}", id));
        search(word).andExpect(jsonPath("$.recordsTotal").value(0)).andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void aDeletedArticleIsNoLongerFound() throws Exception {
        Site site = newSite();
        String word = word();
        String id = publishedAndIndexed(site, newChannel(site, "0", unique("c")), word);
        search(word).andExpect(jsonPath("$.recordsTotal").value(1));
        ok(adminGet(INFO + "/deloneSiteinfo?id={id}", id));
        search(word).andExpect(jsonPath("$.recordsTotal").value(0));
        // Besides leaving the index, the deleted row must be gone from the database.
        assertThat(siteinfoService.selectById(id)).isNull();
    }
}
