package com.appnext.base.moments.operations;

import android.os.Bundle;

import com.appnext.base.moments.database.models.ConfigDataModel;

/**
 * An operation that a stored configuration runs; its class name is the config's service key.
 */
public abstract class CollectedDataOperation {

    public interface ICollectedDataOperationCallbacks {
        void onCompleted();
    }

    protected abstract void run(ConfigDataModel config, Bundle moreData);
}
