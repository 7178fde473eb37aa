/*
 * Serves the JSON endpoints behind back-office user administration: paged and filtered user lists,
 * creating and editing users with an optional avatar, role and tenant assignment, deletion,
 * password reset and change, and the menu trees and toolbar buttons shown to the logged-in user.
 * Most handlers find the caller the same way. The request token gives a UserToken, its token id
 * looks up an AdminUserModel in the token cache, and that model's user either drives the query or
 * fills the audit fields. Save and edit write the user through UserService first, and they sync
 * tenant links only when that write reports at least one affected row. Avatar cropping is a
 * separate endpoint that stores, optionally scales, and cuts an image, then returns the relative
 * path of the cut file.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.admin.dataobject.Resources;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.ResourcesService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.admin.service.UserTenantService;
import cn.priroto.xiaoyao.admin.vo.UserWebVO;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.ImageUtils;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.StringUtils;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.framework.security.model.AdminUserModel;
import cn.priroto.xiaoyao.upload.upload.UploadSpringUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.shaded.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 用户的Controller
 */
@RestController
@RequestMapping("/backstage/admin/user")
public class UserController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Resource
    private UserService userService;
    @Resource
    private UserTokenService userTokenService;
    @Resource
    private ResourcesService resourcesService;
    /**
     * Supplies the upload root path and the web settings read by the password-check endpoint.
     */
    @Resource
    private XiaoyaoConfig xiaoyaoConfig;
    /**
     * Handed to every UploadSpringUtil.springUpload call in this class.
     */
    @Resource
    private FtperrorService ftperrorService;

    @Resource
    private UserTenantService userTenantService;

    /**
     * 用户(人员)列表
     *
     * @param paramterPage 分页处理
     * @param request      Request
     * @param response     Response
     * @return 用户列表
     */
    @GetMapping("/list")
    public ResultVo<IPage<User>> listUser(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Request parameters whose names start with "search_" become a SearchQuery. The session
        // user and the "u." prefix are passed to SearchQueryFormat, so the generated conditions
        // are qualified with that prefix, like the explicit ne on u.ID below.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        User user = userService.getSessionUser(request);

        QueryWrapper<User> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, user, "u.");
        //不要查自己
        queryWrapper.ne("u.ID", user.getId());
        // The returned page carries both the records and the paging totals, and it is sent back
        // whole.
        IPage<User> page = this.userService.selectSearchListPage(paramterPage, queryWrapper);
        List<User> userList = page.getRecords();

        return ResultVoUtil.success(page);
    }

    @GetMapping("/listsearch")
    public ResultVo<List<User>> listsearch(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {

        // Two modes follow: filter by department when deptid is given, otherwise match by username
        // or mobile. Both modes keep only enabled, non-system users and exclude the admin and
        // demo_user login names.
        String userName = request.getParameter("username");
        String mobile = request.getParameter("mobile");
        String deptid = request.getParameter("deptid");

        User user = userService.getSessionUser(request);

        QueryWrapper<User> queryWrapper = new QueryWrapper<User>();

        // Without deptid, the username needs at least two characters and the mobile at least ten.
        // Failing either guard returns a success with no data, not an error. For example, username
        // "L" stops here, while "Li" with an 11-digit mobile goes on to the query.
        if (StringUtils.isBlank(deptid)) {
            if (StringUtils.isBlank(userName) || userName.length() < 2) {
                return ResultVoUtil.success();
            }
            if (StringUtils.isBlank(mobile) || mobile.length() < 10) {
                return ResultVoUtil.success();
            }
            // The two equalities are wrapped in and(...) so that the OR stays grouped. Otherwise
            // the ne/eq filters appended below would bind only to the mobile branch.
            queryWrapper.and(w -> w.eq("u.USERNAME", userName).or().eq("MOBILE", mobile));
        } else {
            // deptid must parse as a long, so non-numeric text throws NumberFormatException out of
            // the handler. Values below 10000 return an empty success: "42" runs no query, while
            // "10001" filters on uo.DEPARTID.
            if (Long.parseLong(deptid) < 10000) {
                //有部门查询部门,deptid不对就返回个空。
                return ResultVoUtil.success();
            }
            queryWrapper.eq("uo.DEPARTID", deptid);
        }
        // These filters are ANDed after whichever mode-specific condition was built above.
        queryWrapper.ne("u.LOGINNAME", "admin");
        queryWrapper.ne("u.LOGINNAME", "demo_user");
        queryWrapper.eq("u.ENABLED", 1);
        queryWrapper.ne("u.ISSYS", 1);
        List<User> userList = this.userService.selectSearchList(queryWrapper);

        return ResultVoUtil.success(userList);
    }

    /**
     * 前台切换到模块调用后台的url
     *
     * @param request Request
     * @return
     */
    @GetMapping("/resourceTree")
    @ResponseBody
    public ResultVo showResourceMethod(HttpServletRequest request) {

        // The token from the request resolves to a UserToken, whose token id keys the cached
        // AdminUserModel. The same lookup recurs in save, edit, detail, rootnav, rootnavmob and
        // toolsbarOperation.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        AdminUserModel adminUserModel = (AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        cn.priroto.xiaoyao.common.base.vo.User user = adminUserModel.getUser();
        // The method tree is built from the full resource map and this user only when the cached
        // model holds a user. Otherwise the handler returns an error.
        if (null != user) {
            //所有资源
            Map<Long, List<Resources>> resourceMap = resourcesService.getResource();
            return ResultVoUtil.success(resourcesService.getResourceMethodTree(resourceMap, user));
        }
        return ResultVoUtil.error("失败。");
    }

    @PostMapping("/save")
    public ResultVo saveUser(HttpServletResponse response, HttpServletRequest request, User tab
            , @RequestParam(value = "imgUsericon", required = false) MultipartFile imgUsericon) throws IOException {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));

        tab.setCreatedate(System.currentTimeMillis());

        AdminUserModel adminUserModel = (AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        // The cached user is the common vo type. BeanUtil copies its matching properties into an
        // admin User so that its login name can fill createuser.
        User loginUser = BeanUtil.copyProperties(adminUserModel.getUser(), User.class);
        // Login names must be unique. A taken name rejects the request before any file is uploaded
        // or any row is written.
        if (userService.haveLoginname(tab.getLoginname())) {
            return ResultVoUtil.error("失败。，当前账号已经存在");
        }
        //================================================== 文件上传
        String filepat = SystemConstants.PROJECT_USER_IMPOER_PATH;
        // The avatar is optional and its extension comes from the client file name. For example,
        // "me.png" is stored as "<current millis>_c.png". If the upload result is null or its code
        // is not "OK", usericon keeps whatever value the request bound, and saving continues.
        if (null != imgUsericon && !imgUsericon.isEmpty()) {
            String fileType = FilenameUtils.getExtension(imgUsericon.getOriginalFilename());
            String fileName = System.currentTimeMillis() + "_c." + fileType;
            ResultVo rs = UploadSpringUtil.springUpload(imgUsericon, xiaoyaoConfig, filepat, fileName, ftperrorService);
            if (null != rs && rs.getCode().equals("OK")) {
                // This stores the upload result's otherMessage as the icon value, whereas
                // uploadusericon reads getMessage as a file path.
                tab.setUsericon(rs.getOtherMessage().toString());
            }
        }
        tab.setCreateuser(loginUser.getLoginname());
        tab.setCreatedate(System.currentTimeMillis());
        // getParameterValues returns null when no rolesid field was sent, and that null is passed
        // to save unchanged.
        String[] rolesid = request.getParameterValues("rolesid");
        int isok = this.userService.save(tab, rolesid);
        // Tenant sync runs only after save reports affected rows. It reads the user's id from tab
        // after save returns, so the new row's id must be on tab by then.
        if (isok > 0) {
            //租户用户同步
            String[] tenantselect = request.getParameterValues("tenantselect");
            // tenantselect is null when the form sent no tenant choices.
            this.userTenantService.saveUserTenant(tenantselect, tab.getId(), loginUser);
        } else {
            return ResultVoUtil.error();
        }
        return ResultVoUtil.success();
    }

    @PostMapping("/edit")
    public ResultVo editUser(HttpServletResponse response,
                           HttpServletRequest request,
                           @RequestParam(value = "imgUsericon", required = false) MultipartFile imgUsericon, User tab) throws IOException {

        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));

        // This uniqueness check excludes the user's own id, so keeping the same login name passes.
        // tab.getId() must be present, or toString throws before anything else runs.
        if (userService.haveLoginname(tab.getLoginname(), tab.getId().toString())) {
            return ResultVoUtil.error("失败。，当前账号已经存在");
        }

        AdminUserModel adminUserModel = (AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        cn.priroto.xiaoyao.common.base.vo.User userVo = adminUserModel.getUser();
        User loginUser = BeanUtil.copyProperties(userVo, User.class);

        //================================================== 文件上传
        String filepat = SystemConstants.PROJECT_USER_IMPOER_PATH;
        // This is the same optional upload as in save. Without a file, usericon keeps the value
        // bound from the request.
        if (null != imgUsericon && !imgUsericon.isEmpty()) {
            String fileType = FilenameUtils.getExtension(imgUsericon.getOriginalFilename());
            String fileName = System.currentTimeMillis() + "_c." + fileType;
            ResultVo rs = UploadSpringUtil.springUpload(imgUsericon, xiaoyaoConfig, filepat, fileName, ftperrorService);
            if (null != rs && rs.getCode().equals("OK")) {
                tab.setUsericon(rs.getOtherMessage().toString());
            }
        }

        // The audit fields record who edited the user and when, in epoch milliseconds.
        tab.setUpdateuser(loginUser.getLoginname());
        tab.setUpdatetime(System.currentTimeMillis());
        String[] rolesid = request.getParameterValues("rolesid");
        int isok = this.userService.editUser(tab, rolesid);
        // As in save, tenant links are re-synced only when editUser reports at least one affected
        // row.
        if (isok > 0) {
            //租户用户同步
            String[] tenantselect = request.getParameterValues("tenantselect");
            this.userTenantService.saveUserTenant(tenantselect, tab.getId(), loginUser);
        } else {
            return ResultVoUtil.error();
        }
        return ResultVoUtil.success();

    }

    @GetMapping("/getdata/{id}")
    @ResponseBody
    public ResultVo getdateUser(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException {
        // A missing row gives a plain error, not an empty success.
        User dto = userService.findById(id);
        if (null != dto) {
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }

    /**
     * 批量删除
     *
     * @param response Response
     * @param request  Request
     * @return 删除条数
     * @throws IOException 错误
     */
    @GetMapping("/delmore")
    @ResponseBody
    public ResultVo delMoreUser(HttpServletResponse response, HttpServletRequest request) throws IOException {
        String ids = request.getParameter("id");
        // The raw id parameter is handed to deleteMore, which decides how several ids are encoded
        // in it. Success means at least one row was affected.
        int isok = this.userService.deleteMore(ids);
        return isok > 0 ? ResultVoUtil.success() : ResultVoUtil.error();
    }

    /**
     * @Description: 用户信息
     */
    @GetMapping(value = "/detail")
    @ResponseBody
    public ResultVo<UserWebVO> showDetail(HttpServletRequest request, HttpServletResponse response) {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        AdminUserModel adminUserModel = (AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        cn.priroto.xiaoyao.common.base.vo.User user = adminUserModel.getUser();
        if (null != user) {
            UserWebVO userWebVO = new UserWebVO();
            // Spring copies the properties whose names match from the cached user into UserWebVO,
            // so only the fields that UserWebVO declares reach the client.
            BeanUtils.copyProperties(user, userWebVO);
            return ResultVoUtil.success(userWebVO);
        }
        return ResultVoUtil.error("失败。");
    }

    /**
     * @Description: 登录后显示的主页面的模块 目录 图标 名称
     */
    @GetMapping(value = "/rootnav")
    @ResponseBody
    public ResultVo showUserRootNav(HttpServletRequest request) {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        AdminUserModel adminUserModel = (AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        cn.priroto.xiaoyao.common.base.vo.User user = adminUserModel.getUser();
        if (null != user) {
            //所有的
            Map<Long, List<Resources>> resourceMap = resourcesService.getResource();

            //去掉某些模块的某些资源
            resourceMap = resourcesService.selectRemoveOtherShow(resourceMap);
            //显示角色的
            return ResultVoUtil.success(resourcesService.selectListByRolesTree(resourceMap, user));
        }
        return ResultVoUtil.error("失败。");
    }

    /**
     * @Description: 手机端模块列表
     */
    @GetMapping(value = "/rootnavmob")
    @ResponseBody
    public ResultVo showUserRootNavMobile(HttpServletRequest request) {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        AdminUserModel adminUserModel = (AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        cn.priroto.xiaoyao.common.base.vo.User user = adminUserModel.getUser();
        if (null != user) {
            //所有的 ，非admin用户的显示模块
            Map<Long, List<Resources>> resourceMap = resourcesService.getResourceForOther();
            //显示角色的
            return ResultVoUtil.success(resourcesService.selectListByRolesTree(resourceMap, user));
        }
        return ResultVoUtil.error("失败。");
    }

    /**
     * 工具条的按钮
     */
    @GetMapping(value = "/toolsbarOperation")
    @ResponseBody
    public ResultVo<JSONObject> getToolbar(HttpServletRequest request) {
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        String resourceid = request.getParameter("resourceid");
        AdminUserModel adminUserModel = (AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        cn.priroto.xiaoyao.common.base.vo.User user = adminUserModel.getUser();

        // resourceid is required: Long.decode throws on null or non-numeric text. It also accepts
        // "0x"/"#" hex and leading-zero octal, so "010" means 8.
        return ResultVoUtil.success(resourcesService.getResourceMethod(Long.decode(resourceid), user));
    }

    /**
     * 第一步 上传用户头像，
     */
    @PostMapping("/uploadusericon")
    @ResponseBody
    public ResultVo uploadUserIcon(HttpServletResponse response, HttpServletRequest request,
                                   @RequestParam("x") Double imageX,
                                   @RequestParam("y") Double imageY,
                                   @RequestParam("h") Double imageH,
                                   @RequestParam("w") Double imageW,
                                   @RequestParam("imgScale") Double imgScale,
                                   @RequestParam(value = "headPhoto", required = false) MultipartFile imgUsericon
    ) {
        if (null == imgUsericon || imgUsericon.isEmpty()) {
            return ResultVoUtil.error("请上传文件。");
        }
        //================================================== 文件上传
        String filepat = SystemConstants.PROJECT_USER_ICON_PATH;
        // One millisecond prefix is shared by the three files, for example "<millis>_icon.jpg",
        // "<millis>_icon_scale.jpg" and "<millis>_icon_scale_cut.jpg".
        String fileType = FilenameUtils.getExtension(imgUsericon.getOriginalFilename());
        String fileNamePrix = Long.toString(System.currentTimeMillis());
        String fileName = fileNamePrix + "_icon." + fileType;
        ResultVo rs = UploadSpringUtil.springUpload(imgUsericon, xiaoyaoConfig, filepat, fileName, ftperrorService);
        if (null != rs) {
            if (rs.getCode().equals("OK")) {
                // The scaled path is absolute under the upload root. The cut path is kept relative
                // so it can be returned, and the root is prepended only when cutting.
                String scaleImagePath = xiaoyaoConfig.getWeb().getUploadPath() + filepat + fileNamePrix + "_icon_scale." + fileType;
                // The crop rectangle is applied to the scaled image. The Double inputs are
                // truncated by intValue before cutting, so x=12.9 becomes 12.
                String imageCutPath = filepat + fileNamePrix + "_icon_scale_cut." + fileType;

                if (imgScale.doubleValue() != 1) {
                    //先对原图进行缩放图片 参数：原图的地址，缩放后的图片地址，缩放倍数
                    ImageUtils.scale(rs.getMessage().toString(), scaleImagePath, imgScale);
                } else {
                    //如果缩放比例=1，就按上传得图片裁剪
                    scaleImagePath = rs.getMessage().toString();
                }
                //对图片进行裁剪处理 参数：源图片地址，目标图片地址，参照点x坐标，参照点y坐标，目标图片宽度，目标图片高度
                boolean isok = ImageUtils.cut(scaleImagePath, xiaoyaoConfig.getWeb().getUploadPath() + imageCutPath
                        , imageX.intValue(), imageY.intValue(), imageW.intValue(), imageH.intValue());
                if (isok) {
                    // Platform separators become "/", so a path built with backslashes is returned
                    // in URL form. Where the separator is already "/" this changes nothing.
                    imageCutPath = imageCutPath.replace(File.separator, "/");
                    return ResultVoUtil.success(imageCutPath);
                }
            }
            // This error covers a non-OK upload and a failed cut. A null upload result falls
            // through to the file-required message instead.
            return ResultVoUtil.error("失败。");
        }
        return ResultVoUtil.error("请上传文件。");
    }

    /**
     * 重置用户密码
     */
    @GetMapping("/resertuser")
    @ResponseBody
    public ResultVo resertUser(HttpServletRequest request, @RequestParam("userid") Long userid) {
        // Success is reported only when the reset affects at least one row.
        int isok = userService.resertPassword(userid);
        if (isok > 0) {
            return ResultVoUtil.success();
        }
        return ResultVoUtil.error();
    }

    /**
     * 密码仍是初始密码时返回成功并提示修改，否则返回错误
     */
    @GetMapping("/validatepassword")
    @ResponseBody
    public ResultVo validatePas(HttpServletRequest request) {
        User user = userService.getSessionUser(request);
        //使用发送消息的时候不验证
        if (xiaoyaoConfig.getWebconfig().isUseSend()) {
            return ResultVoUtil.error();
        }
        boolean isold = userService.validatePassword(user.getId());
        if (isold) {
            // The success message includes the configured default password.
            return ResultVoUtil.success("密码是初始密码" + xiaoyaoConfig.getWebconfig().getUserDefaultPassword() + "，需要修改。");
        }
        return ResultVoUtil.error();
    }

    /**
     * 修改当前登录用户的密码，新密码与确认密码需一致
     */
    @RequestMapping("/updateuserpassword")
    @ResponseBody
    public ResultVo updateUserPassword(HttpServletRequest request) {
        String oldPassword = request.getParameter("oldPassword");
        String newPassword = request.getParameter("newPassword");
        String rePasswrod = request.getParameter("rePasswrod");
        // newPassword must be present, or equals throws. A mismatch is rejected before the session
        // user is loaded or the service is called.
        if (newPassword.equals(rePasswrod)) {
            User user = userService.getSessionUser(request);
            int isok = userService.editUserPassword(user, oldPassword, newPassword);
            if (isok > 0) {
                return ResultVoUtil.success("成功！请重新登录！");
            }
            // Any result of zero rows from editUserPassword is reported as a wrong old password.
            return ResultVoUtil.error("原始密码输入错误！");
        }
        return ResultVoUtil.error("新密码与确认密码不正确！");
    }

    /**
     * 用来delete掉人事，不允许登录
     */
    @GetMapping("/cutuser")
    @ResponseBody
    public ResultVo cutuser(HttpServletRequest request, @RequestParam("userid") Long userid) {
        // Success is reported only when cutuser affects at least one row.
        int isok = userService.cutuser(userid);
        if (isok > 0) {
            return ResultVoUtil.success();
        }
        return ResultVoUtil.error();
    }

}
