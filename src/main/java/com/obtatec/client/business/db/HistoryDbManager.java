package com.obtatec.client.business.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obtatec.client.activity.history.BrowseItem;
import com.obtatec.client.activity.history.HistoryItem;
import com.obtatec.client.business.listener.DataResultListener;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.model.BrowseDbContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the browse history through GnGouProvider (BrowseDbContract.BROWSE_HISTORY_URI).
 * A page opened again moves to the top instead of being listed twice. load and delete run on the
 * IO pool and answer DataResultListener with code RESULT_LOAD or RESULT_DELETE and the history as
 * it then stands (newest first), or null when the store failed.
 */
public class HistoryDbManager {
    private static final String TAG = "HistoryDbManager";
    public static final int RESULT_LOAD = 0;
    public static final int RESULT_DELETE = 1;

    private static HistoryDbManager instance;
    private final Context context;

    private HistoryDbManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HistoryDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDbManager(context);
        }
        return instance;
    }

    /** Records a page; an empty url is not recorded. */
    public void insert(Context context, HistoryItem item) {
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(BrowseDbContract.BROWSE_HISTORY_URI, HistoryDatabaseHelper.COLUMN_URL + "=?",
                new String[] {item.getUrl()});
        ContentValues values = new ContentValues();
        values.put(HistoryDatabaseHelper.COLUMN_TITLE, item.getTitle());
        values.put(HistoryDatabaseHelper.COLUMN_URL, item.getUrl());
        values.put(HistoryDatabaseHelper.COLUMN_SUMMARY, item.getSummary());
        values.put(HistoryDatabaseHelper.COLUMN_IMAGE, item.getImage());
        values.put(HistoryDatabaseHelper.COLUMN_TIME, System.currentTimeMillis());
        resolver.insert(BrowseDbContract.BROWSE_HISTORY_URI, values);
    }

    /**
     * The whole history, newest first (on the calling thread); pages recorded in the same
     * millisecond keep the order they were recorded in (the later row first).
     */
    public List<BrowseItem> query() {
        List<BrowseItem> items = new ArrayList<BrowseItem>();
        Cursor cursor = context.getContentResolver().query(BrowseDbContract.BROWSE_HISTORY_URI, null, null, null,
                HistoryDatabaseHelper.COLUMN_TIME + BrowseDbContract.DESC + ", " + HistoryDatabaseHelper.COLUMN_ID
                        + BrowseDbContract.DESC);
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                BrowseItem item = new BrowseItem();
                item.id = cursor.getLong(cursor.getColumnIndexOrThrow(HistoryDatabaseHelper.COLUMN_ID));
                item.title = cursor.getString(cursor.getColumnIndexOrThrow(HistoryDatabaseHelper.COLUMN_TITLE));
                item.url = cursor.getString(cursor.getColumnIndexOrThrow(HistoryDatabaseHelper.COLUMN_URL));
                item.summary = cursor.getString(cursor.getColumnIndexOrThrow(HistoryDatabaseHelper.COLUMN_SUMMARY));
                item.image = cursor.getString(cursor.getColumnIndexOrThrow(HistoryDatabaseHelper.COLUMN_IMAGE));
                item.time = cursor.getLong(cursor.getColumnIndexOrThrow(HistoryDatabaseHelper.COLUMN_TIME));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public void load(final DataResultListener listener) {
        MultipleExecutor.executeIoTask(new Runnable() {
            @Override
            public void run() {
                listener.onResult(RESULT_LOAD, safeQuery());
            }
        });
    }

    /** Deletes the given rows (all rows when ids is null). */
    public void delete(final List<Long> ids, final DataResultListener listener) {
        MultipleExecutor.executeIoTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ids == null) {
                        context.getContentResolver().delete(BrowseDbContract.BROWSE_HISTORY_URI, null, null);
                    } else {
                        for (Long id : ids) {
                            context.getContentResolver().delete(BrowseDbContract.BROWSE_HISTORY_URI,
                                    HistoryDatabaseHelper.COLUMN_ID + "=?", new String[] {String.valueOf(id)});
                        }
                    }
                } catch (Exception e) {
                    LogUtil.loge(TAG, "delete failed: " + e);
                }
                listener.onResult(RESULT_DELETE, safeQuery());
            }
        });
    }

    private List<BrowseItem> safeQuery() {
        try {
            return query();
        } catch (Exception e) {
            LogUtil.loge(TAG, "query failed: " + e);
            return null;
        }
    }
}
