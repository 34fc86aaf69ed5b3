package com.appnext.base.moments.services.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appnext.base.Wrapper;
import com.appnext.base.moments.database.models.ConfigDataModel;
import com.appnext.base.moments.services.OperationService;
import com.appnext.base.utils.SdkLog;

import java.util.List;

/********************************************************************************
 * 
 * This is the AlarmServiceLogic class.
 * 
 ********************************************************************************/

public class AlarmServiceLogic extends ServiceSchedulingLogic {

	/** Context **/
	private Context mContext;
	/** System's alarm manager reference. **/
	private AlarmManager mAlarmMgr;

	/**
	 * C'tor.
	 * 
	 */
	public AlarmServiceLogic(Context context) {
		try {
			mContext = context.getApplicationContext();
			mAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		} catch (Throwable th) {
			Wrapper.logException(th);
		}
	}

	/**
	 * Add new scheduled operation
	 * 
	 * @param serviceKey
	 *            key for service
	 * @param configKey
	 *            key of the service configuration
	 * @param plannedExecutionTime
	 *            planned execution time in milliseconds
	 * @param planningInterval
	 *            planning interval for repeating service
	 * @param moreData
	 *            all the "more_data" tags
	 */
	private void scheduleOperation(String serviceKey, String configKey, long plannedExecutionTime, long planningInterval, Bundle moreData) {
		try {
			PendingIntent pi;

			Intent intent = new Intent(mContext, OperationService.class);
			intent.putExtra("config_data_obj", configKey);
			if (moreData != null) {
				intent.putExtra("more_data", moreData);
			}

			// The config key's hash becomes the pending intent request code, the one that
			// isMomentsServicesScheduled and cancelOperationLogic look for; keys with equal hashes
			// share one alarm slot.
			int key = configKey.hashCode();
			SdkLog.d(" *** alarm *** ", String.valueOf(serviceKey));

			// An existing pending intent with the same key gets the new extras.
			pi = PendingIntent.getService(mContext, key, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// A positive interval means repeating; zero or negative schedules a single alarm.
			if (planningInterval > 0) { // repeating
				// RTC alarms use wall-clock time and do not wake the device; the repeating form
				// lets the system batch firings.
				mAlarmMgr.setInexactRepeating(AlarmManager.RTC, plannedExecutionTime, planningInterval, pi);
			} else {
				mAlarmMgr.set(AlarmManager.RTC, plannedExecutionTime, pi);
			}
		} catch (Throwable th) {
			Wrapper.logException(th);
		}
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	protected boolean isMomentsServicesScheduled(int operationKey) {
		// FLAG_NO_CREATE returns null when no matching pending intent exists, so nothing is
		// created by this check.
		return PendingIntent.getService(mContext, operationKey, new Intent(mContext, OperationService.class), PendingIntent.FLAG_NO_CREATE) != null;
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	protected void scheduleIntervalOperation(ConfigDataModel configDataModel, long delay, long interval) {
		scheduleOperation(configDataModel.getServiceKey(), configDataModel.getKey(), delay, interval, null);
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	protected void scheduleOnceOperation(ConfigDataModel configDataModel, long delay, Bundle moreData) {
		// An interval of 0 makes scheduleOperation take the one-shot branch.
		scheduleOperation(configDataModel.getServiceKey(), configDataModel.getKey(), delay, 0, moreData);
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	protected void scheduleTimeOperation(ConfigDataModel configDataModel, long time, long delay) {
		scheduleOperation(configDataModel.getServiceKey(), configDataModel.getKey(), time, delay, null);
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	public void cancelOperationLogic(ConfigDataModel configDataModel) {
		try {
			Intent intent = new Intent(mContext, OperationService.class);
			// FLAG_CANCEL_CURRENT drops any existing pending intent for this request code before
			// it is handed to the alarm manager; the new one is cancelled too, so that
			// isMomentsServicesScheduled no longer finds one.
			PendingIntent pi = PendingIntent.getService(mContext, configDataModel.getKey().hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
			mAlarmMgr.cancel(pi);
			pi.cancel();
			Intent stopIntent = new Intent(mContext, OperationService.class);
			// Also stops a run that is already in progress, not only future alarms.
			mContext.stopService(stopIntent);
		} catch (Throwable th) {
			Wrapper.logException(th);
		}
	}

	/**
	 * See documentation: ServiceSchedulingLogic in this package
	 */
	@Override
	public void cancelAllOperationsLogic(List<ConfigDataModel> configDataModels) {
		// A null list is a no-op; one failure stops the remaining cancellations.
		if (configDataModels == null) {
			return;
		}

		try {
			for (ConfigDataModel cdm : configDataModels) {
				cancelOperationLogic(cdm);
			}
		} catch (Throwable th) {
			Wrapper.logException(th);
		}
	}

}
