/*
 * Serves the OCR picture endpoints under /ocr/ocrPicture. One endpoint receives picture data as a
 * raw JSON body, and another lists pictures page by page with filters built from request
 * parameters. A duplicate check selects a tenant's pictures by time window and status and passes
 * them to OcrPictureService.createTaskChild. Other endpoints list the caller's task-child pictures
 * by open state and task status and close an order through OcrTaskchildPictureService. Every
 * endpoint except closeorder rejects a blank X-Tenant-Id header and passes the tenant on to its
 * query or save, with conditions collected in a MyBatis-Plus QueryWrapper.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.LogService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicture;
import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureclass;
import cn.priroto.xiaoyao.ocr.service.OcrPictureService;
import cn.priroto.xiaoyao.ocr.service.OcrPictureclassService;
import cn.priroto.xiaoyao.ocr.service.OcrTaskchildPictureService;
import cn.priroto.xiaoyao.ocr.util.DataUtil;
import cn.priroto.xiaoyao.ocr.util.SearchConfigEnum;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * ocr_图片 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/ocr/ocrPicture")
public class OcrPictureController extends BaseController {
    private Logger log = LoggerFactory.getLogger(getClass());
    @Resource
    private OcrPictureService ocrPictureService;
    @Resource
    private OcrPictureclassService ocrPictureclassService;
    @Resource
    private OcrTaskchildPictureService ocrTaskchildPictureService;
    @Resource
    private UserTokenService userTokenService;
    @Resource
    private UserService userService;
    @Resource
    private LogService logService;

    @ApiOperation(value = "关闭工单", notes = "关闭工单")
    @GetMapping("/closeorder")
    public ResultVo<List<OcrPicture>> closeorder(@RequestParam(name = "orderid", required = true) String orderid, HttpServletRequest req) {
        // The orderid is passed on unchanged with no tenant check. The boolean from closeOrder
        // selects success or the "失败" error.
        return ocrTaskchildPictureService.closeOrder(orderid)? ResultVoUtil.success():ResultVoUtil.error("失败");
    }

    @ApiOperation(value = "任务查询", notes = "任务查询")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType = "path", name = "izClose", value = "是否关闭，0：关闭，1：开启", required = true),
            @ApiImplicitParam(paramType = "path", name = "tasktype", value = "任务状态，1：待审批:2：审批中 :3：合格 :4：不合格", required = true),
    })
    @GetMapping("/listorder")
    public ResultVo<List<OcrPicture>> listorder(OcrPicture ocrPicture, @RequestParam(name = "izClose") String izClose, @RequestParam(name = "tasktype") String tasktype, HttpServletRequest req) {
        String tenantId = req.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(req));
        // Passes the tenant, the login name taken from the caller's token, and izClose and
        // tasktype exactly as received. The last argument is null.
        List<OcrPicture> pageList = ocrPictureService.listByTaskChild(tenantId, userToken.getLoginname(), izClose, tasktype, null);
        return ResultVoUtil.success(pageList);
    }

    @ApiOperation(value = "一键查重", notes = "一键查重")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType = "path", name = "search_month", value = "搜索时间，21,一周内，22：两周内，1：进一个月，2:进两个月，3：近三个月，6：近六个月，9：近九个月，12：近12个月", required = true),
            @ApiImplicitParam(paramType = "path", name = "search_history", value = "是否查询历史记录，0：不查询，1：查询", required = true),

    })
    @GetMapping("/createorder")
    public ResultVo createorder(OcrPicture ocrPicture, HttpServletRequest req) {
        // The token is read before the tenant check, so it is looked up even for requests later
        // rejected for a blank tenant.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(req));
        final String tenantId = req.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        QueryWrapper<OcrPicture> queryWrapper = new QueryWrapper<>();
        String search_history = req.getParameter("search_history");
        String buessinessno = req.getParameter("buessinessno");
        String search_month = req.getParameter("search_month");
        // A search_month from 1 to 12 is treated as a count of months and keeps only rows whose
        // create_time is on or after DataUtil.afterDateByMonth(n).
        if (StringUtils.isNotBlank(search_month) && Integer.parseInt(search_month) <= 12 && Integer.parseInt(search_month) > 0) {
            queryWrapper.ge("create_time", DataUtil.afterDateByMonth(Integer.parseInt(search_month)));
        } else if (StringUtils.isNotBlank(search_month) && Integer.parseInt(search_month) > 20) {
            queryWrapper.ge("create_time", DataUtil.afterDateByWeek(Integer.parseInt(search_month) - 20));
        }
        // Only "0" adds a condition, taskstatus = "0". A value of "1" or no value leaves status
        // unfiltered, so history is included.
        if ("0".equals(search_history)) {
            queryWrapper.eq("taskstatus", search_history);
        }
        queryWrapper.eq("tenant_id", tenantId);
        List<OcrPicture> pageList = ocrPictureService.listPage(queryWrapper);
        // A null or empty result returns "没有查重数据", and exactly one row returns an error because
        // the check needs at least two rows.
        if (null != pageList && !pageList.isEmpty()) {
            if (pageList.size() == 1) {
                return ResultVoUtil.error("查重数据至少要有两条。");
            }
            // With two or more rows, the service builds the task children. search_month and
            // buessinessno are passed as raw strings.
            return ocrPictureService.createTaskChild(pageList, tenantId, userToken, search_month, req,buessinessno);
        } else {
            return ResultVoUtil.error("没有查重数据。");
        }
    }

    @ApiOperation(value = "图片分页列表查询", notes = "图片分页列表查询@MMlvuvNARprA7ScHnwE+WFPWEBliKUwgUPHdB2Ue9Bw=")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType = "path", name = "search_month", value = "搜索时间，3：近三个月，6：近六个月，9：近九个月，12：近12个月，99：一年以上（全部）", required = true),
            @ApiImplicitParam(paramType = "path", name = "search_history", value = "是否查询历史记录，0：不查询，1：查询", required = true),

    })
    @GetMapping(value = "/list")
    public ResultVo<IPage<OcrPicture>> queryPageList(OcrPicture ocrPicture,
                                                     @RequestParam(name = "pageNo", defaultValue = "1") Integer pageNo,
                                                     @RequestParam(name = "pageSize", defaultValue = "10") Integer pageSize,
                                                     HttpServletRequest req) {
        String tenantId = req.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        QueryWrapper<OcrPicture> queryWrapper = new QueryWrapper<>();
        String search_history = req.getParameter("search_history");
        // The same history rule applies as in createorder: only "0" restricts taskstatus.
        if ("0".equals(search_history)) {
            queryWrapper.eq("taskstatus", search_history);
        }
        String search_month = req.getParameter("search_month");
        // Only month counts from 1 to 12 add a time bound here, and there is no week form. Any
        // other value, such as 99, leaves the range open.
        if (StringUtils.isNotBlank(search_month) && Integer.parseInt(search_month) <= 12 && Integer.parseInt(search_month) > 0) {
            queryWrapper.ge("create_time", DataUtil.afterDateByMonth(Integer.parseInt(search_month)));
        }
        // For each SearchConfigEnum entry, the id is read as a request parameter name and the
        // meaning is used as the column name in the condition.
        for (SearchConfigEnum config : SearchConfigEnum.values()) {
            // izSimilarity is never turned into a condition by this endpoint.
            if (config.getId().equals("izSimilarity")) {
                continue;
            }
            String searchvalue = req.getParameter(config.getId());
            if (StringUtils.isNotBlank(searchvalue)) {
                // izYear expects two timestamps in yyyy-MM-dd HH:mm:ss joined by one comma. A
                // value that does not split into exactly two parts adds no condition.
                if (config.getId().equals("izYear")) {
                    String[] year = searchvalue.split(",");
                    if (year.length == 2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date start = null;
                        Date end = null;
                        try {
                            start = sdf.parse(year[0]);
                            end = sdf.parse(year[1]);
                        } catch (ParseException e) {
                            // A timestamp that fails to parse drops only the izYear filter, and
                            // the loop goes on with the next entry.
                            continue;
                        }
                        // Both bounds are compared as epoch milliseconds and both ends are
                        // inclusive, so the column is expected to hold millisecond values.
                        queryWrapper.ge(config.getMeaning(), start.getTime());
                        queryWrapper.le(config.getMeaning(), end.getTime());
                    }
                } else {
                    // Every other non-blank parameter becomes an exact-match condition on its
                    // column.
                    queryWrapper.eq(config.getMeaning(), searchvalue);
                }
            }
        }
        queryWrapper.eq("tenant_id", tenantId);
        Page<OcrPicture> page = new Page<OcrPicture>(pageNo, pageSize);
        IPage<OcrPicture> pageList = ocrPictureService.page(page, queryWrapper);
        // Each record on the page with a non-blank pictureclassid gets its OcrPictureclass loaded
        // by id and attached, which means one lookup per such record.
        for (OcrPicture ocrPicture1 : pageList.getRecords()) {
            if (StringUtils.isNotBlank(ocrPicture1.getPictureclassid())) {
                OcrPictureclass ocrPictureclass = ocrPictureclassService.getById(ocrPicture1.getPictureclassid());
                ocrPicture1.setOcrPictureclass(ocrPictureclass);
            }
        }
        return ResultVoUtil.success(pageList);
    }

    @ApiOperation(value = "图片信息接收", notes = "图片信息接收")
    @PostMapping("/loadpicture")
    public ResultVo loadpicture(OcrPicture ocrPicture, HttpServletRequest request) {
        String tenantId = request.getHeader("X-Tenant-Id");
        if (StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        BufferedReader streamReader = null;
        try {
            // The request body is decoded as UTF-8.
            streamReader = new BufferedReader(new InputStreamReader(request.getInputStream(), "UTF-8"));
        } catch (IOException e) {
            // If the body cannot be opened, the error is logged, a log entry with code 101 is
            // recorded and the request ends with "失败".
            log.error("【数据接收】jsonFormatError:{}", e);
            logService.addLog(101, "接收数据失败。", null, null);
            return ResultVoUtil.error("失败");
        }
        StringBuilder sb = new StringBuilder();
        String inputStr;
        try {
            // Lines are joined without their line breaks. JSON still parses because breaks between
            // tokens are only whitespace.
            while ((inputStr = streamReader.readLine()) != null) {
                sb.append(inputStr);
            }
        } catch (IOException e) {
            log.error("【数据接收】jsonFormatError:{}", e);
            logService.addLog(101, "接收数据失败。", null, null);
            return ResultVoUtil.error("失败");
        }
        // The success entry is written before the body is parsed, so it records receipt of the
        // data, not a successful save.
        logService.addLog(101, "接收数据成功。", null, null);
        // The body is parsed as one JSON object, and tenantId is set to the header value,
        // replacing any tenantId in the body. savePicture returns the stored pictures, which are
        // sent back to the caller.
        List<OcrPicture> pictureList = ocrPictureService.savePicture(JSONObject.parseObject(sb.toString()).fluentPut("tenantId", tenantId));

        // A second log entry with code 102 is written only after savePicture returns.
        logService.addLog(102, "AI获取图片分类接口。", null, null);
        return ResultVoUtil.success(pictureList);
    }

}
