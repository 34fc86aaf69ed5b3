package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' interstitial (an ad service, not served). There is no ad server,
 * so a load never fills: it reports onAdFailedToLoad to the listener set when the report runs,
 * posted to the main looper, and nothing ever shows.
 */
public class InterstitialAd {
    /** No fill, the code a real load gives when the server has no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /** a() says whether an ad has loaded, c() shows it. */
    public final State a = new State();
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
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static final class State {
        public boolean a() {
            return false;
        }

        public void c() {
        }
    }
}
