/*
 * Runs the work of each started job: it reads the config key and optional extra data from the
 * job's extras and hands them to OperationController on a ThreadPoolManager thread. The job is
 * finished from the completion callback. When the extras carry schedule "true", the callback first
 * schedules the config again through ServiceOperationsManager with deletePrevious set.
 */
package com.appnext.base.moments.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.appnext.base.moments.database.DatabaseFactory;
import com.appnext.base.moments.database.models.ConfigDataModel;
import com.appnext.base.moments.operations.CollectedDataOperation;
import com.appnext.base.moments.services.managers.ServiceOperationsManager;
import com.appnext.core.ThreadPoolManager;

/**
 * Runs the operation of a scheduled job off the main thread and finishes the job when it
 * completes.
 */
public class OperationJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        final PersistableBundle extras = params.getExtras();
        // Only the config key travels in the extras, under the name that ConfigDataUtils writes.
        final String configKey = extras.getString("config_data_obj");
        PersistableBundle moreData = extras.getPersistableBundle("more_data");
        // Copies the persisted extras into the Bundle type that operations take; when more_data is
        // absent, the value stays null.
        final Bundle bundle = moreData == null ? null : new Bundle(moreData);
        ThreadPoolManager.getInstance().executeRunnable(new Runnable() {
            @Override
            public void run() {
                new OperationController().scheduleOperation(getApplicationContext(), configKey, null, bundle, params,
                        new CollectedDataOperation.ICollectedDataOperationCallbacks() {
                            @Override
                            public void onCompleted() {
                                // A first timed run schedules the config again, so that its
                                // interval takes over.
                                if ("true".equals(extras.getString("schedule"))) {
                                    // Null when the config row no longer exists, and then nothing
                                    // is scheduled again.
                                    ConfigDataModel config = DatabaseFactory.getInstance().getConfigDataRepo().fetchByConfigKey(configKey);
                                    if (config != null) {
                                        // deletePrevious true cancels the earlier schedule instead
                                        // of returning early when the key still counts as
                                        // scheduled.
                                        ServiceOperationsManager.getInstance(getApplicationContext()).scheduleOperation(config, true);
                                    }
                                }
                                // needsReschedule false: any repeat comes from the schedule set
                                // above, not from the system retrying this job.
                                jobFinished(params, false);
                            }
                        });
            }
        });
        // true tells the system that the work goes on in another thread until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false: a stopped job is not retried.
        return false;
    }
}
