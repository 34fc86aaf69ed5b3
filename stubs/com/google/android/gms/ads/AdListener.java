package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener (not served): a() loaded, b() opened, c() closed,
 * d() left the app, onAdFailedToLoad(int) with the error code.
 */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
