/*
 * Shared steps for the CMS tests, all done through HTTP. The adminGet, adminPost, mockMvc and
 * token members are inherited. Each create helper posts a form, then reads the record back by a
 * value made unique with nanoTime: newSite finds the site by otherid, and newChannel and newInfo
 * search for their exact path or title and require exactly one hit. ok and refused check the code
 * field of the JSON wrapper, because these endpoints answer 200 in both cases. The Site record
 * carries both the database id and the otherid, because some endpoints take the id and others take
 * cmsSitOtherid.
 */
package cn.priroto.xiaoyao.cms;

import cn.priroto.xiaoyao.LoggedInTest;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import com.jayway.jsonpath.JsonPath;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Steps the site manager's tests share, all through the HTTP endpoints as the logged-in seeded admin,
 * with the cmsSitOtherid parameter the pages pass.
 */
abstract class CmsTestSupport extends LoggedInTest {

    static final String SIT = "/backstage/cms/Sit";
    static final String CHANNEL = "/backstage/cms/Sitchannel";
    static final String INFO = "/backstage/cms/Siteinfo";
    static final String LINK = "/backstage/cms/Sitelink";
    static final String CATE = "/backstage/cms/Sitelinkcate";

    /** A site: its id and its OTHERID, the value of cmsSitOtherid. */
    record Site(String id, String otherid) {
    }

    @Autowired
    XiaoyaoConfig xiaoyaoConfig;

    static String unique(String prefix) {
        // A prefix plus nanoTime, for example "c123456789012345". Lookups by exact name depend on
        // these values not repeating, and newChannel and onlyInfo fail if one does.
        return prefix + System.nanoTime();
    }

    static String json(ResultActions actions) throws Exception {
        // The body is decoded as UTF-8 explicitly, so the Chinese names and messages compare
        // correctly whatever encoding the response declares.
        return actions.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    static <T> T read(ResultActions actions, String path) throws Exception {
        // T is inferred from the caller's variable, so a mismatch (for example "$.data.total" read
        // as String) only fails with a ClassCastException at the assignment.
        return JsonPath.read(json(actions), path);
    }

    /** The search_ parameter the list pages send. */
    static String search(String value, String op) {
        // This gives, for example, {"value":"站点123","op":"like"}. The value is not escaped, so a
        // quote or backslash in it would break the JSON.
        return "{\"value\":\"" + value + "\",\"op\":\"" + op + "\"}";
    }

    static MockMultipartFile png(String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 4×4 PNG encoded by ImageIO, so an endpoint that decodes the upload as an image
        // gets a valid file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return new MockMultipartFile(name, "picture.png", "image/png", out.toByteArray());
    }

    static MockMultipartFile mp4(String name) {
        return new MockMultipartFile(name, "clip.mp4", "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
    }

    ResultActions ok(ResultActions actions) throws Exception {
        // Both checks are needed: the endpoints report failure in the code field while still
        // answering 200.
        return actions.andExpect(status().isOk()).andExpect(jsonPath("$.code").value("OK"));
    }

    ResultActions refused(ResultActions actions) throws Exception {
        return actions.andExpect(status().isOk()).andExpect(jsonPath("$.code").value("ERROR"));
    }

    /** GETs a page: 200 and the view, rendered. */
    ResultActions page(String url, String viewName, Object... vars) throws Exception {
        return adminGet(url, vars).andExpect(status().isOk()).andExpect(view().name(viewName));
    }

    /** A multipart POST with the token; params as name, value, name, value ... */
    MockMultipartHttpServletRequestBuilder upload(String url, MockMultipartFile... files) {
        MockMultipartHttpServletRequestBuilder request = multipart(url);
        for (MockMultipartFile file : files) {
            request.file(file);
        }
        // multipart() builds a POST. The token header is added by hand here, unlike the requests
        // made through adminGet and adminPost.
        request.header("logintoken", token);
        return request;
    }

    File uploaded(String webPath) {
        // The web path is appended directly to the upload path, so it must start with a separator,
        // as "/upload/..." does.
        return new File(xiaoyaoConfig.getWeb().getUploadPath() + webPath);
    }

    /** A new site whose OTHERID is a number no other site has and whose template group is templetfilename. */
    Site newSite(String templetfilename) throws Exception {
        String otherid = String.valueOf(System.nanoTime());
        // The source path "s"+otherid is what the source-path check and the channel page URLs are
        // later tested against.
        ok(adminPost(SIT + "/saveSit", "sname", "站点" + otherid, "otherid", otherid, "sourcepath", "s" + otherid,
                "templetfilename", templetfilename, "indextemplet", "one", "parentid", "0", "isvalid", "0", "ordernum", "1"));
        // The form does not return the new id, so the site is read back by otherid to learn it.
        return new Site(read(ok(adminGet(SIT + "/getDate?cmsSitOtherid={o}", otherid)), "$.data.id"), otherid);
    }

    Site newSite() throws Exception {
        return newSite("default");
    }

    void deleteSite(Site site) throws Exception {
        ok(adminGet(SIT + "/deloneSit?id={id}", site.id()));
    }

    /** A valid navigation channel under parentId ("0" = top level); its page mark is channelpath. */
    String newChannel(Site site, String parentId, String channelpath) throws Exception {
        // isnavigation "1" puts the channel into the site JSON's sitchannel list.
        ok(adminPost(CHANNEL + "/saveSitchannel/" + site.id(), "sitid", site.id(), "parentid", parentId, "cname", "频道" + channelpath,
                "channelpath", channelpath, "isvalid", "0", "isnavigation", "1", "ordernum", "1"));
        // The exact search runs within this site's otherid, so a channel path reused in another
        // site is not counted.
        List<String> ids = read(ok(adminGet(CHANNEL + "/listSitchannel/{o}?search_CHANNELPATH={q}", site.otherid(), search(channelpath, "equal"))),
                "$.data.records[*].id");
        if (ids.size() != 1) {
            throw new AssertionError("channel " + channelpath + " found " + ids.size() + " times");
        }
        return ids.get(0);
    }

    /** A waiting article in the channel; returns its id. */
    String newInfo(Site site, String channelId, String title) throws Exception {
        ok(adminPost(INFO + "/saveSiteinfo?cmsSitOtherid=" + site.otherid(), "title", title, "channelid", channelId, "content", "<p>正文</p>",
                "istop", "1", "ishot", "0", "stat", "0", "ordernum", "1"));
        return onlyInfo(site, title);
    }

    String onlyInfo(Site site, String title) throws Exception {
        // An exact title search within the site; the unique title is what makes a count of exactly
        // one hold.
        List<String> ids = read(ok(adminGet(INFO + "/listSiteinfo?cmsSitOtherid={o}&search_TITLE={q}", site.otherid(), search(title, "equal"))),
                "$.data.records[*].id");
        if (ids.size() != 1) {
            throw new AssertionError("article " + title + " found " + ids.size() + " times");
        }
        return ids.get(0);
    }
}
