/*
 * Backstage CRUD endpoints for a site's links, split by stype: 1 for dropdown entries, 2 for image
 * links and 3 for text links. Page handlers return view names, either passing resourceid through
 * or loading one link by id into the "sitelink" request attribute. Data handlers first resolve the
 * current site from the request and the session user's site list, and return an error result when
 * that yields null. List handlers then filter by that site and a fixed stype, save handlers stamp
 * them onto the bound link, and edit and delete handlers first check that the stored link belongs
 * to one of the user's sites. Image handlers also push an uploaded file through UploadSpringUtil
 * before saving.
 */
package cn.priroto.xiaoyao.cms.controller;

import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.cms.dataobject.Sitelink;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SitelinkService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.util.UUIDUtils;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.upload.upload.UploadSpringUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * Sitelink 前端控制器
 * </p>
 *
 */
@Controller
@RequestMapping("/backstage/cms/Sitelink")
public class SitelinkController extends BaseController {

    /**
     * 日志输出
     */
    private Logger log = LoggerFactory.getLogger(SitelinkController.class);

    /**
     * Reads, counts, saves, updates and deletes Sitelink rows; also supplies the owner lookup used
     * by the delete check.
     */
    @Autowired
    private SitelinkService sitelinkservice; // 网站链接

    /**
     * Supplies the session user whose site list scopes every list, save, check, edit and delete
     * handler.
     */
    @Autowired
    private UserService userService; // 用户管理

    /**
     * listSit(user) gives the sites the user may work on; CmsSystemUtil picks the current site
     * from it or tests membership against it.
     */
    @Autowired
    private SitService sitservice; // 网站管理

    /**
     * Passed through to UploadSpringUtil.springUpload by both image handlers together with
     * xiaoyaoConfig.
     */
    @Autowired
    private FtperrorService ftperrorService; // 上传文件错误记录

    /**
     * Upload settings handed to UploadSpringUtil.springUpload when an image link is saved or
     * edited.
     */
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;
    /**
     * ***************************************************************************************************************
     * 跳转主列表页面
     * ***************************************************************************************************************
     */
    /**
     * 跳转Combox列表页面
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/showlinkcmobx")
    public String toListSitelink(HttpServletResponse response, HttpServletRequest request) {
        // The three list pages only differ in view name; resourceid is relayed unchanged as a
        // request attribute so the view can use it, and is null when absent.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);

        return "/backstage/cms/sitelink/comboxlist";
    }

    /**
     * 跳转图片列表页
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/showlinkimg")
    public String showlinkimg(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);

        return "/backstage/cms/sitelink/imglist";
    }

    /**
     * 跳转文字链接列表
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/showlinkwords")
    public String showlinkwords(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);

        return "/backstage/cms/sitelink/wordslist";
    }

    /**
     * ***************************************************************************************************************
     * 列表
     * ***************************************************************************************************************
     */
    /**
     * 展示combobox列表
     *
     * @param request
     * @param response
     * @param paramterPage
     * @return
     */
    @GetMapping("/listlinkcombox")
    @ResponseBody
    public ResultVo<IPage<Sitelink>> listlinkcombox(HttpServletRequest request, HttpServletResponse response, ParamterPage paramterPage) {
        // 网站Id
        User user = userService.getSessionUser(request);
        // A null site id, whatever CmsSystemUtil decides, sends the caller to the error branch
        // without any query.
        Long sitid = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user));

        if (null != sitid) {
            //  1：实体类的类型由请求页面选择， 2：根据输入框输入的内容构造过滤类
            SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
            // Site and type equality are added after the user's search_ filters, so the result
            // stays inside the current site and the dropdown type whatever filters the page sends.
            searchQuery.addEqual("siteid", sitid.toString());
            // Type 1 is the dropdown kind, matching setStype(1) in saveScomboxlink; the image and
            // text lists use "2" and "3".
            searchQuery.addEqual("stype", "1");

            // 3: 生成过滤条件
            QueryWrapper<Sitelink> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, new Sitelink());

            // 4：设置排序
            String orderColumn = request.getParameter("iSortCol_0");
            // Sorting follows the DataTables parameters: iSortCol_0 is the column index,
            // mDataProp_<index> its property name, sSortDir_0 the direction.
            String sSortDir_0 = request.getParameter("sSortDir_0");
            if (StringUtils.isNoneBlank(sSortDir_0)) {
                // Despite its name, orderDir holds the property name; for example iSortCol_0=2,
                // mDataProp_2=title, sSortDir_0=desc passes "title" and "desc" to the wrapper.
                String orderDir = request.getParameter("mDataProp_" + orderColumn);

                // Skipped when no direction is sent, so the page then comes back in whatever order
                // the query gives.
                SearchQueryFormat.queryStringFormat(queryWrapper, orderDir, sSortDir_0);
            }
            // 5：查询结果
            IPage iPage = sitelinkservice.selectSearchListPage(paramterPage, queryWrapper);
            // The page object is built from the paging fields bound into paramterPage together
            // with the filters and sort above.
            return ResultVoUtil.success(iPage);
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * 展示图片链接列表
     *
     * @param request
     * @param response
     * @param paramterPage
     * @return
     */
    @GetMapping("/listlinkimg")
    @ResponseBody
    public ResultVo<IPage<Sitelink>> listlinkimg(HttpServletRequest request, HttpServletResponse response, ParamterPage paramterPage) {
        // 网站Id
        User user = userService.getSessionUser(request);
        // Same site resolution and query building as listlinkcombox; only the stype filter
        // differs.
        Long sitid = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user));

        if (null != sitid) {
            //  1：实体类的类型由请求页面选择， 2：根据输入框输入的内容构造过滤类
            SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
            searchQuery.addEqual("siteid", sitid.toString());
            // Type 2 is the image kind, matching setStype(2) in saveimglink.
            searchQuery.addEqual("stype", "2");

            // 3: 生成过滤条件
            QueryWrapper<Sitelink> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, new Sitelink());

            // 4：设置排序
            String orderColumn = request.getParameter("iSortCol_0");
            String sSortDir_0 = request.getParameter("sSortDir_0");
            if (StringUtils.isNoneBlank(sSortDir_0)) {
                String orderDir = request.getParameter("mDataProp_" + orderColumn);

                SearchQueryFormat.queryStringFormat(queryWrapper, orderDir, sSortDir_0);
            }
            // 5：查询结果
            IPage iPage = sitelinkservice.selectSearchListPage(paramterPage, queryWrapper);
            return ResultVoUtil.success(iPage);
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * 展示文字链接列表
     *
     * @param request
     * @param response
     * @param paramterPage
     * @return
     */
    @GetMapping("/listlinkwords")
    @ResponseBody
    public ResultVo<IPage<Sitelink>> listlinkwords(HttpServletRequest request, HttpServletResponse response, ParamterPage paramterPage) {
        // 网站Id
        User user = userService.getSessionUser(request);
        // Same flow as the other two list handlers, with the stype filter set to text links.
        Long sitid = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user));

        if (null != sitid) {
            //  1：实体类的类型由请求页面选择， 2：根据输入框输入的内容构造过滤类
            SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
            searchQuery.addEqual("siteid", sitid.toString());
            // Type 3 is the text kind, matching setStype(3) in savewordslink.
            searchQuery.addEqual("stype", "3");

            // 3: 生成过滤条件
            QueryWrapper<Sitelink> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, new Sitelink());

            // 4：设置排序
            String orderColumn = request.getParameter("iSortCol_0");
            String sSortDir_0 = request.getParameter("sSortDir_0");
            if (StringUtils.isNoneBlank(sSortDir_0)) {
                String orderDir = request.getParameter("mDataProp_" + orderColumn);

                SearchQueryFormat.queryStringFormat(queryWrapper, orderDir, sSortDir_0);
            }
            // 5：查询结果
            IPage iPage = sitelinkservice.selectSearchListPage(paramterPage, queryWrapper);
            return ResultVoUtil.success(iPage);
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * ***************************************************************************************************************
     * 唯一性验证
     * ***************************************************************************************************************
     */
    /**
     * 验证链接地址是否唯一
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/havepagemake")
    @ResponseBody
    public ResultVo havePagemake(HttpServletResponse response, HttpServletRequest request) {
        User user = userService.getSessionUser(request);
        // Without a resolvable site, the check answers the same as "not taken".
        Long sitid = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user));
        if (null == sitid) {
            return ResultVoUtil.error("失败！");
        }
        String pagemake = request.getParameter("pagemake");
        String linkid = request.getParameter("linkid"); // 链接id 编辑时需要验证非当前链接

        // The count is scoped to the current site, so the same pagemake may exist on other sites.
        int isok = sitelinkservice.havePagemake(sitid.toString(), pagemake, linkid);
        // A success result means the pagemake is already used; e.g. a count of 1 returns
        // success("已经存在！").
        if (isok > 0) {
            return ResultVoUtil.success("已经存在！");
        }
        // A count of zero, meaning the value is free, is reported through the error result.
        return ResultVoUtil.error("失败！");
    }

    /**
     * ***************************************************************************************************************
     * 跳转添加页面
     * ***************************************************************************************************************
     */
    /**
     * 展示下拉列表添加
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/showScomboxlink")
    public String showScomboxlink(HttpServletResponse response, HttpServletRequest request) {
        // The add pages carry no data; site and type are set only when the form is posted.
        return "/backstage/cms/sitelink/comboxadd";
    }

    /**
     * 展示图片链接添加
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/showSimglink")
    public String showSimglink(HttpServletResponse response, HttpServletRequest request) {

        return "/backstage/cms/sitelink/imgadd";
    }

    /**
     * 展示文字链接添加
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/showSwordslink")
    public String showSwordslink(HttpServletResponse response, HttpServletRequest request) {

        return "/backstage/cms/sitelink/wordsadd";
    }

    /**
     * ***************************************************************************************************************
     * 执行添加
     * ***************************************************************************************************************
     */

    /**
     * 保存下拉列表
     * @param response
     * @param request
     * @param tab
     * @return
     */
    @PostMapping("/saveScomboxlink")
    @ResponseBody
    public ResultVo saveScomboxlink(HttpServletResponse response, HttpServletRequest request, Sitelink tab) {
        User user = userService.getSessionUser(request);
        // The site comes from the session and request, never from the posted form, so the bound
        // siteid is overwritten below.
        Long sitid = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user));
        if (null == sitid) {
            return ResultVoUtil.error();
        }
        // Overwriting siteid and stype after binding means a posted siteid or stype field has no
        // effect on the saved row.
        tab.setSiteid(sitid);
        tab.setStype(1);// 下拉列表

        // save returns false when nothing was inserted, which maps to the error result.
        boolean isok = sitelinkservice.save(tab);

        if (isok) {
            return ResultVoUtil.success();
        } else {
            return ResultVoUtil.error();
        }

    }

    /**
     * 保存图片连接
     * @param file
     * @param response
     * @param request
     * @param tab
     * @return
     * @throws IOException
     */
    @PostMapping("/saveimglink")
    @ResponseBody
    public ResultVo saveimglink( @RequestParam(value = "file", required = false) MultipartFile file,HttpServletResponse response, HttpServletRequest request,Sitelink tab) throws IOException {
        User user = userService.getSessionUser(request);
        // Site is resolved before any upload so nothing is written to storage for a request with
        // no site.
        Long sitid = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user));
        if(null == sitid){
            return ResultVoUtil.error("失败。");
        }
        // The file is optional; without one the link is saved with whatever image value was bound
        // from the form.
        if(null != file && !file.isEmpty()){
            // The check is on the MIME type the client declared, e.g. "image/png", tested against
            // SYSTEM_IMG_SUFFIX, not on the file name or its bytes.
            if(!SystemConstants.SYSTEM_IMG_SUFFIX.contains(file.getContentType())){
                return ResultVoUtil.error("失败。文件类型不正确");
            }
            // A new link has no id yet, so a fresh UUID names the image under the site's
            // link-image path.
            String filepath = CmsSystemUtil.getCmsSiteLinlImagePath(sitid.toString(), UUIDUtils.getUUID());
            // The upload result's code decides success; its otherMessage carries the stored image
            // reference.
            ResultVo rs = UploadSpringUtil.springUpload(file, xiaoyaoConfig, filepath, ftperrorService);
            // A null result or any code other than "OK" aborts before the row is saved.
            if(null != rs && rs.getCode().equals("OK")){
                tab.setImage(rs.getOtherMessage().toString());
            } else {
                return ResultVoUtil.error("失败！上传图片不正确！");
            }
        }

        // As in the other save handlers, site and type are set after binding so form values for
        // them are ignored.
        tab.setSiteid(sitid);
        tab.setStype(2);// 图片链接
        boolean isok = sitelinkservice.save(tab);
        if (isok) {
            return ResultVoUtil.success("成功！");
        } else {
            // The same message as an upload failure is returned even when only the insert failed.
            return ResultVoUtil.error("失败！上传图片不正确！");
        }

    }

    /**
     * 保存文字链接
     * @param response
     * @param request
     * @param tab
     * @return
     */
    @PostMapping("/savewordslink")
    @ResponseBody
    public ResultVo savewordslink(HttpServletResponse response, HttpServletRequest request, Sitelink tab) {
        User user = userService.getSessionUser(request);
        // Same flow as saveScomboxlink with the text-link type.
        Long sitid = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user));
        if (null == sitid) {
            return ResultVoUtil.error();
        }
        tab.setSiteid(sitid);
        tab.setStype(3);// 文字链接

        boolean isok = sitelinkservice.save(tab);
        if (isok) {
            return ResultVoUtil.success();
        } else {
            return ResultVoUtil.error();
        }

    }

    /**
     * ***************************************************************************************************************
     * 跳转编辑
     * ***************************************************************************************************************
     */

    /**
     * 跳转编辑Combobox页
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/showEcomboxlink")
    public String toEditSitelink(HttpServletResponse response, HttpServletRequest request) {

        // 传递给页面数据
        String id = request.getParameter("id");
        // Long.decode accepts decimal, "0x" hex and "#" forms; a missing id throws
        // NullPointerException and a malformed one NumberFormatException, both before the view is
        // chosen.
        Sitelink dto = sitelinkservice.selectDtoById(Long.decode(id));
        request.setAttribute("sitelink", dto);

        // 页面转向
        return "/backstage/cms/sitelink/comboxedit";
    }

    /**
     * 编辑图片链接
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("/showEimglink")
    public String showEimglink(HttpServletResponse response, HttpServletRequest request) {

        String id = request.getParameter("id");
        // Same loading as the dropdown edit page; no ownership check is done before the link is
        // placed in the request.
        Sitelink dto = sitelinkservice.selectDtoById(Long.decode(id));
        request.setAttribute("sitelink", dto);

        return "/backstage/cms/sitelink/imgedit";
    }

    /**
     * 编辑文字链接
     *
     * @param response
     * @param request
     * @return
     */

    @GetMapping("/showEwordslink")
    public String showEwordslink(HttpServletResponse response, HttpServletRequest request) {
        String id = request.getParameter("id");
        // Same loading as the other edit pages, rendered with the text-link view.
        Sitelink dto = sitelinkservice.selectDtoById(Long.decode(id));
        request.setAttribute("sitelink", dto);

        return "/backstage/cms/sitelink/wordsedit";
    }

    /**
     * ***************************************************************************************************************
     * 执行编辑
     * ***************************************************************************************************************
     */
    /**
     * 执行下拉列表及文字链接编辑
     *
     * @param response
     * @param request
     * @param tab
     * @return
     */
    @PostMapping("/editSitelink")
    @ResponseBody
    public ResultVo editSitelink(HttpServletResponse response, HttpServletRequest request, Sitelink tab) {

        boolean isok = false;
        User user = userService.getSessionUser(request);
        // The stored row, not the posted one, decides ownership, so a form cannot claim a site it
        // does not belong to.
        Sitelink oldtab = sitelinkservice.selectDtoById(tab.getId());
        // haveCmsSite tests the stored siteid against the user's sites; an unknown id or a foreign
        // site leaves isok false and yields an error.
        if (null != oldtab && CmsSystemUtil.haveCmsSite(sitservice.listSit(user), oldtab.getSiteid())) {
            //编辑时不允许修改siteid、阻止页面修改不允许编辑字段
            tab.setSiteid(oldtab.getSiteid());
            // Both are copied from the stored row after binding, so an edit can never move a link
            // to another site or change its kind.
            tab.setStype(oldtab.getStype());

            // Only reached for an owned link; any other field bound from the form is passed to
            // updateById.
            isok = sitelinkservice.updateById(tab);
        }
        if (isok) {
            return ResultVoUtil.success();
        }
        return ResultVoUtil.error();
    }

    /**
     * 执行图片链接表单
     *
     * @param response
     * @param request
     * @param tab
     * @return
     */
    @PostMapping("/editimglink")
    @ResponseBody
    public ResultVo editimglink( @RequestParam(value = "file", required = false) MultipartFile file,HttpServletResponse response, HttpServletRequest request,Sitelink tab) throws IOException {
        // Ownership is checked against the stored row exactly as in editSitelink before any file
        // is handled.
        boolean isok = false;
        Sitelink oldtab = sitelinkservice.selectDtoById(tab.getId());
        if (null != oldtab && CmsSystemUtil.haveCmsSite(sitservice.listSit(userService.getSessionUser(request)), oldtab.getSiteid())) {
            // With no new file the stored image is kept, so an edit form that omits the image does
            // not clear it.
            if(null != file && !file.isEmpty()){
                // The declared content type is tested the same way as in saveimglink.
                if(!SystemConstants.SYSTEM_IMG_SUFFIX.contains(file.getContentType())){
                    return ResultVoUtil.error("失败。文件类型不正确");
                }
                // The image path is derived from the link id instead of a UUID, so each upload for
                // one link uses the same file name under its site.
                String filepath = CmsSystemUtil.getCmsSiteLinlImagePath(oldtab.getSiteid().toString(), tab.getId().toString());
                ResultVo rs = UploadSpringUtil.springUpload(file, xiaoyaoConfig, filepath, ftperrorService);
                // When the result is not "OK", the image value bound from the request stays in tab
                // and the update still runs.
                if(null != rs && rs.getCode().equals("OK")){
                    tab.setImage(rs.getOtherMessage().toString());
                }
            }else{
                tab.setImage(oldtab.getImage());
            }
            //编辑时不允许修改siteid、阻止页面修改不允许编辑字段
            tab.setSiteid(oldtab.getSiteid());
            // As in editSitelink, the stored site and type replace any posted values.
            tab.setStype(oldtab.getStype());

            isok = sitelinkservice.updateById(tab);
        }
        if (isok) {
            return ResultVoUtil.success("成功！");
        } else {
            // Returned both for a foreign or unknown link and for a failed update.
            return ResultVoUtil.error("失败！上传图片不正确！");
        }
    }


    /*****************************************************************************************************************
     * 删除
     *****************************************************************************************************************/
    /**
     * 单个删除
     *
     * @return
     */
    @GetMapping("/deloneSitelink")
    @ResponseBody
    public ResultVo deloneSitelink(HttpServletResponse response, HttpServletRequest request, @RequestParam("id") String id) {
        // Checked before deleting, so an id belonging to another site, or an unknown id, rejects
        // the whole request.
        if (!ownLinks(request, id)) {
            return ResultVoUtil.error();
        }
        // A single id goes through the same comma-list delete as the multi-delete; a count of zero
        // rows maps to an error.
        int isok = sitelinkservice.deleteByIdMore(id);
        if (isok > 0) {
            return ResultVoUtil.success();
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * 多个删除
     *
     * @return
     */
    @GetMapping("/delmoreSitelink")
    @ResponseBody
    public ResultVo delMoreSitelink(HttpServletResponse response, HttpServletRequest request) {
        // id is a comma-separated list here, e.g. "12,15".
        String ids = request.getParameter("id");
        // A blank list is rejected up front; otherwise ownLinks must accept every id before any
        // row is removed.
        if (StringUtils.isBlank(ids) || !ownLinks(request, ids)) {
            return ResultVoUtil.error();
        }
        // Success only needs a positive count, so a count lower than the number of ids still
        // returns success.
        int isok = sitelinkservice.deleteByIdMore(ids);
        if (isok > 0) {
            return ResultVoUtil.success();
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * Every id of the comma list names a link of one of the user's sites.
     */
    private boolean ownLinks(HttpServletRequest request, String ids) {
        // The lookup maps each link id to its stored siteid, or to null when no such link exists,
        // so a missing link does not throw here and is left for haveCmsSites to judge.
        return CmsSystemUtil.haveCmsSites(sitservice.listSit(userService.getSessionUser(request)), ids,
                linkid -> Optional.ofNullable(sitelinkservice.selectDtoById(linkid)).map(Sitelink::getSiteid).orElse(null));
    }


}
