/*
 * Hands out one shared writable database per process and closes it only when the last user
 * releases it. Each openDatabase call must be paired with one closeDatabase call. The reference
 * count decides when the connection is really opened and closed, and both methods are synchronized
 * on the single instance.
 */
package com.obtatec.sdk.ad.asdkBase.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理类
 */
public class DatabaseManager {
    private static SQLiteOpenHelper openHelper;

    private static volatile DatabaseManager instance;
    private AtomicInteger refCount = new AtomicInteger();
    private SQLiteDatabase mDatabase;

    private DatabaseManager() {
        // The helper is built from SdkUtils.getContext(), so the SDK context must be set before
        // the first getInstance call.
        openHelper = new DatabaseHelper(SdkUtils.getContext());
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }

        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the caller that moves the count from 0 to 1 opens the database. A second caller
        // moves it from 1 to 2 and reuses mDatabase.
        if (refCount.incrementAndGet() == 1) {
            try {
                mDatabase = openHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Rolling the count back lets the next caller try the open again, instead of
                // receiving the previous mDatabase.
                refCount.decrementAndGet();
                throw e;
            }
        }

        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (refCount.decrementAndGet() == 0) {
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }

}
