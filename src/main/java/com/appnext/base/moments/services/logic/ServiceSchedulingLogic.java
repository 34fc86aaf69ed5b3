package com.appnext.base.moments.services.logic;

import android.os.Bundle;

import com.appnext.base.moments.database.DatabaseFactory;
import com.appnext.base.moments.database.models.ConfigDataModel;

import java.util.Calendar;
import java.util.List;

/**
 * What the job and the alarm scheduling share: when a configuration runs, by its cycle type.
 */
public abstract class ServiceSchedulingLogic {
    private static final long MINUTE = 60 * 1000;
    private static final long DAY = 24 * 60 * MINUTE;

    /** Whether the operation whose config key has this hash is scheduled. */
    protected abstract boolean isMomentsServicesScheduled(int operationKey);

    /** Runs at time, then every interval milliseconds. */
    protected abstract void scheduleIntervalOperation(ConfigDataModel configDataModel, long time, long interval);

    /** Runs once, at time. */
    protected abstract void scheduleOnceOperation(ConfigDataModel configDataModel, long time, Bundle moreData);

    /** Runs at time, then every delay milliseconds. */
    protected abstract void scheduleTimeOperation(ConfigDataModel configDataModel, long time, long delay);

    public abstract void cancelOperationLogic(ConfigDataModel configDataModel);

    public abstract void cancelAllOperationsLogic(List<ConfigDataModel> configDataModels);

    /**
     * "once" runs now, "interval" now and then every cycle minutes, "time" at the next cycle HH:mm
     * and then daily. deletePrevious cancels the earlier schedule first; without it a config that
     * is already scheduled is left alone.
     */
    public void scheduleOperation(ConfigDataModel configDataModel, boolean deletePrevious, Bundle moreData) {
        if (deletePrevious) {
            cancelOperation(configDataModel);
        } else if (isMomentsServicesScheduled(configDataModel.getKey().hashCode())) {
            return;
        }
        long now = System.currentTimeMillis();
        String cycle = configDataModel.getCycle();
        switch (configDataModel.getCycleType()) {
            case "once":
                scheduleOnceOperation(configDataModel, now, moreData);
                break;
            case "interval":
                scheduleIntervalOperation(configDataModel, now, Long.parseLong(cycle) * MINUTE);
                break;
            case "time":
                String[] hourMinute = cycle.split(":");
                Calendar next = Calendar.getInstance();
                next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0]));
                next.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1]));
                next.set(Calendar.SECOND, 0);
                next.set(Calendar.MILLISECOND, 0);
                if (next.getTimeInMillis() <= now) {
                    next.add(Calendar.DAY_OF_MONTH, 1);
                }
                scheduleTimeOperation(configDataModel, next.getTimeInMillis(), DAY);
                break;
        }
    }

    public void cancelOperation(ConfigDataModel configDataModel) {
        cancelOperationLogic(configDataModel);
    }

    public void cancelAllOperations(List<ConfigDataModel> configDataModels) {
        cancelAllOperationsLogic(configDataModels);
    }

    /** Whether any stored configuration is scheduled. */
    public boolean isMomentsScheduled() {
        for (ConfigDataModel configDataModel : DatabaseFactory.getInstance().getConfigDataRepo().fetchAll()) {
            if (isMomentsServicesScheduled(configDataModel.getKey().hashCode())) {
                return true;
            }
        }
        return false;
    }
}
