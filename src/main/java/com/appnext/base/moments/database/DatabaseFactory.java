/*
 * Lazily opens one SQLite helper for appnext_moments.db at version 1 and hands out a single
 * ConfigDataRepo that shares this helper. ContextUtil must hold a context before the first
 * getInstance call.
 */
package com.appnext.base.moments.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.appnext.base.utils.ContextUtil;

/**
 * The module's SQLite database, opened on the context that ContextUtil keeps.
 */
public class DatabaseFactory extends SQLiteOpenHelper {
    private static DatabaseFactory mInstance;
    private final ConfigDataRepo mConfigDataRepo = new ConfigDataRepo(this);

    /**
     * synchronized so that concurrent first calls create only one helper.
     */
    public static synchronized DatabaseFactory getInstance() {
        if (mInstance == null) {
            mInstance = new DatabaseFactory(ContextUtil.getContext());
        }
        return mInstance;
    }

    private DatabaseFactory(Context context) {
        super(context, "appnext_moments.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is new, so the table exists from the first
        // open.
        db.execSQL(ConfigDataRepo.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ConfigDataRepo getConfigDataRepo() {
        return mConfigDataRepo;
    }
}
