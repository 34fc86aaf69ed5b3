/*
 * Converts a Bundle into a PersistableBundle so that its data can be handed to APIs that only take
 * the persistable kind.
 */
package com.appnext.base.utils;

import android.os.Bundle;
import android.os.PersistableBundle;

public class BundleUtils {
    /**
     * Copies the values that a PersistableBundle can hold (strings, numbers, booleans, string
     * arrays and nested bundles); others are left out.
     */
    public static PersistableBundle convertBundleToPersistableBundle(Bundle bundle) {
        // Null in gives null out, so callers can pass optional data straight through.
        if (bundle == null) {
            return null;
        }
        PersistableBundle result = new PersistableBundle();
        for (String key : bundle.keySet()) {
            // A null value matches no branch and is dropped; for example {"a": 1, "b": null, "c":
            // 1.5f} becomes {"a": 1}, because a Float is skipped as well.
            Object value = bundle.get(key);
            if (value instanceof String) {
                result.putString(key, (String) value);
            } else if (value instanceof Integer) {
                result.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                result.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                result.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                result.putBoolean(key, (Boolean) value);
            } else if (value instanceof String[]) {
                result.putStringArray(key, (String[]) value);
            } else if (value instanceof Bundle) {
                // Recurses, so a nested Bundle becomes a nested PersistableBundle and the same
                // filtering applies at every level.
                result.putPersistableBundle(key, convertBundleToPersistableBundle((Bundle) value));
            }
        }
        return result;
    }
}
