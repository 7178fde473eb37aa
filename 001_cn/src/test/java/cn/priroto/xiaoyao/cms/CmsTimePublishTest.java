/*
 * Tests that a site's publishing timer is mirrored by a Quartz job whose name is the site id, in
 * group CMS_SIT_TIME_JOB. editSittime with type 1 (daily hour and minute) or type 2 (every n
 * hours) registers or replaces the job's cron trigger. Type 0 removes both the job and the saved
 * timer, which is why each test ends with a type 0 call before deleting its site. cron() reads the
 * trigger straight from the scheduler, and the loader test deletes a job by hand to check that
 * SittimeJobLoader rebuilds it from the saved timers.
 */
package cn.priroto.xiaoyao.cms;

import cn.priroto.xiaoyao.cms.quartz.mode.ScheduleJob;
import cn.priroto.xiaoyao.cms.service.HtmlService;
import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import cn.priroto.xiaoyao.cms.quartz.util.SittimeJobLoader;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Timed publishing: a site's timer registers, changes and removes its Quartz job.
 */
class CmsTimePublishTest extends CmsTestSupport {

    private static final String TIME = "/backstage/cms/Sittime";
    private static final String GROUP = "CMS_SIT_TIME_JOB";

    @Autowired
    Scheduler scheduler;
    @Autowired
    SittimeJobLoader sittimeJobLoader;

    private String cron(Site site) throws Exception {
        // The trigger key uses the same site id and group as the job key. The cast assumes the
        // trigger is a cron trigger.
        CronTrigger trigger = (CronTrigger) scheduler.getTrigger(TriggerKey.triggerKey(site.id(), GROUP));
        return trigger == null ? null : trigger.getCronExpression();
    }

    @Test
    void dailyTimeRegistersTheJobAnIntervalChangesItAndTypeZeroRemovesIt() throws Exception {
        page(TIME + "/showSittime?resourceid=114", "/backstage/cms/sittime/settime");
        Site site = newSite();
        ok(adminPost(TIME + "/editSittime?cmsSitOtherid=" + site.otherid(), "type", "1", "hour", "3", "minute", "30"));
        assertThat(scheduler.checkExists(JobKey.jobKey(site.id(), GROUP))).isTrue();
        // Daily at 03:30: the seconds field is 0, then minute 30, hour 3.
        assertThat(cron(site)).isEqualTo("0 30 3 * * ?");
        String id = read(ok(adminGet(TIME + "/showSittimeDate?cmsSitOtherid={o}", site.otherid()))
                .andExpect(jsonPath("$.data.type").value(1)).andExpect(jsonPath("$.data.hour").value(3)).andExpect(jsonPath("$.data.minute").value(30)), "$.data.id");

        // Passing the timer id updates the existing record instead of adding a second one.
        ok(adminPost(TIME + "/editSittime?cmsSitOtherid=" + site.otherid(), "id", id, "type", "2", "hour", "4", "minute", "15"));
        // Type 2 with hour 4 and minute 15 gives "0 15 0/4 * * ?", which fires at 00:15, 04:15,
        // 08:15 and so on.
        assertThat(cron(site)).isEqualTo("0 15 0/4 * * ?");
        ok(adminGet(TIME + "/showSittimeDate?cmsSitOtherid={o}", site.otherid())).andExpect(jsonPath("$.data.type").value(2));

        ok(adminPost(TIME + "/editSittime?cmsSitOtherid=" + site.otherid(), "id", id, "type", "0", "hour", "0", "minute", "0"));
        assertThat(scheduler.checkExists(JobKey.jobKey(site.id(), GROUP))).isFalse();
        assertThat(cron(site)).isNull();
        // Type 0 also deletes the saved timer, so reading it back is refused.
        refused(adminGet(TIME + "/showSittimeDate?cmsSitOtherid={o}", site.otherid()));
        deleteSite(site);
    }

    @Test
    void savedTimersAreRegisteredAgainAtStart() throws Exception {
        Site site = newSite();
        ok(adminPost(TIME + "/editSittime?cmsSitOtherid=" + site.otherid(), "type", "1", "hour", "5", "minute", "10"));
        // Removing the job straight from Quartz leaves the saved timer in place; run(null) must
        // then rebuild the job from the saved timers.
        scheduler.deleteJob(JobKey.jobKey(site.id(), GROUP));
        sittimeJobLoader.run(null);
        assertThat(cron(site)).isEqualTo("0 10 5 * * ?");
        String id = read(ok(adminGet(TIME + "/showSittimeDate?cmsSitOtherid={o}", site.otherid())), "$.data.id");
        ok(adminPost(TIME + "/editSittime?cmsSitOtherid=" + site.otherid(), "id", id, "type", "0", "hour", "0", "minute", "0"));
        deleteSite(site);
    }

    @Test
    void theJobCarriesItsSiteAndTheHtmlServiceAndRuns() throws Exception {
        Site site = newSite();
        ok(adminPost(TIME + "/editSittime?cmsSitOtherid=" + site.otherid(), "type", "1", "hour", "23", "minute", "59"));
        JobKey key = JobKey.jobKey(site.id(), GROUP);
        // The job data map stores the ScheduleJob under the group name. It holds the site id and
        // the HtmlService instance the job calls.
        ScheduleJob job = (ScheduleJob) scheduler.getJobDetail(key).getJobDataMap().get(GROUP);
        assertThat(job.getJobId()).isEqualTo(site.id());
        assertThat(job.getClasss()).isInstanceOf(HtmlService.class);

        CompletableFuture<JobExecutionException> ran = new CompletableFuture<>();
        // The listener is added before triggerJob so the execution cannot finish unseen. It is
        // matched to this job's key only, so other jobs do not complete the future.
        scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
            public String getName() {
                return "ran-" + site.id();
            }

            public void jobWasExecuted(JobExecutionContext context, JobExecutionException failure) {
                ran.complete(failure);
            }
        }, KeyMatcher.keyEquals(key));
        scheduler.triggerJob(key);
        // jobWasExecuted passes null when the job ran without an exception. get waits up to 20
        // seconds and throws if the job has not finished by then.
        assertThat(ran.get(20, TimeUnit.SECONDS)).isNull();

        String id = read(ok(adminGet(TIME + "/showSittimeDate?cmsSitOtherid={o}", site.otherid())), "$.data.id");
        // Type 0 is sent without hour and minute, since removal needs neither.
        ok(adminPost(TIME + "/editSittime?cmsSitOtherid=" + site.otherid(), "id", id, "type", "0"));
        deleteSite(site);
    }
}
