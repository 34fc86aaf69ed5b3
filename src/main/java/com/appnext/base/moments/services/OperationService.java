package com.appnext.base.moments.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.appnext.base.Wrapper;

/********************************************************************************
 * 
 * This is the OperationService class.
 * 
 ********************************************************************************/

public class OperationService extends IntentService {

	/**
	 * C'tor
	 */
	public OperationService() {
		// The worker thread is named after the class.
		super(OperationService.class.getName());
	}

	/**
	 * If the service scheduled to run now - the code in this method is the one
	 * that will run.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// Both extras may be absent; a null config key leads the controller to finish without
			// running.
			String configDataObject = intent.getStringExtra("config_data_obj");
			Bundle bundle = intent.getBundleExtra("more_data");
			OperationController controller = new OperationController();
			// A copy of the intent is passed as the owner, so the operation does not hold the
			// service's own intent.
			Intent ownerObject = (Intent) intent.clone();
			controller.scheduleOperation(getApplicationContext(), configDataObject, null, bundle, ownerObject, null);
		} catch (Throwable th) {
			Wrapper.logException(th);
		}
	}

}
