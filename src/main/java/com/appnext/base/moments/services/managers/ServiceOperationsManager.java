package com.appnext.base.moments.services.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.appnext.base.Wrapper;
import com.appnext.base.moments.database.models.ConfigDataModel;
import com.appnext.base.moments.services.logic.AlarmServiceLogic;
import com.appnext.base.moments.services.logic.JobServiceLogic;
import com.appnext.base.moments.services.logic.ServiceSchedulingLogic;
import com.appnext.base.utils.ContextUtil;

import java.util.List;

/**
 * Main class which manages of the service operations logic
 */

public class ServiceOperationsManager {

    /**
     * Set once in the constructor; if construction threw, this stays null and every delegating
     * method below fails with a NullPointerException.
     */
    private ServiceSchedulingLogic mServiceSchedulingLogic;

    // singleton code
    private static volatile ServiceOperationsManager mInstance;

    /**
     * The context is only used on first creation; later calls return the existing instance and
     * ignore it.
     */
    public static ServiceOperationsManager getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check under the lock stops two threads both
        // creating one.
        if (mInstance == null) {
            synchronized (ServiceOperationsManager.class) {
                if (mInstance == null) {
                    mInstance = new ServiceOperationsManager(context);
                }
            }
        }
        return mInstance;
    }

    @SuppressLint("NewApi")
    public ServiceOperationsManager(Context context) {
        // Throwable is caught so a failing scheduler setup is only logged and the manager is still
        // created.
        try {
            // the module's database opens on this context
            ContextUtil.init(context);
            // in Android 5.0 and above we use JobScheduler for
            // scheduling service runs, otherwise we use the legacy
            // AlarmManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mServiceSchedulingLogic = new JobServiceLogic(context);
            } else {
                mServiceSchedulingLogic = new AlarmServiceLogic(context);
            }
        } catch (Throwable e) {
            Wrapper.logException(e);
        }
    }

    /**
     * Set alarm / Job for service operation according to saved configuration
     */
    public void scheduleOperation(ConfigDataModel configDataModel, boolean deletePrevious) {
        // Always passes null as the third argument, so callers cannot supply it through this
        // manager.
        mServiceSchedulingLogic.scheduleOperation(configDataModel, deletePrevious, null);
    }

    /**
     * Cancel operation by configuration requested
     */
    public void cancelOperation(ConfigDataModel configDataModel) {
        mServiceSchedulingLogic.cancelOperation(configDataModel);
    }

    /**
     * Cancel all of the service's alarms / Jobs
     */
    public void cancelAllOperations(List<ConfigDataModel> configDataModels) {
        mServiceSchedulingLogic.cancelAllOperations(configDataModels);
    }

    /**
     * Returns true is service is scheduled
     */
    public boolean isMomentsScheduled() {
        return mServiceSchedulingLogic.isMomentsScheduled();
    }
}
