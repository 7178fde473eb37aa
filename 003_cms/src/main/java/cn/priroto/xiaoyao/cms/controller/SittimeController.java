/*
 * Backstage endpoints for a site's static-page generation schedule, stored as Sittime rows. The
 * list view only forwards resourceid, and showSittimeDate returns the first Sittime row whose
 * SITID equals the current site. editSittime inserts, updates or removes that row. After each of
 * these writes it builds a ScheduleJob from the submitted Sittime and the HtmlService, puts it in
 * the CMS_SIT_TIME_JOB group with the servlet context, and hands it to QuartzUtil.jobModel with
 * QuartzJobFactory.
 */
package cn.priroto.xiaoyao.cms.controller;

import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.cms.dataobject.Sittime;
import cn.priroto.xiaoyao.cms.quartz.factory.QuartzJobFactory;
import cn.priroto.xiaoyao.cms.quartz.mode.ScheduleJob;
import cn.priroto.xiaoyao.cms.quartz.util.QuartzUtil;
import cn.priroto.xiaoyao.cms.service.HtmlService;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SittimeService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* 文件名:SittimeController.java
* 包:        cn.priroto.xiaoyao.cms.controller
* 
*               静态化时间设置
*
*/
@Controller
@RequestMapping("/backstage/cms/Sittime")
public class SittimeController extends BaseController{
	
	@Autowired
	private SittimeService  sittimeservice;//静态化时间
	@Autowired 
	private UserService userService;//用户
	@Autowired
	private QuartzUtil quartzUtil;
	@Autowired
	private HtmlService htmlService;
	@Autowired
	private SitService sitService;//站点
	
	/**
	* 跳转到列表页
	* @return
	*/
	@GetMapping("/showSittime")
	public String toListSittime(HttpServletResponse response, HttpServletRequest request) {
     
		 String resourceid = request.getParameter("resourceid");		//资源ID

		  request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/sittime/settime";
	}
	
	/**
	 * 查询时间内容
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/showSittimeDate")
	@ResponseBody
	public ResultVo showSittimeDate(HttpServletResponse response, HttpServletRequest request){
		User user = userService.getSessionUser(request);				
	   
	    Long sitid = CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user));
	    
	    QueryWrapper searchQuery = new QueryWrapper();
	    // The column name is upper-cased to SITID; only the first matching row is returned, so it
	    // is treated as the site's schedule, and no rows give an error result.
	    searchQuery.eq("sitid".toUpperCase(), sitid);
	    List<Sittime> list = sittimeservice.selectSearchList(searchQuery);
	    if(null!=list && list.size()>0)
	    	return ResultVoUtil.success(list.get(0));
    	
    return ResultVoUtil.error();
	}
	
	/**
	 * 编辑保存内容
	 * @param response
	 * @param request
	 * @param tab
	 * @return
	 */
	@RequestMapping("/editSittime")
	@ResponseBody
	public ResultVo editSittime(HttpServletResponse response, HttpServletRequest request,Sittime tab) {
		
		boolean isok = false;
		
		User user = userService.getSessionUser(request);		
		
		Long sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user));
		// Without a resolved site nothing is written and the method returns an error result.
		if(null!=sitid)
		{	
		  String id = request.getParameter("id");
		  
		  // The site id always comes from the session, overriding any sitid bound from the form.
		  tab.setSitid(sitid);										//站点ID
		  
		  if(StringUtils.isNotBlank(id))							//已经存在时间管理
		  {
			 // The stored row must exist and belong to the current site before it may be changed
			 // or removed; otherwise isok stays false.
			 Sittime oldtab = sittimeservice.selectDtoById(Long.decode(id));
			 if(null!=oldtab && oldtab.getSitid().equals(sitid))
			 {
                  // type 0 removes the row by the id bound into tab and still passes a job built
                  // from tab to jobModel; any other type keeps the stored site id, updates the row
                  // and reloads the job with the submitted settings.
                  if(tab.getType()==0){
                    isok = sittimeservice.removeById(tab.getId());	//删除定时器
                	
                	ScheduleJob job = new ScheduleJob(tab,htmlService);//重新加载job
				    job.setJobGroup("CMS_SIT_TIME_JOB");
				    job.setContext(request.getSession().getServletContext());
				    quartzUtil.jobModel(job, QuartzJobFactory.class);
                  }
                  else
                  {
                      tab.setSitid(oldtab.getSitid());						//站点id（后台内容管理）

                	  isok=sittimeservice.updateById(tab);					//更改定时器时间
                	
                	   
                	  ScheduleJob job = new ScheduleJob(tab,htmlService);//重新加载job
				      job.setJobGroup("CMS_SIT_TIME_JOB");
				      job.setContext(request.getSession().getServletContext());
				      quartzUtil.jobModel(job, QuartzJobFactory.class);
                  }
			 }
		  }
		  else
		  {
			  tab.setSitid(sitid);					  //站点id（后台内容管理）
			  
			  // A blank id means no schedule exists yet, so a new row is inserted; isok reflects
			  // only the result of this save.
			  if(sittimeservice.save(tab))					//新增时间
				   isok = true;
              
			  // The job is built from tab after the save, with the same group and servlet context
			  // as the update branches.
			  ScheduleJob job = new ScheduleJob(tab,htmlService);//加载job
			  job.setJobGroup("CMS_SIT_TIME_JOB");
			  job.setContext(request.getSession().getServletContext());
			  quartzUtil.jobModel(job, QuartzJobFactory.class);
		  }	  				
		}		
		   
		if(isok){
			return ResultVoUtil.success();
		}					
		return ResultVoUtil.error();
	}
}
