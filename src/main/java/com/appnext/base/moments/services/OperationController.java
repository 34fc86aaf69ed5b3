/*
 * This is the single path from a stored configuration key to a running operation. It initialises
 * settings and context, stops early when ad tracking is limited, loads the configuration row by
 * key and hands it to OperationsManager. Every early exit and every caught failure calls the
 * caller's onCompleted, so a caller waiting on callbacks always hears back.
 */
package com.appnext.base.moments.services;

import android.content.Context;
import android.os.Bundle;

import com.appnext.base.Wrapper;
import com.appnext.base.moments.database.DatabaseFactory;
import com.appnext.base.moments.database.models.ConfigDataModel;
import com.appnext.base.moments.operations.CollectedDataOperation;
import com.appnext.base.moments.operations.OperationsManager;
import com.appnext.base.moments.utils.SdkHelper;
import com.appnext.base.utils.ContextUtil;
import com.appnext.base.utils.LibrarySettings;

/********************************************************************************
 * 
 * This is the OperationController class.
 * We use this class to start operations.
 * 
 ********************************************************************************/

public class OperationController {

	/**
	 * Finish the operation.
	 * 
	 */
	private void finish(CollectedDataOperation.ICollectedDataOperationCallbacks callbacks) {
		// Null callbacks are allowed, as OperationService passes, and an exception thrown by
		// onCompleted is dropped.
		if (callbacks != null) {
			try {
				callbacks.onCompleted();
			} catch (Throwable th3) {
			}
		}
	}

	/**
	 * Schedule an operation.
	 * 
	 */
	public void scheduleOperation(final Context context, final String configKey, String key, 
			final Bundle moreData, Object ownerObject, final CollectedDataOperation.ICollectedDataOperationCallbacks callbacks) {
		try {
			/** Init SdkConfig properties **/
			LibrarySettings.getInstance().init(context.getApplicationContext());
			ContextUtil.init(context.getApplicationContext());
			// When ad tracking is limited, the "lat" flag is persisted and no configuration is
			// read at all.
			if (SdkHelper.checkLimitAdTrackingEnabled(context.getApplicationContext())) {
				// ad limit
				LibrarySettings.getInstance().putBoolean("lat", true);
				finish(callbacks);
				return;
			}

			/** Validation of command **/
			final ConfigDataModel dm = DatabaseFactory.getInstance().getConfigDataRepo().fetchByConfigKey(configKey);
			// An unknown key, for example one whose row was never inserted or was removed,
			// completes immediately without running.
			if (dm == null) {
				finish(callbacks);
				return;
			}

			// A null key falls back to the key stored in the row; OperationService always passes
			// null here.
			OperationsManager.getInstance().startOperation(key == null ? dm.getKey() : key, dm, moreData, ownerObject, callbacks);
		} catch (Throwable th) {
			finish(callbacks);
			Wrapper.logException(th);
		}
	}

}
