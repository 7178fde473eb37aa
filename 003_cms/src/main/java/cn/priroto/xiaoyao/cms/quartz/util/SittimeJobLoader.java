/*
 * At startup, turns every saved Sittime row into a ScheduleJob and registers it with QuartzUtil,
 * using QuartzJobFactory as the job class. Each job is given the CMS site-time group and the
 * servlet context before it is registered.
 */
package cn.priroto.xiaoyao.cms.quartz.util;

import cn.priroto.xiaoyao.cms.dataobject.Sittime;
import cn.priroto.xiaoyao.cms.quartz.factory.QuartzJobFactory;
import cn.priroto.xiaoyao.cms.quartz.mode.ScheduleJob;
import cn.priroto.xiaoyao.cms.service.HtmlService;
import cn.priroto.xiaoyao.cms.service.SittimeService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

import javax.servlet.ServletContext;

/**
 * 启动时按保存的站点定时（CMS_SITTIME_T）重新登记定时发布任务，与 SittimeController 登记的方式相同
 */
@Component
public class SittimeJobLoader implements ApplicationRunner {

	@Autowired
	private SittimeService sittimeService;
	@Autowired
	private HtmlService htmlService;
	@Autowired
	private QuartzUtil quartzUtil;
	@Autowired
	private ServletContext servletContext;

	@Override
	public void run(ApplicationArguments args) {
		// list() without conditions loads every row, so each saved site timer is registered again.
		for (Sittime sittime : sittimeService.list()) {
			ScheduleJob job = new ScheduleJob(sittime, htmlService);
			job.setJobGroup(CmsSystemUtil.CMS_SIT_TIME_JOB);
			// The constructor sets neither the group nor the context, so both must be set before
			// jobModel is called.
			job.setContext(servletContext);
			quartzUtil.jobModel(job, QuartzJobFactory.class);
		}
	}
}
