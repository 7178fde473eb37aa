/*
 * Provides JSON endpoints for OCR picture job records: a filtered page of results, insert, update
 * by id, fetch by id and bulk delete, each handed to OcrPicturejobService. Search filters come
 * from request parameters prefixed "search_", which SearchQueryFormat turns into a MyBatis-Plus
 * QueryWrapper. Writes resolve the caller's token first and store the entity exactly as Spring
 * bound it, with no audit fields added. A lookup that finds nothing returns the error result.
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
import cn.priroto.xiaoyao.ocr.dataobject.OcrPicturejob;
import cn.priroto.xiaoyao.ocr.service.OcrPicturejobService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/backstage/jifen/ocrpicturejob")			// 模块组
public class OcrPicturejobController extends BaseController {

    /**
     * 日志
     */
    private Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Service used by all five endpoints for paging, writing, lookup and deletion of jobs.
     */
    @Autowired
    private OcrPicturejobService ocrPicturejobService;

    @Autowired
    private UserTokenService userTokenService;

    @Autowired
    private UserService userService;

    /**
     * 跳入列表
     */
    @GetMapping("/list")
    public ResultVo<IPage<OcrPicturejob>> listOcrPicturejob(ParamterPage paramterPage,
                                                            HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Only "search_"-prefixed parameters become filter conditions; other request parameters
        // are ignored by this step.
        SearchQuery searchQuery = this.getParametersStartingWithToSearchJson(request, "search_");
        OcrPicturejob ocrpicturejob = new OcrPicturejob();
        // The empty entity just types the wrapper to OcrPicturejob; none of its fields is set.
        QueryWrapper<OcrPicturejob> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrpicturejob);

        // Paging values come from ParamterPage, which Spring binds from the same request.
        IPage<OcrPicturejob> page = this.ocrPicturejobService.selectSearchListPage(paramterPage, queryWrapper);
        return ResultVoUtil.success(page);
    }

    /**
     * 保存新增
     *
     * @param ocrpicturejob
     * @return
     */
    @PostMapping("/save")
    public ResultVo saveOcrPicturejob(HttpServletResponse response,
                                      HttpServletRequest request, OcrPicturejob ocrpicturejob) throws IOException {

        // Resolving the token first means an exception thrown there stops the insert below.
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));

        // The job is saved exactly as bound from the request parameters.
        this.ocrPicturejobService.save(ocrpicturejob);

        return ResultVoUtil.success();
    }

    /**
     * 保存修改
     *
     * @param ocrpicturejob
     * @return
     */
    @PostMapping("/edit")
    public ResultVo editOcrPicturejob(HttpServletResponse response,
                                      HttpServletRequest request, OcrPicturejob ocrpicturejob) throws IOException {

        // Same token check as save; an exception there prevents the update.
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));

        // Updates the row matched by the bound entity's id, so the request has to carry that id.
        this.ocrPicturejobService.updateById(ocrpicturejob);
        return ResultVoUtil.success();
    }

    /**
     * 通过编号获取，数据
     */
    @GetMapping("/getdata/{id}")
    @ResponseBody
    public ResultVo getdateOcrPicturejob(HttpServletResponse response, HttpServletRequest request, @PathVariable(value = "id") Long id) throws IOException {

        // The cast assumes the service returns an OcrPicturejob; a null result passes the cast.
        OcrPicturejob dto = (OcrPicturejob) this.ocrPicturejobService.selectDtoById(id);

        // Null means no job with that id, answered with the error result rather than an empty
        // success.
        if (null != dto) {
            return ResultVoUtil.success(dto);
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * 删除
     */
    @ResponseBody
    @GetMapping("/delmore")
    public ResultVo delMoreOcrPicturejob(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The whole "id" parameter goes to the service as one string; an absent parameter becomes
        // null.
        String ids = request.getParameter("id");
        this.ocrPicturejobService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }
}
