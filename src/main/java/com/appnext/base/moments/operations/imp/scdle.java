package com.appnext.base.moments.operations.imp;

import android.os.Bundle;

import com.appnext.base.moments.database.DatabaseFactory;
import com.appnext.base.moments.database.models.ConfigDataModel;
import com.appnext.base.moments.operations.CollectedDataOperation;
import com.appnext.base.moments.services.managers.ServiceOperationsManager;
import com.appnext.base.utils.ContextUtil;

/**
 * The boot operation: schedules every stored configuration again, so that scheduling resumes after
 * a device restart. The boot configurations (scdle's own) are left out.
 */
public class scdle extends CollectedDataOperation {
    @Override
    protected void run(ConfigDataModel config, Bundle moreData) {
        ServiceOperationsManager manager = ServiceOperationsManager.getInstance(ContextUtil.getContext());
        for (ConfigDataModel stored : DatabaseFactory.getInstance().getConfigDataRepo().fetchAll()) {
            if (!scdle.class.getSimpleName().equals(stored.getServiceKey())) {
                manager.scheduleOperation(stored, false);
            }
        }
    }
}
