/*
 * Robolectric tests of the moments scheduling. Each test stores configs through ConfigDataRepo,
 * schedules them with ServiceOperationsManager or AlarmServiceLogic, and checks the JobScheduler
 * jobs or alarms that result. Jobs are found by the hashCode of their config key. runJob drives
 * OperationJobService as the system would and waits for its background thread. setUp clears the
 * module's static instances so that every test starts from the fresh application.
 */
package com.appnext.base.moments.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.appnext.base.moments.database.DatabaseFactory;
import com.appnext.base.moments.database.models.ConfigDataModel;
import com.appnext.base.moments.services.logic.AlarmServiceLogic;
import com.appnext.base.moments.services.managers.ServiceOperationsManager;
import com.appnext.base.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {
    /**
     * Milliseconds in a minute, to compare with the interval and latency values that JobInfo and
     * the alarms report.
     */
    private static final long MINUTE = 60 * 1000;

    private Application app;
    private JobScheduler jobs;
    private ServiceOperationsManager manager;

    @Before
    public void setUp() {
        // the module's singletons and context would keep the previous test's application: start as a new process
        ReflectionHelpers.setStaticField(ServiceOperationsManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DatabaseFactory.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ContextUtil.class, "sContext", null);
        app = RuntimeEnvironment.getApplication();
        jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        manager = ServiceOperationsManager.getInstance(app);
    }

    private static ConfigDataModel stored(String cycle, String cycleType, String serviceKey, String key) {
        // Status "on", empty sample fields and null data; only cycle, cycle type, service key and
        // key matter to scheduling.
        ConfigDataModel config = new ConfigDataModel("on", "", "", cycle, cycleType, serviceKey, key, null);
        // The config is stored first because scdle and the job service read configs back from the
        // database.
        DatabaseFactory.getInstance().getConfigDataRepo().insertOrUpdate(config);
        return config;
    }

    private JobInfo job(String key) {
        // Looks the job up by the config key's hashCode; null when no such job is pending.
        return jobs.getPendingJob(key.hashCode());
    }

    /** Starts the job as the system does and waits until it has finished. */
    private void runJob(JobInfo job) throws InterruptedException {
        OperationJobService service = Robolectric.buildService(OperationJobService.class).create().get();
        // Only the job id and its extras are real; the other parameters are null, zero or false.
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null);
        // onStartJob must return true, meaning the work goes on in another thread.
        assertTrue(service.onStartJob(params));
        // Polls up to 250 times at 20 ms, about five seconds, for jobFinished to come from the
        // background thread.
        for (int i = 0; i < 250 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void bootStoresAOnceConfigForScdleAndSchedulesIt() throws InterruptedException {
        // The test expects the boot broadcast to store a "once" config whose key starts with scdle
        // and to schedule it; idle delivers the broadcast, and the loop waits for work done off
        // the main thread.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && jobs.getAllPendingJobs().isEmpty(); i++) {
            Thread.sleep(20);
        }
        JobInfo job = jobs.getAllPendingJobs().get(0);
        String key = job.getExtras().getString("config_data_obj");
        assertTrue(key.startsWith("scdle"));
        // Confirms the id rule that job() relies on: the job id is the key's hashCode.
        assertEquals(key.hashCode(), job.getId());
        assertEquals("once", DatabaseFactory.getInstance().getConfigDataRepo().fetchByConfigKey(key).getCycleType());
    }

    @Test
    public void theBootJobRunsScdleWhichSchedulesTheOtherConfigs() throws InterruptedException {
        ConfigDataModel boot = stored("1", "once", "scdle", "scdle1");
        stored("5", "interval", "collect", "collect1");
        // Only the boot config is scheduled, so collect1 is stored but has no job until scdle
        // runs.
        manager.scheduleOperation(boot, true);
        assertNull(job("collect1"));

        runJob(job("scdle1"));
        // Asked for 5 minutes, the job reports 15, because JobInfo raises periodic intervals to
        // its 15-minute minimum.
        assertEquals(15 * MINUTE, job("collect1").getIntervalMillis());
    }

    @Test
    public void theAlarmsIntentRunsTheSameOperation() {
        ConfigDataModel boot = stored("1", "once", "scdle", "scdle1");
        stored("20", "interval", "collect", "collect1");
        new AlarmServiceLogic(app).scheduleOperation(boot, true, null);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm's PendingIntent holds the intent that OperationService handles.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();

        // onHandleIntent runs synchronously, so collect1's job exists right afterwards with its
        // full 20 minutes, which is above the 15-minute minimum.
        Robolectric.buildService(OperationService.class).create().get().onHandleIntent(intent);
        assertEquals(20 * MINUTE, job("collect1").getIntervalMillis());
    }

    @Test
    public void unknownKeysEndCompletedWithoutRunning() {
        final AtomicBoolean completed = new AtomicBoolean();
        // A key with no stored config still fires the callback, so a job finishes instead of
        // hanging.
        new OperationController().scheduleOperation(app, "missing", null, null, null, () -> completed.set(true));
        assertTrue(completed.get());

        // a stored config whose operation does not exist
        ConfigDataModel unknown = stored("1", "once", "collect", "collect1");
        completed.set(false);
        new OperationController().scheduleOperation(app, unknown.getKey(), null, null, null, () -> completed.set(true));
        assertTrue(completed.get());
        // Completion is reported, yet nothing was scheduled.
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }

    @Test
    public void eachCycleTypeSchedulesItsJob() {
        manager.scheduleOperation(stored("1", "once", "scdle", "once1"), false);
        JobInfo once = job("once1");
        assertFalse(once.isPeriodic());
        // A once config runs now, with no delay and no repeat.
        assertEquals(0, once.getMinLatencyMillis());

        manager.scheduleOperation(stored("20", "interval", "collect", "interval1"), false);
        // The cycle is in minutes: 20 times MINUTE gives 1,200,000 ms.
        assertEquals(20 * MINUTE, job("interval1").getIntervalMillis());

        manager.scheduleOperation(stored("23:59", "time", "collect", "time1"), false);
        JobInfo time = job("time1");
        // The first run of a time config waits for the next 23:59, no more than a day ahead.
        assertTrue(time.getMinLatencyMillis() >= MINUTE && time.getMinLatencyMillis() <= 24 * 60 * MINUTE);
        // The schedule flag marks a first timed run, and OperationJobService answers it by
        // scheduling the config again.
        assertEquals("true", time.getExtras().getString("schedule"));
    }

    @Test
    public void aFirstTimedRunSchedulesItsConfigAgain() throws InterruptedException {
        manager.scheduleOperation(stored("06:30", "time", "scdle", "time1"), false);
        JobInfo first = job("time1");
        // The pending job is cancelled so that only the job's own completion can bring time1 back.
        jobs.cancel(first.getId());

        runJob(first);
        // schedule "true" made the completion callback schedule time1 again.
        assertNotNull(job("time1"));
    }

    @Test
    public void deletePreviousReplacesAScheduleThatIsOtherwiseLeftAlone() {
        manager.scheduleOperation(stored("20", "interval", "collect", "interval1"), false);
        // Without deletePrevious the second call finds interval1 already scheduled and keeps 20
        // minutes, even though the stored row now says 30.
        manager.scheduleOperation(stored("30", "interval", "collect", "interval1"), false);
        assertEquals(20 * MINUTE, job("interval1").getIntervalMillis());
        // true cancels the earlier job first, so the 30 minutes take effect.
        manager.scheduleOperation(stored("30", "interval", "collect", "interval1"), true);
        assertEquals(30 * MINUTE, job("interval1").getIntervalMillis());
    }

    @Test
    public void cancellingEndsTheSchedule() {
        // With the database empty after setUp, no config is scheduled.
        assertFalse(manager.isMomentsScheduled());
        ConfigDataModel first = stored("20", "interval", "collect", "interval1");
        ConfigDataModel second = stored("1", "once", "collect", "once1");
        manager.scheduleOperation(first, false);
        assertTrue(manager.isMomentsScheduled());
        manager.cancelOperation(first);
        // second is stored but not scheduled, so after first is cancelled no stored config counts
        // as scheduled.
        assertFalse(manager.isMomentsScheduled());

        manager.scheduleOperation(first, false);
        manager.scheduleOperation(second, false);
        manager.cancelAllOperations(Arrays.asList(first, second));
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }

    @Test
    public void theAlarmLogicSetsFindsAndCancelsItsAlarms() {
        // The alarm logic is tested directly, without ServiceOperationsManager.
        AlarmServiceLogic logic = new AlarmServiceLogic(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ConfigDataModel interval = stored("20", "interval", "collect", "interval1");
        assertFalse(logic.isMomentsScheduled());

        logic.scheduleOperation(interval, false, null);
        assertTrue(logic.isMomentsScheduled());
        logic.scheduleOperation(stored("30", "interval", "collect", "interval1"), false, null);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Only one alarm exists, because the second call with the same key and without
        // deletePrevious changed nothing.
        assertEquals(1, scheduled.size());
        assertEquals(20 * MINUTE, scheduled.get(0).getIntervalMs());

        logic.cancelOperation(interval);
        // Cancelling removes the alarm from AlarmManager, so isMomentsScheduled reads false again.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(logic.isMomentsScheduled());
    }
}
