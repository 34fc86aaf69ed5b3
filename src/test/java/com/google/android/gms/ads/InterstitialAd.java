package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Test stand-in for Google Mobile Ads' interstitial: on the test class path it comes before the
 * real one. Here no ad server answers, so a real load only fails after the SDK's own timeout, and
 * the SDK's threads do not outlive the first Robolectric test of a run. A load never fills: it
 * reports onAdFailedToLoad to the listener set when the report runs, posted to the main looper,
 * and nothing ever shows.
 */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
