/*
 * REST endpoints under /backstage/oa/candidate: one returns the candidate list and one clears the
 * candidate cache, both through CandidateService.
 */
package cn.priroto.xiaoyao.oa.from.controller;

import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.oa.from.dataobject.Candidate;
import cn.priroto.xiaoyao.oa.from.service.CandidateService;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 候选人
 */
@RestController
@RequestMapping("/backstage/oa/candidate")
public class CandidateController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());


    @Autowired
    private CandidateService candidateService;



    /**
     * 候选人列表
     */
    @GetMapping("/list")
    public ResultVo<IPage<Candidate>> listCandidate(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response){
        // Loads every candidate with no paging. The paramterPage, request and response arguments
        // are not read, so the whole table is returned as a plain list.
        List<Candidate> list = candidateService.list();

        return ResultVoUtil.success(list);
    }



    /**
     * 清除缓存
     * @return
     */
    @GetMapping("/clearcache")
    public ResultVo clearcache(){

        // Delegates cache clearing entirely to CandidateService. The response is success unless
        // the service throws.
        candidateService.clearCache();

        return ResultVoUtil.success();
    }

}
