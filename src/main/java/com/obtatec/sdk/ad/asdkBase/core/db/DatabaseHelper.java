/*
 * Creates and upgrades the SQLite database that stores tracker URLs with their last request time,
 * along with a table of cached error messages.
 */
package com.obtatec.sdk.ad.asdkBase.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 存储埋点上报信息的数据库管理类
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "gionee_ad.db";
    private static final int DATABASE_VERSION = 2;
    private static final String CREATE_TRACKERS_TABLE =
            "create table if not exists trackers( _id integer primary key autoincrement, url text not null , last_reque_time text not null );";
    private static final String CREATE_ERO_CACHE_TABLE =
            "create table if not exists eroChache( _id integer primary key autoincrement, ero_msg text not null);";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        // Both statements use "if not exists", so running them when the tables already exist does
        // not fail.
        sqliteDatabase.execSQL(CREATE_TRACKERS_TABLE);
        sqliteDatabase.execSQL(CREATE_ERO_CACHE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        // Upgrading from any older version drops both tables with all their rows and then
        // recreates them empty, so no earlier tracker or error data survives.
        sqliteDatabase.execSQL("DROP TABLE IF EXISTS trackers");
        sqliteDatabase.execSQL("DROP TABLE IF EXISTS eroChache");
        sqliteDatabase.execSQL(CREATE_TRACKERS_TABLE);
        sqliteDatabase.execSQL(CREATE_ERO_CACHE_TABLE);
    }

}
