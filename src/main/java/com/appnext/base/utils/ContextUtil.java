package com.appnext.base.utils;

import android.content.Context;

/**
 * Keeps the application context for the parts of the module that are not handed one.
 */
public class ContextUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
