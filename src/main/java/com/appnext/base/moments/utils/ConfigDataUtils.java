package com.appnext.base.moments.utils;

import android.os.PersistableBundle;

import com.appnext.base.moments.database.models.ConfigDataModel;

public class ConfigDataUtils {
    /**
     * The job's extras: the config key under "config_data_obj", the name the alarm's intent uses.
     */
    public static PersistableBundle createPersistableBundleFromConfigDataModel(ConfigDataModel configDataModel) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("config_data_obj", configDataModel.getKey());
        return extras;
    }
}
