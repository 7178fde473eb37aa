/*
 * Quartz job that regenerates a site's pages. It reads the ScheduleJob stored under the data map
 * key "CMS_SIT_TIME_JOB" and casts its stored object to HtmlService. It then calls sitHtml with
 * the job id as the site id and the job's context. @DisallowConcurrentExecution keeps Quartz from
 * running the same job detail twice at once.
 */
package cn.priroto.xiaoyao.cms.quartz.factory;

import cn.priroto.xiaoyao.cms.quartz.mode.ScheduleJob;
import cn.priroto.xiaoyao.cms.service.HtmlService;

import org.apache.commons.lang3.StringUtils;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@DisallowConcurrentExecution
@Component
public class QuartzJobFactory implements Job {
	private Logger log = LoggerFactory.getLogger(QuartzJobFactory.class);
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		log.info("----------------任务成功运行--------");
		// A missing entry or a blank job id skips the work, so only the start and end lines are
		// logged.
		ScheduleJob scheduleJob = (ScheduleJob) context.getMergedJobDataMap().get("CMS_SIT_TIME_JOB");
		if (null != scheduleJob&&StringUtils.isNotBlank(scheduleJob.getJobId())) {
			log.info("scheduleJob.getJobId()===="+scheduleJob.getJobId());
			HtmlService htmlService = (HtmlService)scheduleJob.getClasss();
			htmlService.sitHtml(scheduleJob.getJobId(),scheduleJob.getContext());
			log.info("任务名称 = [" + scheduleJob.getJobName() + "]");
		}
		log.info("----------------任务成功运行---结束-----");
	}
}
