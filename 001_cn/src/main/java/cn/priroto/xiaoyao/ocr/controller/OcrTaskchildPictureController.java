/*
 * Exposes REST endpoints under /backstage/jifen/ocrtaskchildpicture for task-child picture
 * records: paged searches, true/false marking, clearing marks, package-wide recognition,
 * single-record lookup, save, edit and bulk delete. Each handler turns request data into arguments
 * for OcrTaskchildPictureService and wraps the outcome in a ResultVo through ResultVoUtil. The
 * paged searches share one pattern. Request parameters selected by the "search_" prefix become a
 * SearchQuery, SearchQueryFormat turns it into a MyBatis-Plus QueryWrapper, and the service pages
 * that wrapper with ParamterPage. The tenant-scoped searches first require a non-blank X-Tenant-Id
 * header and return an error result without querying when it is missing.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicture;
import cn.priroto.xiaoyao.ocr.dataobject.OcrTaskchildPicture;
import cn.priroto.xiaoyao.ocr.service.OcrPictureService;
import cn.priroto.xiaoyao.ocr.service.OcrTaskchildPictureService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
* 类描述:识别任务图片集合
*/
@RestController
@RequestMapping("/backstage/jifen/ocrtaskchildpicture")
public class OcrTaskchildPictureController extends BaseController {
    private Logger log = LoggerFactory.getLogger(getClass());
    @Resource
    private OcrTaskchildPictureService ocrTaskchildPictureService;
    @Resource
    private OcrPictureService ocrPictureService;
    @Resource
    private UserTokenService userTokenService;
    @Resource
    private UserService userService;

    /**
    * 方法描述:管理页获取
    */
    @GetMapping("/list")
    public ResultVo<IPage<OcrTaskchildPicture>> listOcrTaskchildPicture(ParamterPage paramterPage,HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Only request parameters picked out by the "search_" prefix feed the filter, so paging
        // and other parameters do not become conditions.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        OcrTaskchildPicture ocrtaskchildpicture = new OcrTaskchildPicture();
        // A fresh empty entity is passed with the SearchQuery, and the resulting wrapper holds the
        // search conditions that the service pages.
        QueryWrapper<OcrTaskchildPicture> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,ocrtaskchildpicture);
        IPage<OcrTaskchildPicture> page = ocrTaskchildPictureService.selectSearchListPage(paramterPage,queryWrapper);
        // The whole IPage, with its records and paging data, goes back inside a success result.
        return ResultVoUtil.success(page);
    }

    @ApiOperation(value="ocr_任务包下的任务集合",notes="ocr_任务包下的任务集合")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="header",name = "X-Tenant-Id",value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType="path",name = "packageid",value="任务包主键",required = true)
    })
    @GetMapping("/listbypackageid/{packageid}")
    public ResultVo<IPage<OcrTaskchildPicture>> listbypackageid(ParamterPage paramterPage,HttpServletRequest request, HttpServletResponse response,
                                                                     @PathVariable("packageid") String packageid) throws IOException {
        //得到请求头数据
        String tenantId = request.getHeader("X-Tenant-Id");
        // StringUtils.isBlank rejects a missing header as well as an empty or whitespace-only
        // value before any query runs.
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        OcrTaskchildPicture ocrtaskchildpicture = new OcrTaskchildPicture();
        QueryWrapper<OcrTaskchildPicture> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,ocrtaskchildpicture);
        // The tenant and package conditions are added after the search conditions, so a search_
        // parameter cannot widen the result past this tenant and package.
        queryWrapper.eq("TENANTID", tenantId);
        queryWrapper.eq("PACKAGEID", packageid);
        IPage<OcrTaskchildPicture> page = ocrTaskchildPictureService.selectSearchListPage(paramterPage,queryWrapper);
        //根据第一条记录的ocpictureid重新查询任务集合
        QueryWrapper<OcrTaskchildPicture> queryWrapperNex = SearchQueryFormat.queryStringFormat(searchQuery,ocrtaskchildpicture);
        // When the package has no records the first, empty page is returned unchanged and no
        // second query runs.
        if (!page.getRecords().isEmpty()) {
            OcrTaskchildPicture ocrTaskchildPicture = page.getRecords().get(0);
            queryWrapperNex.eq("TENANTID", tenantId);
            // The first record's ocpictureid is split on commas into an IN list, so "12,15"
            // matches rows whose PICTUREID is 12 or 15, still limited to this tenant.
            queryWrapperNex.in("PICTUREID", ocrTaskchildPicture.getOcpictureid().split(","));
            // The same ParamterPage is reused, so the returned page has the page number and size
            // of the request but holds the picture-based result rather than the package-based one.
            page = ocrTaskchildPictureService.selectSearchListPage(paramterPage,queryWrapperNex);
        }
        return ResultVoUtil.success(page);
    }

    @ApiOperation(value="ocr_任务包下的当前图片比对的集合列表",notes="ocr_任务包下的当前图片比对的集合列表")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="header",name = "X-Tenant-Id",value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType="path",name = "packageid",value="任务包主键",required = true),
            @ApiImplicitParam(paramType="path",name = "taskchildpictureid",value="当前选中的任务主键",required = true)
    })
    @GetMapping("/listbypictureid/{packageid}/{taskchildpictureid}")
    public ResultVo<IPage<OcrTaskchildPicture>> listbypackageidlistbypictureid(ParamterPage paramterPage,HttpServletRequest request, HttpServletResponse response,
                                                                             @PathVariable("packageid") String packageid,
                                                                             @PathVariable("taskchildpictureid") String taskchildpictureid) throws IOException {
        //得到请求头数据
        String tenantId = request.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        // Both ordering values are read raw and are null when absent, and the service alone
        // decides how they are applied.
        String orderbyname  = request.getParameter("orderbyname");//排序字段名称
        String orderbyvalue  = request.getParameter("orderbyvalue");//排序字段值
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
        OcrTaskchildPicture ocrtaskchildpicture = new OcrTaskchildPicture();
        QueryWrapper<OcrTaskchildPicture> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,ocrtaskchildpicture);
        // Tenant, package, selected task and ordering all go to the service, and the controller
        // adds no conditions of its own here.
        IPage<OcrTaskchildPicture> page = ocrTaskchildPictureService.listByPackageId(taskchildpictureid,paramterPage,queryWrapper,orderbyname,orderbyvalue,packageid,tenantId);
        return ResultVoUtil.success(page);
    }

    /**
     * 方法描述: 任务主图真假标记
     */
    @ApiOperation(value="任务主图真假标记",notes="任务主图真假标记")
    @ApiImplicitParams({
            // The handler binds its values from request parameters named taskchildpictureids,
            // iztrueorfalse, judgeid, judgedesc and packageid, as declared by @RequestParam below.
            @ApiImplicitParam(paramType="path",name = "taskchildpictureid",value="任务主键",required =true),
            @ApiImplicitParam(paramType="path",name = "izTrueorfalse",value="主图片真假0:假，1：真",required =true),
            @ApiImplicitParam(paramType="path",name = "judgeid",value="主图判真假原因id,从字典表中获得",required =true),
            @ApiImplicitParam(paramType="path",name = "judgedesc",value="真假其他原因",required =false),
            @ApiImplicitParam(paramType="path",name = "packageid",value="任务包主键",required =true)

    })
    @PostMapping("/ordertrueorfalse")
    public ResultVo  ordertrueorfalse(@RequestParam(name = "taskchildpictureids", required = true) String  taskchildpictureids,
                                         @RequestParam(name = "iztrueorfalse", required = true) String  iztrueorfalse,
                                         @RequestParam(name = "judgeid", required = true) String  judgeid,
                                         @RequestParam(name = "judgedesc", required = false) String  judgedesc,
                                         @RequestParam(name = "packageid", required = true) String  packageid,
                                         HttpServletRequest req){
        OcrTaskchildPicture ocrTaskchildPicture = new OcrTaskchildPicture();
        // Long.parseLong throws NumberFormatException for a non-numeric packageid, so such a
        // request fails before the service is called.
        ocrTaskchildPicture.setPackageid(Long.parseLong(packageid));
        // The service returns the ResultVo itself, so its success or error message reaches the
        // client unchanged, and packageid is passed on as the original string.
        return ocrTaskchildPictureService.trueorfalse(taskchildpictureids ,packageid,iztrueorfalse,judgeid,judgedesc);
    }

    /**
     * 方法描述: 任务清除标记
     */
    @ApiOperation(value="任务清除标记",notes="任务清除标记")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="path",name = "taskchildpictureid",value="任务主键",required =true),
            @ApiImplicitParam(paramType="path",name = "packageid",value="任务包主键",required =true)
    })
    @PostMapping("/clearmark")
    public ResultVo  clearmark(@RequestParam(name = "taskchildpictureid", required = true) String  taskchildpictureid,
                                      @RequestParam(name = "packageid", required = true) String  packageid,
                                      HttpServletRequest req){
        OcrTaskchildPicture ocrTaskchildPicture = new OcrTaskchildPicture();
        ocrTaskchildPicture.setPackageid(Long.parseLong(packageid));
        // As in marking, the service builds the response, and packageid must still parse as a long
        // on the line above.
        return ocrTaskchildPictureService.clearmark(taskchildpictureid ,packageid);
    }

    /**
     * 方法描述: 当前任务包智能识别
     */
    @ApiOperation(value="当前任务包智能识别",notes="当前任务包智能识别")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="path",name = "packageid",value="任务包主键",required =true)
    })
    @PostMapping("/markpoint")
    public ResultVo markpoint(@RequestParam(name = "packageid", required = true) String packageid,
                                      HttpServletRequest req){
        OcrTaskchildPicture ocrTaskchildPicture = new OcrTaskchildPicture();
        ocrTaskchildPicture.setPackageid(Long.parseLong(packageid));
        List<OcrTaskchildPicture> list = ocrTaskchildPictureService.markpoint(packageid);
        // A null or empty list is reported as an error, so a recognition run that yields no
        // records looks like a failure to the caller.
        if(null != list && !list.isEmpty()){
            return ResultVoUtil.success(list);
        }else{
            return ResultVoUtil.error();
        }

    }



    /**
    * 方法描述:根据任务主键和任务包主键获取任务对象
    */
    @ApiOperation(value="ocr_任务包下的当前展示的任务对象",notes="ocr_任务包下的当前展示的任务对象")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="path",name = "id",value="当前选中的任务主键",required = true),
            @ApiImplicitParam(paramType="path",name = "packageid",value="任务包主键，注意不是当前任务关联的packageid，而是当前选中的任务包主键",required = true)
    })
    @GetMapping("/getdata/{id}/{packageid}")
    @ResponseBody
    public ResultVo getdateOcrTaskchildPicture(HttpServletResponse response, HttpServletRequest request, @PathVariable("packageid") Long packageid, @PathVariable("id") Long id) throws IOException {
        // The path id is converted back to a string for the service, while packageid stays a Long,
        // and a null result becomes an error response.
        OcrTaskchildPicture dto = ocrTaskchildPictureService.listPicturePackageId(id.toString(),packageid);
        if(null != dto){
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }

    /**
    * 方法描述:保存
    */
    @PostMapping("/save")
    public ResultVo saveOcrTaskchildPicture(HttpServletResponse response,HttpServletRequest request,OcrTaskchildPicture tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // The bound entity is saved as received from the form fields, and success is returned
        // unless an exception propagates.
        ocrTaskchildPictureService.save(tab);
        return ResultVoUtil.success();
    }

    /**
    * 方法描述:编辑
    */
    @PostMapping("/edit")
    public ResultVo editOcrTaskchildPicture(HttpServletResponse response,HttpServletRequest request,OcrTaskchildPicture tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // updateById updates the row matching the id carried in the bound entity.
        ocrTaskchildPictureService.updateById(tab);
        return ResultVoUtil.success();
    }

    /**
    * 方法描述:根据任务主键或者工单主键查询
    */
    @ApiOperation(value="根据任务或者工单主键查询图片对象",notes="根据任务或者工单主键查询图片对象")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType="path",name = "id",value="任务审批中的formid或者id",required = true)
    })
    @GetMapping("/pictureinfo")
    @ResponseBody
    public ResultVo pictureinfo(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The id comes from a query parameter despite the path-style Swagger declaration, and is
        // null when the parameter is absent.
        String id = request.getParameter("id");
        OcrPicture dto = ocrTaskchildPictureService.findOcrPictureByTaskchildid(id);
        if(null != dto){
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }

    /**
    * 方法描述:删除
    */
    @GetMapping("/delmore")
    @ResponseBody
    public ResultVo delMoreOcrTaskchildPicture(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The raw "id" parameter string is passed whole to deleteByIdMore, which alone decides how
        // several ids are separated, and success is returned unless it throws.
        String ids = request.getParameter("id");
        ocrTaskchildPictureService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }
}
