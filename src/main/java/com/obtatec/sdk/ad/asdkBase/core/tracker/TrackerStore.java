/*
 * Persists tracking URLs whose requests failed in an SQLite table, stamped with the time they were
 * stored, so they can be resent later. Saving inserts rows in one transaction. Loading first
 * purges rows older than SdkConfig.CACHE_DURATION_MS, then returns the rest keyed by row id.
 * Removing deletes rows by those ids. Every method holds the DatabaseManager class lock while it
 * opens and closes the database.
 */
package com.obtatec.sdk.ad.asdkBase.core.tracker;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.core.db.DatabaseManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tracker信息数据操作类
 */
public class TrackerStore {

    public static final String TABLE_NAME = "trackers";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_LAST_REQUEST_TIME = "last_reque_time";
    private DatabaseManager dbManager = DatabaseManager.getInstance();

    /**
     * 获取所有监测Url
     */
    public Map<String, String> loadPendingTrackers() {
        Map<String, String> trackers = new HashMap<String, String>();

        long now = System.currentTimeMillis();
        // Cutoff for stale rows: if the duration were 1000 ms and now were 5000, rows stored
        // before 4000 are deleted and those stored from 4000 on are returned.
        long expire = now - SdkConfig.CACHE_DURATION_MS;

        Cursor cursor = null;
        synchronized (DatabaseManager.class) {
            try {
                SQLiteDatabase db = dbManager.openDatabase();
                db.delete(TABLE_NAME, COLUMN_LAST_REQUEST_TIME + " < ?", new String[]{System.currentTimeMillis() - SdkConfig.CACHE_DURATION_MS
                        + ""});
                // Keys are row ids rather than URLs, so the same URL stored twice comes back as
                // two entries.
                String[] columns = new String[]{"_id", COLUMN_URL};
                String selection = COLUMN_LAST_REQUEST_TIME + " >= ?";
                cursor = db.query(TABLE_NAME, columns, selection, new String[]{expire + ""}, null, null,
                        COLUMN_LAST_REQUEST_TIME);

                // With no rows, the empty map created at the start is returned; if an exception
                // hits mid-read, the entries gathered so far are returned.
                if (cursor.moveToFirst()) {
                    trackers = new HashMap<String, String>();
                    while (!cursor.isAfterLast()) {
                        trackers.put(cursor.getString(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                dbManager.closeDatabase();
            }
        }
        return trackers;
    }

    /**
     * 删除监测Url
     */
    public void removeTrackers(Set<String> trackers) {
        synchronized (DatabaseManager.class) {
            SQLiteDatabase db = null;
            try {
                // Null or empty input returns before the database is opened, so db stays null and
                // the finally block closes nothing.
                if (trackers == null || trackers.isEmpty()) {
                    return;
                }

                db = dbManager.openDatabase();
                db.beginTransaction();
                // Ids are the string keys from loadPendingTrackers. All deletes share one
                // transaction, so an exception leaves it unmarked and endTransaction rolls every
                // delete back.
                for (String id : trackers) {
                    String whereClause = "_id = ? ";
                    String[] whereArgs = new String[]{id};
                    db.delete(TABLE_NAME, whereClause, whereArgs);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    dbManager.closeDatabase();
                }
            }
        }
    }

    /**
     * 保存监测Url
     */
    public void saveTrackers(List<String> trackers) {
        SQLiteDatabase db = null;
        synchronized (DatabaseManager.class) {
            try {
                if (trackers == null || trackers.isEmpty()) {
                    return;
                }

                db = dbManager.openDatabase();
                db.beginTransaction();
                // Each URL becomes its own row with the current time, so duplicates in the list
                // are stored separately. SQLiteDatabase.insert reports errors by returning -1
                // rather than throwing, so only an exception rolls the batch back.
                for (String tracker : trackers) {
                    AdLog.debug("track  : ");
                    AdLog.debug(tracker);
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_URL, tracker);
                    values.put(COLUMN_LAST_REQUEST_TIME, System.currentTimeMillis());
                    db.insert(TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    dbManager.closeDatabase();
                }
            }
        }
    }
}
