package com.appnext.ads.interstitial;

import android.content.Context;

/**
 * Stand-in for Appnext's interstitial (an ad service, not served). There is no ad server, so an ad
 * never loads, its callbacks are never called and nothing shows.
 */
public class Interstitial {
    public interface OnAdLoadedCallback {
        void adLoaded();
    }

    public interface OnAdClosedCallback {
        void adClosed();
    }

    public Interstitial(Context context, String placementId) {
    }

    public void setOnAdLoadedCallback(OnAdLoadedCallback callback) {
    }

    public void setOnAdClosedCallback(OnAdClosedCallback callback) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
    }
}
