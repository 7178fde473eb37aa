/*
 * Serves JSON endpoints for OCR picture notes records: a paged, filtered list, insert, update,
 * fetch by id and bulk delete, each handed to OcrPictureNotesService. The list turns the request's
 * "search_" parameters into a MyBatis-Plus QueryWrapper and returns one page of results. Save and
 * edit first resolve the caller's token from the request, then write the entity that Spring bound
 * from the form parameters. Fetch by id returns an error result when nothing is found, and bulk
 * delete passes the raw id parameter to the service.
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
import cn.priroto.xiaoyao.ocr.dataobject.OcrPictureNotes;
import cn.priroto.xiaoyao.ocr.service.OcrPictureNotesService;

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

/**
 * OCR笔记表
 */
@RestController
@RequestMapping(value = "/backstage/jifen/ocrpicturenotes")			// 模块组
public class OcrPictureNotesController extends BaseController {

    /**
     * 日志
     */
    private Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Service behind all five endpoints here: paging, insert, update by id, lookup by id and bulk
     * delete.
     */
    @Autowired
    private OcrPictureNotesService ocrPictureNotesService;

    @Autowired
    private UserTokenService userTokenService;

    @Autowired
    private UserService userService;

    /**
     * 跳入列表
     */
    @GetMapping("/list")
    public ResultVo<IPage<OcrPictureNotes>> listOcrPictureNotes(ParamterPage paramterPage,
                                                                HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Collects the request's "search_"-prefixed parameters into a SearchQuery, the only source
        // of filter conditions for this list.
        SearchQuery searchQuery = this.getParametersStartingWithToSearchJson(request, "search_");
        OcrPictureNotes ocrpicturenotes = new OcrPictureNotes();
        // A new, empty entity is passed along with the query so the wrapper is typed to
        // OcrPictureNotes; none of its fields is set here.
        QueryWrapper<OcrPictureNotes> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, ocrpicturenotes);

        // ParamterPage is bound by Spring from the request parameters and carries the paging
        // values the service applies to the query.
        IPage<OcrPictureNotes> page = this.ocrPictureNotesService.selectSearchListPage(paramterPage, queryWrapper);
        return ResultVoUtil.success(page);
    }

    /**
     * 保存新增
     *
     * @param ocrpicturenotes
     * @return
     */
    @PostMapping("/save")
    public ResultVo saveOcrPictureNotes(HttpServletResponse response,
                                        HttpServletRequest request, OcrPictureNotes ocrpicturenotes) throws IOException {

        // Resolves the caller's token before anything is written, so an exception thrown there
        // stops the insert; unlike the picture class controller, no creator or time is stamped on
        // the entity.
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));

        // The entity is bound by Spring from the request parameters that match its properties.
        this.ocrPictureNotesService.save(ocrpicturenotes);

        return ResultVoUtil.success();
    }

    /**
     * 保存修改
     *
     * @param ocrpicturenotes
     * @return
     */
    @PostMapping("/edit")
    public ResultVo editOcrPictureNotes(HttpServletResponse response,
                                        HttpServletRequest request, OcrPictureNotes ocrpicturenotes) throws IOException {

        // Same token resolution as on save; an exception there prevents the update.
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));

        // Updates the row whose primary key matches the bound entity's id, so the request must
        // carry that id.
        this.ocrPictureNotesService.updateById(ocrpicturenotes);
        return ResultVoUtil.success();
    }

    /**
     * 通过编号获取，数据
     */
    @GetMapping("/getdata/{id}")
    @ResponseBody
    public ResultVo getdateOcrPictureNotes(HttpServletResponse response, HttpServletRequest request,  @PathVariable(value = "id") Long id) throws IOException {

        // The service result is cast to OcrPictureNotes; a null result passes the cast and is
        // handled below.
        OcrPictureNotes dto = (OcrPictureNotes) this.ocrPictureNotesService.selectDtoById(id);

        // A missing record yields the error result rather than an empty success, so callers can
        // tell a not-found id apart.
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
    public ResultVo delMoreOcrPictureNotes(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // All ids arrive as a single "id" parameter string and go to the service unsplit, so the
        // service does the parsing; an absent parameter passes null.
        String ids = request.getParameter("id");
        this.ocrPictureNotesService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }
}
