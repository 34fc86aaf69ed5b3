/*
 * Stores ConfigDataModel rows in the config_data table of the helper's database and reads them
 * back as models. Rows are keyed by config_key, so a write replaces any row with the same key.
 * Both lookups go through one private query that builds a model from each cursor row. CREATE_TABLE
 * is package-visible so that the open helper can create the table.
 */
package com.appnext.base.moments.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.appnext.base.moments.database.models.ConfigDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored configurations, one row per config key.
 */
public class ConfigDataRepo {
    private static final String TABLE = "config_data";
    /**
     * config_key is the PRIMARY KEY, and that is what makes CONFLICT_REPLACE in insertOrUpdate
     * overwrite a row instead of adding a second one; every other column is free text.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (config_key TEXT PRIMARY KEY, status TEXT, sample TEXT,"
            + " sample_type TEXT, cycle TEXT, cycle_type TEXT, service_key TEXT, data TEXT)";

    /**
     * Each call asks the helper for a database instead of keeping one open.
     */
    private final SQLiteOpenHelper mHelper;

    ConfigDataRepo(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public void insertOrUpdate(ConfigDataModel model) {
        ContentValues values = new ContentValues();
        values.put("config_key", model.getKey());
        values.put("status", model.getStatus());
        values.put("sample", model.getSample());
        values.put("sample_type", model.getSampleType());
        values.put("cycle", model.getCycle());
        values.put("cycle_type", model.getCycleType());
        values.put("service_key", model.getServiceKey());
        values.put("data", model.getData());
        // CONFLICT_REPLACE removes a row with the same config_key before it inserts, so saving
        // "collect1" with cycle 20 and then with cycle 30 leaves one row whose cycle is 30.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ConfigDataModel fetchByConfigKey(String key) {
        List<ConfigDataModel> models = fetch("config_key = ?", new String[]{key});
        // config_key is the primary key, so at most one row matches; null when no row has the key.
        return models.isEmpty() ? null : models.get(0);
    }

    public List<ConfigDataModel> fetchAll() {
        return fetch(null, null);
    }

    private List<ConfigDataModel> fetch(String selection, String[] args) {
        List<ConfigDataModel> models = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                // The arguments follow ConfigDataModel's parameter order, so config_key is passed
                // seventh, after service_key, and not first.
                models.add(new ConfigDataModel(
                        cursor.getString(cursor.getColumnIndexOrThrow("status")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sample")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sample_type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("cycle")),
                        cursor.getString(cursor.getColumnIndexOrThrow("cycle_type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("service_key")),
                        cursor.getString(cursor.getColumnIndexOrThrow("config_key")),
                        cursor.getString(cursor.getColumnIndexOrThrow("data"))));
            }
        }
        // An empty table or no match gives an empty list, never null.
        return models;
    }
}
