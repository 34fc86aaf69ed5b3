package com.appnext.base;

import android.util.Log;

/**
 * Logs the exceptions that the module catches.
 */
public class Wrapper {
    public static void logException(Throwable throwable) {
        Log.e("appnext", "caught", throwable);
    }
}
