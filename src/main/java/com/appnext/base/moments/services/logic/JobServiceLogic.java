/*
 * This schedules stored operations with the platform JobScheduler. Each job id is the hash of the
 * configuration key, so scheduling the same key again replaces the pending job, and cancelling by
 * that hash removes it. The job extras carry the configuration model and any "more_data" bundle.
 * Jobs are persisted and need any network.
 */
package com.appnext.base.moments.services.logic;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.appnext.base.Wrapper;
import com.appnext.base.moments.database.models.ConfigDataModel;
import com.appnext.base.moments.services.OperationJobService;
import com.appnext.base.moments.utils.ConfigDataUtils;
import com.appnext.base.utils.BundleUtils;

import java.util.List;

/********************************************************************************
 * 
 * This is the JobServiceLogic class.
 * 
 ********************************************************************************/

public class JobServiceLogic extends ServiceSchedulingLogic {

	/** Nugat Start Scheduling Interval Limit */
	private static final int NUGAT_SCHEDULING_INTERVAL_LIMIT = 15 * 60 * 1000;

	/** Context **/
	private Context mContext;
	/** Job scheduler object **/
	private JobScheduler mJobScheduler;

	/**
	 * C'tor.
	 * 
	 */
	public JobServiceLogic(Context context) {
		try {
			mContext = context.getApplicationContext();
			// If this lookup fails, the scheduler stays null, and every later scheduling or cancel
			// call throws and is only logged.
			mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		} catch (Throwable th) {
			Wrapper.logException(th);
		}
	}

	/**
	 * Schedule operation for a specific configuration object.
	 * 
	 */
	private void scheduleOperation(ConfigDataModel configData, long scheduleTime, long schedulingInterval, Bundle moreData) {
		try {
			// Persisting the job keeps it across reboots; the platform requires the
			// RECEIVE_BOOT_COMPLETED permission for that.
			JobInfo.Builder builder = new JobInfo.Builder(configData.getKey().hashCode(), new ComponentName(mContext, OperationJobService.class)).setPersisted(true)
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

			PersistableBundle extras = ConfigDataUtils.createPersistableBundleFromConfigDataModel(configData);
			if (moreData != null) {
				PersistableBundle moreDataPersistableBundle = BundleUtils.convertBundleToPersistableBundle(moreData);
				if (moreDataPersistableBundle != null) {
					extras.putPersistableBundle("more_data", moreDataPersistableBundle);
				}
			}

			// Short positive intervals are raised to the 15-minute floor, for example 5 minutes
			// becomes 900000 ms; zero stays zero and means no repetition.
			if (schedulingInterval > 0 && schedulingInterval < NUGAT_SCHEDULING_INTERVAL_LIMIT) {
				schedulingInterval = NUGAT_SCHEDULING_INTERVAL_LIMIT;
			}

			// scheduleTime is compared with the wall clock, so it is an absolute time. A future
			// time makes a one-shot job delayed by at least one minute, for example 20 s ahead
			// gives 60000 ms, and is marked with "schedule"; the interval is then ignored.
			if (scheduleTime > System.currentTimeMillis()) {
				long plannedDelay = scheduleTime - System.currentTimeMillis();
				builder.setMinimumLatency(Math.max(plannedDelay, 1 * 60 * 1000));
				extras.putString("schedule", "true");
			} else if (schedulingInterval >= NUGAT_SCHEDULING_INTERVAL_LIMIT) {
				// If the time is not in the future and there is no interval, neither branch runs
				// and the job may run as soon as its network constraint is met.
				if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
					builder.setPeriodic(schedulingInterval);
				} else { // N device
					// On N the period gets a 5-minute flex window, so each run may fall in the
					// last 5 minutes of the period.
					builder.setPeriodic(schedulingInterval, 5 * 60 * 1000);
				}
			}

			// Extras are attached only after the branches so that the "schedule" marker is
			// included.
			builder.setExtras(extras);

			mJobScheduler.schedule(builder.build());

		} catch (Throwable th) {
			Wrapper.logException(th);
		}
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	protected boolean isMomentsServicesScheduled(int jobId) {
		// This is a linear scan of this app's pending jobs for the given id, which callers derive
		// from the configuration key's hash.
		boolean answer = false;
		JobScheduler js = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);

		List<JobInfo> pendingJobs = js.getAllPendingJobs();
		for (JobInfo pendingJob : pendingJobs) {
			if (pendingJob.getId() == jobId) {
				answer = true;
				break;
			}
		}

		return answer;
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	protected void scheduleIntervalOperation(ConfigDataModel configDataModel, long delay, long interval) {
		// delay reaches scheduleOperation as the absolute schedule time.
		scheduleOperation(configDataModel, delay, interval, null);
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	protected void scheduleOnceOperation(ConfigDataModel configDataModel, long delay, Bundle moreData) {
		// An interval of 0 makes this a one-shot job.
		scheduleOperation(configDataModel, delay, 0, moreData);
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	protected void scheduleTimeOperation(ConfigDataModel configDataModel, long time, long delay) {
		// delay is used here as the repeat interval and time as the start.
		scheduleOperation(configDataModel, time, delay, null);
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	public void cancelAllOperationsLogic(List<ConfigDataModel> configDataModels) {
		try {
			// This cancels every job of this app, not only those in the list, which is never read.
			mJobScheduler.cancelAll();
		} catch (Throwable th) {
			Wrapper.logException(th);
		}
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	public void cancelOperationLogic(ConfigDataModel configDataModel) {
		try {
			// The id matches the one built in scheduleOperation from the same key's hash.
			mJobScheduler.cancel(configDataModel.getKey().hashCode());
		} catch (Throwable th) {
			Wrapper.logException(th);
		}
	}

}
