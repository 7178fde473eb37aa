package cn.priroto.xiaoyao.cms.quartz.mode;

import cn.priroto.xiaoyao.cms.dataobject.Sittime;
import cn.priroto.xiaoyao.cms.service.HtmlService;

import javax.servlet.ServletContext;

import lombok.Data;

/**
 * A site's timed publishing job: the job id is the site id, classs the HtmlService that
 * QuartzJobFactory calls. A blank cron expression tells QuartzUtil to delete the job.
 */
@Data
public class ScheduleJob {
    private String jobId;
    private String jobName;
    private String jobGroup;
    private String cronExpression;
    private Object classs;
    private ServletContext context;

    public ScheduleJob(Sittime sittime, HtmlService htmlService) {
        this.jobId = String.valueOf(sittime.getSitid());
        this.jobName = "站点定时发布-" + jobId;
        this.classs = htmlService;
        this.cronExpression = toCron(sittime);
    }

    /**
     * Type 1 runs daily at hour:minute, type 2 every "hour" hours at the given minute; any other
     * type or an out-of-range value gives "" (no timer).
     */
    private static String toCron(Sittime t) {
        int type = t.getType() == null ? 0 : t.getType();
        int minute = t.getMinute() == null ? 0 : t.getMinute();
        int hour = t.getHour() == null ? 0 : t.getHour();
        if (minute < 0 || minute > 59 || hour < 0 || hour > 23) {
            return "";
        }
        if (type == 1) {
            return "0 " + minute + " " + hour + " * * ?";
        }
        if (type == 2 && hour > 0) {
            return "0 " + minute + " 0/" + hour + " * * ?";
        }
        return "";
    }
}
