/*
 * REST endpoints for dictionary groups: paged search, toolbar JSON for a resource, create, edit,
 * fetch by id, and bulk delete. Create and edit check group codes through haveCode to keep them
 * unique. Create always checks the code. Edit checks only when the code actually changes.
 * toolbarOther asks ResourcesService for the caller's toolbar, reaching the AdminUserModel through
 * the token cache. When that toolbar is empty, it falls back to a per-resource object.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Distionarygroup;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.DistionarygroupService;
import cn.priroto.xiaoyao.admin.service.ResourcesService;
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
import cn.priroto.xiaoyao.framework.security.model.AdminUserModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;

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
@RequestMapping("/backstage/admin/distionarygroup")
public class DistionarygroupController extends BaseController {

	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
    private DistionarygroupService distionarygroupService;

	@Autowired
    private UserTokenService userTokenService;

	@Autowired
    private UserService userService;
    @Autowired
	private ResourcesService resourcesService;

	@GetMapping("/list")
	public ResultVo<IPage<Distionarygroup>> listDistionarygroup(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Same search_ parameter and SearchQueryrolesShowleave pattern as the other list
		// endpoints.
		SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
        UserToken userToken= userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        User user=  userService.getSessionUser(request);
		Distionarygroup distionarygroup=new  Distionarygroup();
		distionarygroup.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
		QueryWrapper<Distionarygroup> queryWrapper=SearchQueryFormat.queryStringFormat(searchQuery,distionarygroup);
        IPage<Distionarygroup> page = distionarygroupService.selectSearchListPage(paramterPage,queryWrapper);
		return ResultVoUtil.success(page);
	}
	@GetMapping("/toolsbarOther")
	@ResponseBody
	public ResultVo<JSONObject> toolsbarOther(HttpServletResponse response, HttpServletRequest request){
		String resourceid=request.getParameter("resourceid");
		// When resourceid is absent or blank, it falls back to the fixed value 26.
		if(StringUtils.isBlank(resourceid)){
			resourceid="26";
		}
		UserToken userToken= userTokenService.getUserToken(RequestBaseUtil.getToken(request));
		AdminUserModel adminUserModel=(AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
		cn.priroto.xiaoyao.common.base.vo.User user= adminUserModel.getUser();

		// Long.decode also accepts hex and leading-zero octal. For example, "026" decodes to 22,
		// while the fallback below still receives the raw string "026".
		JSONObject jsonObject=	resourcesService.getResourceMethod(Long.decode(resourceid),user);
		// When the toolbar under key Jsptoolbar is missing or empty, the whole object is replaced
		// by getObjectByResourceid, not merged with it.
		JSONArray toolsbar=(JSONArray)jsonObject.get("Jsptoolbar");
		if(null==toolsbar  || toolsbar.isEmpty()){
			 jsonObject=	resourcesService.getObjectByResourceid(resourceid);
		}
		return	ResultVoUtil.success(jsonObject);
	}

	@PostMapping("/save")
	public ResultVo saveDistionarygroup(HttpServletResponse response, HttpServletRequest request, Distionarygroup tab) throws IOException {
        UserToken userToken= userTokenService.getUserToken(RequestBaseUtil.getToken(request));

		// A count above zero for the code rejects the insert with a duplicate-code error, before
		// createdate is set or anything is saved.
		if(distionarygroupService.haveCode(tab.getCodeno())>0){
			return ResultVoUtil.error("编码重复。");
		}

		tab.setCreatedate(System.currentTimeMillis());
		distionarygroupService.save(tab);
		return ResultVoUtil.success();
	}


    @PostMapping("/edit")
    public ResultVo editDistionarygroup(HttpServletResponse response, HttpServletRequest request, Distionarygroup tab) throws IOException {
        UserToken userToken= userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // The code is checked only when it changes. For example, old A and new A skip the check;
        // old A and new B fail if B already exists. If the stored group or the new code is null,
        // the check is skipped.
        Distionarygroup old=distionarygroupService.selectDtoById(tab.getId());
        if(null!=old && null!=tab.getCodeno() && !tab.getCodeno().equals(old.getCodeno())
                && distionarygroupService.haveCode(tab.getCodeno())>0){
            return ResultVoUtil.error("编码重复。");
        }
        // The update result is not checked; the response is success either way.
        distionarygroupService.updateById(tab);
        return ResultVoUtil.success();
    }


    @GetMapping(value = "/getdata/{id}")
	@ResponseBody
    public ResultVo getdateDistionarygroup(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException{

		 Distionarygroup dto=distionarygroupService.selectDtoById(id);
        if(null!=dto   ){

            return ResultVoUtil.success(dto);
        }
		return ResultVoUtil.error();
    }

    @GetMapping(value = "/delmore")
    @ResponseBody
    public ResultVo delMoreDistionarygroup(HttpServletResponse response, HttpServletRequest request) throws IOException{

		String  ids=request.getParameter("id");
        // The delete count is ignored, so this endpoint reports success even when nothing was
        // removed.
        distionarygroupService.deleteByIdMore(ids);

		return ResultVoUtil.success();
	}
}
