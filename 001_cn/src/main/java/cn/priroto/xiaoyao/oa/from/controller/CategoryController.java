/*
 * REST endpoints under /backstage/oa/category for listing, creating, editing, linking and deleting
 * category records. Writes stamp the login name from the request token and the current epoch
 * milliseconds onto the record. Listing builds its filter from search_ request parameters and
 * attaches each row's tenant. The update endpoint binds a category to a process definition id,
 * which the flow service later uses to start instances.
 */
package cn.priroto.xiaoyao.oa.from.controller;

import cn.priroto.xiaoyao.admin.dataobject.Tenant;
import cn.priroto.xiaoyao.admin.service.TenantService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;
import cn.priroto.xiaoyao.oa.from.service.CategoryService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 办公类型申请管理表
 *
 */
@RestController
@RequestMapping("/backstage/oa/category")
public class CategoryController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());



    @Resource
    private CategoryService categoryService;

    @Resource
    private TenantService tenantService;

    @Resource
    private UserTokenService userTokenService;

    @Resource
    private UserService userService;


    /**
     * 类型申请管理表列表
     */
    @GetMapping("/list")
    public ResultVo<IPage<Category>> listCategory(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Collects request parameters whose names start with search_ into a SearchQuery. These are
        // then turned into a QueryWrapper against an empty Category, so only the supplied criteria
        // filter the page.
        SearchQuery searchQuery = this.getParametersStartingWithToSearchJson(request, "search_");
        Category category = new Category();
        QueryWrapper<Category> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,category);

        IPage<Category> page = categoryService.selectSearchListPage(paramterPage,queryWrapper);

        // Runs one tenant lookup per row on the page, so a page of 20 categories means 20 extra
        // tenant queries.
        for(Category category1 : page.getRecords()){
            Tenant tenant = tenantService.selectDtoById(category1.getTenantid());
            category1.setTenant(tenant);
        }

        return ResultVoUtil.success(page);
    }




    /**
     * 数据保存
     */
    @PostMapping("/save")
    public ResultVo saveCategory(HttpServletResponse response, HttpServletRequest request, Category tab) throws IOException {

        // The creator is the login name from the request token. Creation time is
        // System.currentTimeMillis(), in epoch milliseconds, not a formatted date.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));

        tab.setCreateuser(userToken.getLoginname());
        tab.setCreatedate(System.currentTimeMillis());
        // The boolean from save is ignored, so the endpoint answers success whenever no exception
        // is thrown.
        categoryService.save(tab);

        return ResultVoUtil.success();
    }


    /**
     * 数据修改
     */
    @PostMapping("/edit")
    public ResultVo editCategory(HttpServletResponse response, HttpServletRequest request, Category tab) throws IOException {

        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));

        // Only the update fields are stamped. Fields bound from the request replace stored values
        // by id, and the save result is not checked.
        tab.setUpdateuser(userToken.getLoginname());
        tab.setUpdatetime(System.currentTimeMillis());
        categoryService.updateById(tab);
        return ResultVoUtil.success();
    }

    /**
     * 保存流程关联
     * @param response
     * @param request
     * @return
     * @throws IOException
     */
    @PostMapping("/update")
    public ResultVo update(HttpServletResponse response, HttpServletRequest request) throws IOException {

        String  categoryid = request.getParameter("categoryid");
        String  processdefinitionid = request.getParameter("processdefinitionid");
        // An unknown or missing categoryid yields null here and an error response, before the
        // token is read or anything is written.
        Category tab = categoryService.getById(categoryid);
        if(null == tab){
            return ResultVoUtil.error();
        }
        // The processdefinitionid parameter is stored as given. A missing parameter sets the link
        // to null, which the update may or may not write depending on MyBatis-Plus field strategy.
        tab.setProcessdefinitionid(processdefinitionid);

        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setUpdateuser(userToken.getLoginname());
        tab.setUpdatetime(System.currentTimeMillis());
        categoryService.updateById(tab);

        return ResultVoUtil.success();
    }

    /**
     * 获取类型申请管理表数据
     */
    @GetMapping("/getdata/{id}")
    @ResponseBody
    public ResultVo getdateCategory(HttpServletResponse response, HttpServletRequest request, @PathVariable("id")Long id) throws IOException {
        // Returns error rather than an empty success when no category has this id.
        Category dto = categoryService.selectDtoById(id);
        if(null != dto){
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }

    /**
     * 删除
     */
    @GetMapping("/delmore")
    @ResponseBody
    public ResultVo delMoreCategory(HttpServletResponse response, HttpServletRequest request) throws IOException {

        // The raw id parameter is passed to deleteByIdMore unparsed; how several ids are separated
        // is decided by the service. The response is success whatever it deletes.
        String ids = request.getParameter("id");
        categoryService.deleteByIdMore(ids);

        return ResultVoUtil.success();
    }

}
