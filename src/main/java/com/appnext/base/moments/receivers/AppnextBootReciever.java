/*
 * When the device finishes booting, this stores a one-shot configuration entry and asks the
 * scheduling manager to run it, so that scheduled work starts again after a restart. The broadcast
 * thread only initialises the context and checks the action. The database write and the scheduling
 * then run on a pool thread, in that order.
 */
package com.appnext.base.moments.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appnext.base.Wrapper;
import com.appnext.base.moments.database.DatabaseFactory;
import com.appnext.base.moments.database.models.ConfigDataModel;
import com.appnext.base.moments.operations.imp.scdle;
import com.appnext.base.moments.services.managers.ServiceOperationsManager;
import com.appnext.base.utils.ContextUtil;
import com.appnext.core.ThreadPoolManager;

public class AppnextBootReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ContextUtil.init(context);
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                // The database write runs off the broadcast thread; any failure inside the
                // runnable is swallowed so it cannot escape onto the pool thread.
                ThreadPoolManager.getInstance().executeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String tag = scdle.class.getSimpleName();
                            // Appending the current time in milliseconds to the class name gives
                            // each boot a distinct key, so insertOrUpdate adds a new row rather
                            // than reusing an earlier one.
                            ConfigDataModel ccm = new ConfigDataModel("on", "", "",
                                    "1", "once", tag, tag + System.currentTimeMillis(), null);
                            // The row is stored before scheduling because a scheduled run that
                            // looks it up by key, as OperationController does, finishes without
                            // starting anything when the row is missing.
                            DatabaseFactory.getInstance().getConfigDataRepo().insertOrUpdate(ccm);
                            ServiceOperationsManager.getInstance(context).scheduleOperation(ccm, true);
                        } catch (Throwable ignored) {
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Wrapper.logException(e);
        }
    }
}
