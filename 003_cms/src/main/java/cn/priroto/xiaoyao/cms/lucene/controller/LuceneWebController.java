/*
 * Exposes three GET endpoints under /web/cms/info. Each passes request data to a service and
 * returns the result as the response body. The search endpoint hands a bound page object to the
 * Lucene search service. The employee endpoint saves a bound record. The searchinfo endpoint
 * builds database query conditions from raw request parameters for a paged search. No state is
 * kept between requests apart from the injected services.
 */
package cn.priroto.xiaoyao.cms.lucene.controller;

import cn.priroto.xiaoyao.cms.dataobject.SitSpreaduser;
import cn.priroto.xiaoyao.cms.lucene.service.LuceneService;
import cn.priroto.xiaoyao.cms.lucene.vo.LuceneArcticle;
import cn.priroto.xiaoyao.cms.lucene.vo.LucenePage;
import cn.priroto.xiaoyao.cms.service.SitSpreaduserService;
import cn.priroto.xiaoyao.cms.service.SiteinfoService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/web/cms/info")
public class LuceneWebController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private LuceneService luceneService;

    @Resource
    private SiteinfoService siteinfoService;

    @Resource
    private SitSpreaduserService sitSpreaduserService;

    /**
     * 功能描述：前台搜索内容
     *
     * @param response
     * @param request
     * @param luncenePage
     * @return
     */
    @GetMapping("/search")
    @ResponseBody
    public LucenePage<LuceneArcticle> search(HttpServletResponse response, HttpServletRequest request, LucenePage<LuceneArcticle> luncenePage) {
        // Spring binds the query parameters onto luncenePage before the call, so paging and the
        // search fields come from the URL. The service fills in total and rows on that same
        // object.
        try {
            luncenePage = luceneService.queryByPage(luncenePage);
            return luncenePage;
        } catch (Exception e) {
            // Any exception is logged and answered with a fresh empty page, so the client receives
            // an empty result instead of an error status.
            log.error("search={}", e);
            return new LucenePage<LuceneArcticle>();
        }
    }

    /**
     * 功能描述：前台推广员工
     *
     * @param response
     * @param request
     * @param sitSpreaduser
     * @return
     */
    @GetMapping("/speademployee")
    @ResponseBody
    public ResultVo speademployee(HttpServletResponse response, HttpServletRequest request, SitSpreaduser sitSpreaduser) {
        // The SitSpreaduser is bound from query parameters. Saving it and building the ResultVo
        // are left entirely to the service.
        return sitSpreaduserService.saveSiteSpreadUser(sitSpreaduser);
    }

    /**
     * 后台搜索引擎搜索
     *
     * @param response
     * @param request
     * @param paramterPage
     * @return
     * @throws IOException
     */
    @GetMapping("/searchinfo")
    @ResponseBody
    public ResultVo searchInfo(HttpServletResponse response, HttpServletRequest request, ParamterPage paramterPage) throws IOException {
        // getParameterValues returns every value of a repeated infoFangwu parameter, or null when
        // it is absent.
        String[] infoFangwu = request.getParameterValues("infoFangwu");
        String siteid = request.getParameter("siteid");
        String channleid = request.getParameter("channleid");
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper = new QueryWrapper();
        // Each condition is added only when its parameter is non-blank. With neither parameter
        // present, the wrapper carries no conditions.
        if (StringUtils.isNotBlank(channleid)) {
            queryWrapper.eq("info.CHANNELID", channleid);
        }
        if (StringUtils.isNotBlank(siteid)) {
            queryWrapper.eq("info.SITEID", siteid);
        }
        // Blank entries are dropped, so ?infoFangwu=&infoFangwu=a keeps only "a".
        List<String> list = new ArrayList<>();
        if (null != infoFangwu) {
            for (String tempFangwu : infoFangwu) {
                if (StringUtils.isNoneBlank(tempFangwu)) {
                    list.add(tempFangwu);
                }
            }
        }
        // When no non-blank value remains, the service receives null rather than an empty array.
        String[] tempFangwu = null;
        if (null != list && list.size() > 0) {
            tempFangwu = list.toArray(new String[list.size()]);
        }
        // Paging from the bound ParamterPage, the conditions and the value filter go to the
        // service together. Its IPage is wrapped in a success ResultVo.
        IPage<LuceneArcticle> lucenePage = siteinfoService.selectSearchListPageByDistionary(paramterPage, queryWrapper, tempFangwu);
        return ResultVoUtil.success(lucenePage);
    }

}
