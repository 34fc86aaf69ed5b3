package com.appnext.base.moments.operations;

import android.os.Bundle;

import com.appnext.base.moments.database.models.ConfigDataModel;

/**
 * Makes and runs the operation that a configuration names.
 */
public class OperationsManager {
    private static final OperationsManager INSTANCE = new OperationsManager();
    private static final String OPERATIONS_PACKAGE = "com.appnext.base.moments.operations.imp.";

    public static OperationsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the operation of the config's service key (a class in moments.operations.imp), then
     * reports completion; a service key with no such class throws.
     */
    public void startOperation(String key, ConfigDataModel config, Bundle moreData, Object owner,
                               CollectedDataOperation.ICollectedDataOperationCallbacks callbacks) throws Exception {
        CollectedDataOperation operation = (CollectedDataOperation) Class.forName(OPERATIONS_PACKAGE + config.getServiceKey())
                .getDeclaredConstructor().newInstance();
        operation.run(config, moreData);
        if (callbacks != null) {
            callbacks.onCompleted();
        }
    }
}
