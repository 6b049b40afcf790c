package com.obtatec.zaltavia.statistics.ota.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.zaltavia.statistics.ota.Constants;

/**
 * Rows the apps hand to the statistics provider, one table per event type
 * (Constants.EventType.getTableName), until the upload service sends them.
 */
public class StatisticsDatabase extends SQLiteOpenHelper {

    private static final String NAME = "zaltavia_statistics.db";
    private static final int VERSION = 1;
    private static final String COMMON = "_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, package_name TEXT, "
            + "session_id TEXT, time INTEGER, network_type TEXT, wifi_hot_spot_mac TEXT, "
            + "base_station_info TEXT, gps_info TEXT, address TEXT";

    private static volatile StatisticsDatabase instance;

    private StatisticsDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized StatisticsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(create(Constants.EventType.SESSION,
                "end_time INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, has_uploaded INTEGER DEFAULT 0"));
        db.execSQL(create(Constants.EventType.APP_EVENT, "event_id TEXT, label TEXT, attributes TEXT"));
        db.execSQL(create(Constants.EventType.ACTIVITY,
                "name TEXT, activity_name TEXT, duration INTEGER DEFAULT 0"));
        db.execSQL(create(Constants.EventType.EXCEPTION,
                "error_info TEXT, short_hash_code TEXT, repeat INTEGER DEFAULT 1"));
    }

    private static String create(int type, String columns) {
        return "CREATE TABLE IF NOT EXISTS " + Constants.EventType.getTableName(type) + " (" + COMMON + ", "
                + columns + ")";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int type : Constants.EventType.ALL_TYPE) {
            db.execSQL("DROP TABLE IF EXISTS " + Constants.EventType.getTableName(type));
        }
        onCreate(db);
    }

    public long insert(int type, ContentValues values) {
        return getWritableDatabase().insert(Constants.EventType.getTableName(type), null, values);
    }

    public int delete(int type, String selection, String[] selectionArgs) {
        return getWritableDatabase().delete(Constants.EventType.getTableName(type), selection, selectionArgs);
    }

    public int update(int type, ContentValues values, String selection, String[] selectionArgs) {
        return getWritableDatabase().update(Constants.EventType.getTableName(type), values, selection,
                selectionArgs);
    }

    public Cursor query(int type, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getReadableDatabase().query(Constants.EventType.getTableName(type), projection, selection,
                selectionArgs, null, null, sortOrder);
    }
}
