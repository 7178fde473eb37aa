/*
 * Keeps Quartz in line with ScheduleJob records. jobModel creates, reschedules or deletes the job
 * and its cron trigger, both keyed by the job's id and group. It mirrors the result in an
 * in-memory map keyed by job id, which getJob and getJobMap read. A blank cron expression means
 * the job is removed.
 */
package cn.priroto.xiaoyao.cms.quartz.util;

import cn.priroto.xiaoyao.cms.quartz.mode.ScheduleJob;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Component;

@Component
public class QuartzUtil {
	private Logger log = LoggerFactory.getLogger(QuartzUtil.class);

	@Autowired
	private SchedulerFactoryBean schedulerFactoryBean;

	/**
	 * Filled only through jobModel and addJobToMap, so it lists what this instance registered.
	 * getJobMap hands out this map itself, not a copy.
	 */
	private Map<String, ScheduleJob> jobMap = new HashMap<String, ScheduleJob>();

	@SuppressWarnings("rawtypes")
	public void jobModel(ScheduleJob job, Class objclass) {
		log.info("----run quartz----JobModel");
		//添加任务触发器
		JobKey jobKey=JobKey.jobKey(job.getJobId(), job.getJobGroup());
		TriggerKey triggerKey = TriggerKey.triggerKey(job.getJobId(), job.getJobGroup());
		try {
			// 获得一个CronTrigger。
			CronTrigger trigger = (CronTrigger) schedulerFactoryBean.getScheduler().getTrigger(triggerKey);
			// With no trigger, a new job is built only when no job detail exists and a cron
			// expression is present. A job detail that exists without a trigger falls to the
			// delete branch and is not rescheduled in this call.
			if (trigger == null) {
				log.info("-1-----判断没有存在触发器,认为是新加入的任务------");
				JobDetail jobDetail =schedulerFactoryBean.getScheduler().getJobDetail(jobKey);
				//判断任务是否存在
				if(jobDetail==null &&StringUtils.isNotBlank(job.getCronExpression())){
					//添加任务
					jobDetail=JobBuilder.newJob(objclass).withIdentity(jobKey).build();
					// The data map key here is the job's group, while QuartzJobFactory looks up
					// one fixed key. A job run by that class therefore needs its group set to that
					// key.
					jobDetail.getJobDataMap().put(job.getJobGroup(), job);
					CronScheduleBuilder cronScheduleBuilder=CronScheduleBuilder.cronSchedule(job.getCronExpression());
					//添加触发器
					trigger= TriggerBuilder.newTrigger().withIdentity(triggerKey).withSchedule(cronScheduleBuilder).build();
					schedulerFactoryBean.getScheduler().scheduleJob(jobDetail,trigger);
					addJobToMap(job);
				}else{
					log.info("-2-----判断没有存在触发器,认为是新加入的任务------");
					// 删除
					schedulerFactoryBean.getScheduler().deleteJob(jobKey);
					deleteJobFromMap(job);
				}

			} else {
				if(StringUtils.isNotBlank(job.getCronExpression())){
					log.info("------修改定时------");
					CronScheduleBuilder scheduleBuilder= CronScheduleBuilder.cronSchedule(job.getCronExpression());
					//修改触发器，并且开启
					trigger =(CronTrigger)trigger.getTriggerBuilder().withIdentity(triggerKey).withSchedule(scheduleBuilder).startNow().build();
					//重新放入到scheduler中
					schedulerFactoryBean.getScheduler().rescheduleJob(triggerKey, trigger);
					addJobToMap(job);
				}else{
					// 删除
					schedulerFactoryBean.getScheduler().deleteJob(jobKey);
					deleteJobFromMap(job);
				}
			 }
		} catch (SchedulerException e) {
			log.error("--quzrtz---JobModel="+e.getMessage());
			// Wraps scheduler failures with the job id so callers see which job failed. The map
			// update after the failing call does not happen.
			throw new IllegalStateException("Scheduling job " + job.getJobId() + " failed", e);
		}

	}

	public void addJobToMap(ScheduleJob job) {
		log.debug("----run quartz----addJobToMap");
		jobMap.put(job.getJobId(), job);
	}

	private void deleteJobFromMap(ScheduleJob JobModel) {
		log.debug("----run quartz----deleteJobFromMap");
		jobMap.remove(JobModel.getJobId());
	}

	/**
	 * Returns null for an id that jobModel has not registered or has since removed.
	 */
	public ScheduleJob getJob(String jobid) throws SchedulerException {
		ScheduleJob job = jobMap.get(jobid);
		return job;
	}

	public Map<String, ScheduleJob> getJobMap() {
		return jobMap;
	}
}
