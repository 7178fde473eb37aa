/*
 * REST endpoints for dictionary entries: paged search, entries of a group chosen by id or by group
 * code, fetch by id, save, and bulk delete. Save and bulk delete call clearDistionaryCacheById for
 * each id they touch. Save decides between update and insert by whether the bound entity has an
 * id.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Distionary;
import cn.priroto.xiaoyao.admin.dataobject.Distionarygroup;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.DistionaryService;
import cn.priroto.xiaoyao.admin.service.DistionarygroupService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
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
@RequestMapping("/backstage/admin/distionary")
public class DistionaryController extends BaseController {

	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
    private DistionaryService distionaryService;

    @Autowired
    private DistionarygroupService distionarygroupService;

	@Autowired
	private UserTokenService userTokenService;
	@Autowired
    private UserService userService;

	@GetMapping("/list")
	public ResultVo<IPage<Distionary>> listDistionary(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Same search pattern as the department list, but with no root-row exclusion and no
		// explicit ordering.
		SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
		User user=  userService.getSessionUser(request);
		Distionary distionary=new Distionary();
		distionary.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
		QueryWrapper<Distionary> queryWrapper=SearchQueryFormat.queryStringFormat(searchQuery,distionary);
        IPage<Distionary> page = distionaryService.selectSearchListPage(paramterPage,queryWrapper);
		return ResultVoUtil.success(page);
	}

	@GetMapping("/listdistionary")
	public ResultVo<List<Distionary>> listDistionaryByGroup( HttpServletRequest request, HttpServletResponse response) throws IOException {
			String  groupid=request.getParameter("distionatygroupid");

			// A blank group id returns a null body rather than a ResultVo. A non-numeric id makes
			// Long.parseLong throw NumberFormatException.
			if(StringUtils.isBlank(groupid)){

				return null;
			}
		List<Distionary>  list=    distionaryService.list(Long.parseLong(groupid));
		return ResultVoUtil.success(list);
	}


    @GetMapping("/listdistionarygroupcode")
    public ResultVo<List<Distionary>> listdistionarygroupcode( HttpServletRequest request, HttpServletResponse response) throws IOException {
        String  groupcode=request.getParameter("groupcode");
        //返回多个是有问题的。错误
        List<Distionary> distionaryList=null;
        // Looks up groups by code, passing 1 as the second argument. Only the first group's entry
        // list is used. If no group matches, the success result carries null.
        List<Distionarygroup> distionarygroupList=     distionarygroupService.selectDistionaryGroupCode(groupcode,1);
        if(null!=distionarygroupList  &&  distionarygroupList.size()>0){
             distionaryList=distionarygroupList.get(0).getDistionaryList();
        }
        return ResultVoUtil.success(distionaryList);
    }

    @GetMapping(value = "/getdata/{id}")
	@ResponseBody
    public ResultVo getdateDistionary(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException{

		 // A missing entry yields an error result.
		 Distionary dto=distionaryService.selectDtoById(id);
        if(null!=dto   ){

            return ResultVoUtil.success(dto);
        }
		return ResultVoUtil.error();
    }



	@PostMapping("/save")
	public ResultVo saveDistionary(HttpServletResponse response, HttpServletRequest request, Distionary tab) throws IOException {
		userTokenService.getUserToken(RequestBaseUtil.getToken(request));
		// This runs on both branches, so an update also overwrites createdate with the current
		// time.
		tab.setCreatedate(System.currentTimeMillis());
		boolean isok=false;
		// A bound id selects updateById; without one, the entity is inserted.
		if(null!=tab.getId()){
			   isok= distionaryService.updateById(tab);
               distionaryService.clearDistionaryCacheById(tab.getId());
		}else{
			 isok=    distionaryService.save(tab);
            // This reads the id after save, since MyBatis-Plus writes the generated key back into
            // tab during the insert.
            distionaryService.clearDistionaryCacheById(tab.getId());
		}

		// The result reports only the write; the cache clear does not affect it.
		return isok?ResultVoUtil.success():ResultVoUtil.error();
	}

	@GetMapping(value = "/delmore")
	@ResponseBody
	public ResultVo delMoreDistionary(HttpServletResponse response, HttpServletRequest request) throws IOException{

		String  ids=request.getParameter("id");
		// Cache entries are cleared one id at a time before the delete. For example, "5,7" clears
		// 5, then 7. An empty segment, as in "5,,7", makes parseLong throw before anything is
		// deleted.
		if(StringUtils.isNotBlank(ids)){
			String[] idsArray=ids.split(",");
			for(String tempid:idsArray){
                distionaryService.clearDistionaryCacheById(Long.parseLong(tempid));
			}
		}
        // A blank ids value skips the cache loop but still reaches deleteByIdMore. Success means
        // at least one row was removed.
        int isok=distionaryService.deleteByIdMore(ids);

		return isok>0?ResultVoUtil.success():ResultVoUtil.error();
	}
}
