package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' start-up call (not served): there is no SDK to initialise.
 */
public class MobileAds {
    public static void a(Context context, String appId) {
    }
}
