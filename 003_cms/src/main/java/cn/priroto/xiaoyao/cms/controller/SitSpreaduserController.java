/*
 * REST endpoints for SitSpreaduser records: a paged search, create, update, fetch by id and bulk
 * delete. Each one hands off to SitSpreaduserService and wraps the result in a ResultVo. Save and
 * edit first pass the request's token to UserTokenService and do not use the returned value.
 * Create stamps the creation time on the server. Save, edit and bulk delete ignore the service
 * outcome and always answer success unless an exception propagates.
 */
package cn.priroto.xiaoyao.cms.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.cms.dataobject.SitSpreaduser;
import cn.priroto.xiaoyao.cms.service.SitSpreaduserService;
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
@RequestMapping("/backstage/cms/spreaduser")
public class SitSpreaduserController extends BaseController {
	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private SitSpreaduserService sitSpreaduserService;
	@Autowired
	private UserTokenService userTokenService;
	@Autowired
	private UserService userService;

	@GetMapping("/list")
	public ResultVo<IPage<SitSpreaduser>> listSpreaduser(ParamterPage paramterPage,
			HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Only parameters prefixed with search_ become filter conditions; unlike the site listing,
		// no role-based scope is added.
		SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
		SitSpreaduser spreaduser = new SitSpreaduser();
		QueryWrapper<SitSpreaduser> queryWrapper = SearchQueryFormat
				.queryStringFormat(searchQuery, spreaduser);
		IPage<SitSpreaduser> page = sitSpreaduserService
				.selectSearchListPage(paramterPage, queryWrapper);
		return ResultVoUtil.success(page);
	}

	@PostMapping("/save")
	public ResultVo saveSpreaduser(HttpServletResponse response, HttpServletRequest request,
			SitSpreaduser tab) throws IOException {
		// The token is resolved but the returned value is not used by this handler.
		userTokenService.getUserToken(RequestBaseUtil.getToken(request));
		// The creation time is set on the server as epoch milliseconds, overriding any createdate
		// bound from the form.
		tab.setCreatedate(System.currentTimeMillis());
		// The boolean from save is ignored, so the response is success even if nothing was stored.
		sitSpreaduserService.save(tab);
		return ResultVoUtil.success();
	}

	@PostMapping("/edit")
	public ResultVo editSpreaduser(HttpServletResponse response, HttpServletRequest request,
			SitSpreaduser tab) throws IOException {
		userTokenService.getUserToken(RequestBaseUtil.getToken(request));
		// As with save, the update result is ignored and success is always returned.
		sitSpreaduserService.updateById(tab);
		return ResultVoUtil.success();
	}

	@GetMapping("/getdata/{id}")
	@ResponseBody
	public ResultVo getdateSpreaduser(HttpServletResponse response, HttpServletRequest request,
			@PathVariable("id") Long id) throws IOException {
		// An id with no record gives the error result rather than a success with a null payload.
		SitSpreaduser dto = sitSpreaduserService.selectDtoById(id);
		if (null != dto) {
			return ResultVoUtil.success(dto);
		}
		return ResultVoUtil.error();
	}

	/**
	 * 批量删除
	 */
	@GetMapping("/delmore")
	@ResponseBody
	public ResultVo delMoreSpreaduser(HttpServletResponse response, HttpServletRequest request)
			throws IOException {
		String ids = request.getParameter("id");
		// The id parameter goes to deleteByIdMore without a blank check, and success is returned
		// however many rows were removed.
		sitSpreaduserService.deleteByIdMore(ids);
		return ResultVoUtil.success();
	}

}
