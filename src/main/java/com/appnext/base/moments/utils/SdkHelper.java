package com.appnext.base.moments.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class SdkHelper {
    /**
     * The user's limit-ad-tracking choice; when the advertising id cannot be read (no Play
     * services, or called on the main thread) tracking counts as not limited.
     */
    public static boolean checkLimitAdTrackingEnabled(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
        } catch (Throwable th) {
            return false;
        }
    }
}
