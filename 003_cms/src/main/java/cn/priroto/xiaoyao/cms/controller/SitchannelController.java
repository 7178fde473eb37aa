/*
 * Spring MVC controller for the channels (栏目) of a CMS site: it serves the list, add, edit and
 * template pages, a paged and sortable channel list, channel trees, a path-existence check, a
 * template directory listing, save and edit with an optional image upload, and deletion. Most
 * handlers get the site id by passing a request value and the session user's site list (from
 * SitService.listSit) to CmsSystemUtil.getCmsSiteId. Save and edit both rebuild channelpathparent
 * from the parent channel before persisting, so the stored path always follows the submitted
 * parentid and channelpath.
 */
package cn.priroto.xiaoyao.cms.controller;

import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.cms.util.FileSystem;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.upload.upload.UploadSpringUtil;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 栏目管理
 **/
@Controller
@RequestMapping("/backstage/cms/Sitchannel")
public class SitchannelController extends BaseController {
    private Logger log = LoggerFactory.getLogger(SitchannelController.class);

    @Autowired
    private SitchannelService sitchannelservice;
    @Autowired
    private UserService userService;
    @Autowired
    private SitService sitservice;

    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;

    @Autowired
    private FtperrorService ftperrorService;

    /**
     * Forwards the resourceid request parameter to the list view as a request attribute, unchanged
     * and possibly null.
     */
    @GetMapping("/toListSitchannel")
    public String toListSitchannel(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/cms/sitchannel/list";
    }

    @GetMapping("/listSitchannel/{sitOtherid}")
    @ResponseBody
    public ResultVo<IPage<Sitchannel>> listSitchannel(@PathVariable("sitOtherid") String sitOtherid, ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) {
        // A blank site value returns an error result without touching the session or the database.
        if (StringUtils.isNotBlank(sitOtherid)) {
            User user = userService.getSessionUser(request);
            String sitid = CmsSystemUtil.getCmsSiteId(sitOtherid, sitservice.listSit(user)).toString();

            // Every request parameter prefixed with "search_" becomes a search condition. The site
            // equality filter is added afterwards, so results are always limited to the resolved
            // site.
            SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
            searchQuery.addEqual("sitid", sitid);
            QueryWrapper<Sitchannel> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, new Sitchannel());
            // 定位那一列排序以及排序方式
            String orderColumn = request.getParameter("iSortCol_0");
            String sSortDir_0 = request.getParameter("sSortDir_0");
            if (StringUtils.isNoneBlank(sSortDir_0)) {
                String orderDir = request.getParameter("mDataProp_" + orderColumn);
                // Only a property name that looks like an identifier is passed on as a sort
                // column. Any other value, or a missing one, leaves the query unsorted instead of
                // failing.
                if (isColumnName(orderDir)) {
                    SearchQueryFormat.queryStringFormat(queryWrapper, orderDir, sSortDir_0);
                }
            }
            IPage<Sitchannel> iPage = sitchannelservice.selectSearchListPage(paramterPage, queryWrapper);
            return ResultVoUtil.success(iPage);
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * Accepts a letter or underscore followed by letters, digits or underscores. "channel_name"
     * passes, while "1col", "name desc" and null all fail.
     */
    private static boolean isColumnName(String name) {
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
    }

    /**
     * 判断栏目路径是否已经存在
     *
     * @param sitid
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/havachannelpath/{sitid}")
    @ResponseBody
    public ResultVo havaChannelpath(@PathVariable("sitid") String sitid, HttpServletResponse response, HttpServletRequest request) {
        String channelpath = request.getParameter("channelpath");
        String channelid = request.getParameter("channelid");// 更新栏目时使用
        // The existing channelid is sent along on updates. A count above zero returns success with
        // "已经存在", so for callers success means the path is taken and error means it is free.
        int isok = sitchannelservice.havaChannelpath(channelpath, sitid, channelid);
        if (isok > 0) {
            return ResultVoUtil.success("已经存在");
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * 树形结构栏目
     *
     * @param request
     * @param response
     * @return
     */
    @GetMapping("/treechannel")
    @ResponseBody
    public JSONArray treeChannel(HttpServletRequest request, HttpServletResponse response) {
        User user = userService.getSessionUser(request);
        // Unlike the list handler, this one resolves the site from the request itself rather than
        // from a path segment.
        String sitid = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user)).toString();
        String channelid = request.getParameter("channelid");
        return sitchannelservice.treeChannel(sitid, channelid);
    }

    @GetMapping("/treechanneluse")
    @ResponseBody
    public JSONArray treeChannelUse(HttpServletRequest request, HttpServletResponse response) {
        User user = userService.getSessionUser(request);
        // Same site resolution as treeChannel, but the tree is built by treeChannelUse.
        String sitid = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user)).toString();
        String channelid = request.getParameter("channelid");
        return sitchannelservice.treeChannelUse(sitid, channelid);
    }

    @GetMapping("/toSaveSitchannel/{sitOtherid}")
    public String toSaveSitchannel(@PathVariable("sitOtherid") String sitOtherid, HttpServletResponse response, HttpServletRequest request) {
        User user = userService.getSessionUser(request);
        // The resolved site id is handed to the add view as the "sitid" attribute.
        String sitid = CmsSystemUtil.getCmsSiteId(sitOtherid, sitservice.listSit(user)).toString();
        request.setAttribute("sitid", sitid);
        return "/backstage/cms/sitchannel/add";
    }

    // 站点模板目录展示
    @GetMapping("/showtemplet/{sitid}")
    @ResponseBody
    public JSONArray showTemplet(@PathVariable("sitid") String sitid, HttpServletRequest request) {
        // Long.decode also accepts hex ("0x1A") and octal (a leading 0, so "010" is 8). A
        // non-numeric id throws NumberFormatException.
        Sit sit = sitservice.selectDtoById(Long.decode(sitid));
        FileSystem fs = new FileSystem();
        // The template root is derived from the site and the configured upload path, and
        // FileSystem turns its contents into the returned JSON array.
        JSONArray array = fs.selectSiteTempleteParent(CmsSystemUtil.getCmsSiteTempletPath(sit, xiaoyaoConfig.getWeb().getUploadPath()));
        return array;
    }

    @GetMapping("/templet")
    public String templet(HttpServletRequest request) {
        String templetpath = request.getParameter("templetpath");
        String path = "root";// 默认路径
        String file = "";
        // Splits templetpath at the last "/" into directory and file name. "a/b/index.html" gives
        // path "a/b" and file "index.html". "index.html" or "/index.html" (slash at index 0) keeps
        // path "root" and uses the whole value as the file. A blank value yields "root" and "".
        if (StringUtils.isNotBlank(templetpath)) {
            // Logs the position of the last slash, not the path itself.
            log.info("templetpath url is:" + templetpath.lastIndexOf("/"));
            if (templetpath.lastIndexOf("/") > 0) {
                path = templetpath.substring(0, templetpath.lastIndexOf("/"));
                file = templetpath.substring((templetpath.lastIndexOf("/") + 1), templetpath.length());
            } else {
                file = templetpath;
            }
        }
        log.info("path=" + path);
        log.info("file=" + file);
        request.setAttribute("path", path);
        request.setAttribute("file", file);
        return "/backstage/cms/sitchannel/templet";
    }

    /**
     * 保存
     *
     * @param response
     * @param request
     * @return
     */
    @PostMapping("/saveSitchannel/{sitid}")
    @ResponseBody
    public ResultVo saveSitchannel(@PathVariable("sitid") String sitid, HttpServletResponse response, HttpServletRequest request, Sitchannel tab, @RequestParam(value = "imagefile", required = false) MultipartFile imagefile) {
        // The image is optional. When present, its content type must appear in SYSTEM_IMG_SUFFIX,
        // or the request is rejected before anything is saved.
        if (null != imagefile && !imagefile.isEmpty()) {
            log.info("file.getContentType()==" + imagefile.getContentType());
            if (!SystemConstants.SYSTEM_IMG_SUFFIX.contains(imagefile.getContentType())) {
                return ResultVoUtil.error("失败。文件类型不正确");
            }

            String filepath = CmsSystemUtil.getCmsSiteImagePath(sitid);
            ResultVo rs = UploadSpringUtil.springUpload(imagefile, xiaoyaoConfig, filepath, ftperrorService);
            // Only an "OK" upload result sets channelimg, from the result's other message. A null
            // or failed result leaves channelimg as bound from the form, and the save still goes
            // ahead.
            if (null != rs && rs.getCode().equals("OK")) {
                tab.setChannelimg(rs.getOtherMessage().toString());
            }
        }
        boolean isok = false;
        // A blank sitid skips the save, so isok stays false and an error is returned.
        if (StringUtils.isNotBlank(sitid)) {
            tab.setSitid(Long.decode(sitid));
            // parentid must be bound, since it is dereferenced here. "0" marks a top-level
            // channel: channelpath "news" with separator "/" gives "news/". Otherwise the value
            // returned by selectParentChannel for the parent is prefixed; if that is "news/",
            // channelpath "sports" gives "news/sports/". File.separator is "\" on Windows.
            if ("0".equals(tab.getParentid().toString())) {
                tab.setChannelpathparent(tab.getChannelpath() + File.separator);
            } else {
                tab.setChannelpathparent(sitchannelservice.selectParentChannel(tab.getParentid().toString()) + tab.getChannelpath() + File.separator);
            }
            isok = sitchannelservice.save(tab);
        }
        if (isok) {
            return ResultVoUtil.success();
        } else {
            return ResultVoUtil.error();
        }
    }

    @GetMapping("/toEditSitchannel/{channelid}")
    public String toEditSitchannel(@PathVariable("channelid") String channelid, HttpServletResponse response, HttpServletRequest request) {
        // Only the id reaches the edit view; the channel itself is served separately by getdata.
        request.setAttribute("channelid", channelid);
        return "/backstage/cms/sitchannel/edit";
    }

    @GetMapping("/getdata/{channelid}")
    @ResponseBody
    public ResultVo<Sitchannel> getdata(@PathVariable("channelid") String channelid, HttpServletResponse response, HttpServletRequest request) {
        // Uses the same Long.decode parsing rules as showTemplet, so hex and leading-zero ids are
        // read as such.
        Sitchannel dto = sitchannelservice.selectDtoById(Long.decode(channelid));
        return ResultVoUtil.success(dto);
    }

    /**
     * 修改
     *
     * @param response
     * @param request
     * @return
     */
    @PostMapping("/editSitchannel")
    @ResponseBody
    public ResultVo editSitchannel(HttpServletResponse response, HttpServletRequest request, Sitchannel tab, @RequestParam(value = "imagefile", required = false) MultipartFile imagefile) {
        if (null != imagefile && !imagefile.isEmpty()) {
            log.info("file.getContentType()==" + imagefile.getContentType());
            if (!SystemConstants.SYSTEM_IMG_SUFFIX.contains(imagefile.getContentType())) {
                return ResultVoUtil.error("失败。文件类型不正确");
            }

            // There is no site path segment here, so the image directory comes from the form-bound
            // sitid, which must be present when an image is uploaded.
            String filepath = CmsSystemUtil.getCmsSiteImagePath(tab.getSitid().toString());
            ResultVo rs = UploadSpringUtil.springUpload(imagefile, xiaoyaoConfig, filepath, ftperrorService);
            if (null != rs && rs.getCode().equals("OK")) {
                tab.setChannelimg(rs.getOtherMessage().toString());
            }
        }
        // channelpathparent is recomputed exactly as in saveSitchannel, so a changed parentid or
        // channelpath is reflected in the stored path.
        if ("0".equals(tab.getParentid().toString())) {
            tab.setChannelpathparent(tab.getChannelpath() + File.separator);
        } else {
            tab.setChannelpathparent(sitchannelservice.selectParentChannel(tab.getParentid().toString()) + tab.getChannelpath() + File.separator);
        }
        boolean isok = sitchannelservice.updateById(tab);
        if (isok) {
            return ResultVoUtil.success();
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * 删除
     */
    @GetMapping("/deloneSitchannel")
    @ResponseBody
    public ResultVo deloneSitchannel(HttpServletResponse response, HttpServletRequest request, @RequestParam("id") String id) {
        // The single id goes through the same multi-delete service method. Success requires at
        // least one affected row.
        int isok = sitchannelservice.deleteByIdMore(id);
        if (isok > 0) {
            return ResultVoUtil.success();
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * 多个删除
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/delmoreSitchannel")
    @ResponseBody
    public ResultVo delMoreSitchannel(HttpServletResponse response, HttpServletRequest request) {
        // The "id" parameter is passed through as is, and a missing one reaches deleteByIdMore as
        // null. How several ids are separated is decided by that method.
        String ids = request.getParameter("id");
        int isok = sitchannelservice.deleteByIdMore(ids);
        if (isok > 0) {
            return ResultVoUtil.success();
        } else {
            return ResultVoUtil.error();
        }
    }
}
