/*
 * Exercises the channel endpoints under CHANNEL. The first test writes a template folder to disk
 * and makes a site on it. It then adds a top channel with an image and a child channel, and checks
 * the derived parent path, editing, both tree views, the template listing, the backstage pages and
 * deletion. The second test checks the channel-path clash check within one site, for the channel's
 * own id, and across sites. The template files must exist before newSite(templets), because
 * showtemplet lists that folder.
 */
package cn.priroto.xiaoyao.cms;

import org.junit.jupiter.api.Test;

import java.io.File;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;

/**
 * Channels and the rule that a channel path taken in the site is refused.
 */
class CmsChannelTest extends CmsTestSupport {

    @Test
    void channelIsAddedWithImageListedTreedReadEditedGivenTemplatesAndDeleted() throws Exception {
        // Builds upload/templet/<unique>/one/list/channel.html. The mkdirs and createNewFile
        // results are asserted true, so a leftover folder fails the test early.
        String templets = unique("tg");
        File set = new File(uploaded("/upload/templet/" + templets), "one");
        assertThat(new File(set, "list").mkdirs()).isTrue();
        assertThat(new File(set, "list/channel.html").createNewFile()).isTrue();
        Site site = newSite(templets);
        String top = unique("top");
        ok(mockMvc.perform(upload(CHANNEL + "/saveSitchannel/" + site.id(), png("imagefile")).param("sitid", site.id()).param("parentid", "0")
                .param("cname", "频道" + top).param("channelpath", top).param("isvalid", "0").param("isnavigation", "1").param("ordernum", "1")));
        // The top channel's id is found by an equal search on its unique channel path.
        String topId = read(ok(adminGet(CHANNEL + "/listSitchannel/{o}?search_CHANNELPATH={q}", site.otherid(), search(top, "equal"))), "$.data.records[0].id");
        String childPath = unique("child");
        String child = newChannel(site, topId, childPath);
        String image = read(ok(adminGet(CHANNEL + "/getdata/{id}", topId)), "$.data.channelimg");
        assertThat(uploaded(image)).isFile();
        // channelpathparent joins the parent and child paths, each followed by a slash. For
        // example, top "top1" with child "child2" gives "top1/child2/".
        ok(adminGet(CHANNEL + "/getdata/{id}", child)).andExpect(jsonPath("$.data.channelpathparent").value(top + "/" + childPath + "/"));

        // The edit moves the child to the root (parentid 0) and renames its path. The read that
        // follows shows channelpathparent recomputed as just "moved/".
        ok(adminPost(CHANNEL + "/editSitchannel", "id", child, "sitid", site.id(), "parentid", "0", "channelpath", "moved", "cname", "改名"));
        ok(adminGet(CHANNEL + "/getdata/{id}", child)).andExpect(jsonPath("$.data.cname").value("改名")).andExpect(jsonPath("$.data.channelpathparent").value("moved/"));
        // With channelid set to the top channel, the tree holds the root "0" and the child but
        // leaves out the named channel itself.
        adminGet(CHANNEL + "/treechannel?cmsSitOtherid={o}&channelid={id}", site.otherid(), topId).andExpect(jsonPath("$[*].id", hasItems("0", child)))
                .andExpect(jsonPath("$[*].id", not(hasItem(topId))));
        // Both remaining channels are now at the top level, so contains needs exactly two entries
        // whose parent is "#".
        adminGet(CHANNEL + "/treechanneluse?cmsSitOtherid={o}", site.otherid()).andExpect(jsonPath("$[*].parent", contains("#", "#")));
        // The listing is relative to the template set: first the folder "list", then the file
        // "list/channel.html".
        adminGet(CHANNEL + "/showtemplet/{id}", site.id()).andExpect(jsonPath("$[*].id", contains("list", "list/channel.html")));
        // templetpath is split at its last slash into the path and file attributes.
        page(CHANNEL + "/templet?templetpath=list/channel.html", "/backstage/cms/sitchannel/templet")
                .andExpect(request().attribute("path", "list")).andExpect(request().attribute("file", "channel.html"));
        page(CHANNEL + "/toListSitchannel?cmsSitOtherid={o}", "/backstage/cms/sitchannel/list", site.otherid());
        // The otherid goes into both the path and the query, and the view receives the site's
        // internal id as sitid.
        page(CHANNEL + "/toSaveSitchannel/{o}?cmsSitOtherid={o}", "/backstage/cms/sitchannel/add", site.otherid(), site.otherid())
                .andExpect(request().attribute("sitid", site.id()));
        page(CHANNEL + "/toEditSitchannel/{id}?cmsSitOtherid={o}", "/backstage/cms/sitchannel/edit", child, site.otherid());

        // The child is deleted singly, and the top and other channels are deleted in bulk, so the
        // list total must reach 0.
        ok(adminGet(CHANNEL + "/deloneSitchannel?id={id}", child));
        String other = newChannel(site, "0", unique("other"));
        ok(adminGet(CHANNEL + "/delmoreSitchannel?id={a},{b}", topId, other));
        ok(adminGet(CHANNEL + "/listSitchannel/{o}", site.otherid())).andExpect(jsonPath("$.data.total").value(0));
        deleteSite(site);
    }

    @Test
    void aChannelPathTakenInTheSiteIsRefused() throws Exception {
        Site site = newSite();
        Site elsewhere = newSite();
        String path = unique("c");
        String id = newChannel(site, "0", path);
        // A path already used in the same site is answered with 已经存在.
        ok(adminGet(CHANNEL + "/havachannelpath/{s}?channelpath={p}", site.id(), path)).andExpect(jsonPath("$.data").value("已经存在"));
        // Passing the owning channel's id makes its own path not count as a clash.
        refused(adminGet(CHANNEL + "/havachannelpath/{s}?channelpath={p}&channelid={id}", site.id(), path, id));
        // The same path checked against a different site is not a clash, so paths are unique per
        // site only.
        refused(adminGet(CHANNEL + "/havachannelpath/{s}?channelpath={p}", elsewhere.id(), path));
        deleteSite(site);
        deleteSite(elsewhere);
    }
}
