/*
 * Singleton wrapper around the private SharedPreferences file appnext_library_settings; init must
 * run before putBoolean, because mPreferences is null until then.
 */
package com.appnext.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's settings, kept in SharedPreferences.
 */
public class LibrarySettings {
    private static final LibrarySettings INSTANCE = new LibrarySettings();
    private SharedPreferences mPreferences;

    public static LibrarySettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences("appnext_library_settings", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes in the background and reports no result.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
