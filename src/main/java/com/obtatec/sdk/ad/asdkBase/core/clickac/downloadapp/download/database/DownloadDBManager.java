/*
 * Stores download records in the DownloadDBHelper table through one shared instance. insert,
 * queryAll, update, delete and clearTracker each open the database through a reference count and
 * close it in a finally block, so callers that open while another holds it share one connection,
 * which closes only when the last one leaves. queryAll first prunes expired rows, then maps each
 * remaining row back to a DownloadItem. The other operations identify rows by download URL.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.DownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadDBManager {
    private static final String TAG = "DownloadDBManager";
    private static DownloadDBManager instance;
    /**
     * This field is static but set in the private constructor, which getInstance runs once, so the
     * helper keeps the Context of the first call.
     */
    private static SQLiteOpenHelper dbHelper;
    private SQLiteDatabase mDatabase;
    /**
     * Counts openDatabase calls not yet matched by closeDatabase; the connection stays open while
     * this is above zero.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private DownloadDBManager(Context context) {
        dbHelper = new DownloadDBHelper(context);
    }

    /**
     * Synchronized on the class so two first calls cannot build two instances; Context arguments
     * on later calls are ignored.
     */
    public synchronized static DownloadDBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDBManager(context);
        }
        return instance;
    }


    /**
     * Because REPLACE is keyed by URL, a repeat insert overwrites the earlier row, and start_time
     * is reset to the current time each time, which restarts the expiry window that queryAll
     * checks. The net_type column receives the max retry times value.
     */
    public synchronized void insert(DownloadItem info) {
        SQLiteDatabase database = openDatabase();
        try {
        //新建
        database.execSQL(DownloadDBHelper.REPLACE_SQL,
                new Object[]{info.getName(), info.getCurrentFileSize(), info.getDescription(), info.getDownloadUrl(),
                        info.getDownloadedTracker(), info.getInstalledTracker(), info.getOpenTracker(), info.getClickTracker(),
                        info.getSavePath(), info.getCurrentState(), info.getExpirationTime(), System.currentTimeMillis(),
                        info.getMaxRetryTimes(), info.getETag()
        });
        } finally {
            closeDatabase();
        }
    }

    public synchronized ArrayList<DownloadItem> queryAll() {
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            // A row is removed when now minus start_time exceeds expiration_time. For example,
            // with start 1000 and expiry 500, at now 1600 the difference of 600 is over 500 and
            // the row goes, while at now 1400 it stays. Errors here are only printed, and the read
            // below still runs.
            database.delete(DownloadDBHelper.TABLE_NAME,
                    " ? - " + DownloadDBHelper.START_TIME +
                            " > " + DownloadDBHelper.EXPIRATION_TIME,
                    new String[]{System.currentTimeMillis() + ""});//删除过期的下载记录
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                // endTransaction commits only if setTransactionSuccessful was reached; after an
                // exception the delete is rolled back.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                closeDatabase();
            }
        }
        ArrayList<DownloadItem> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            database = openDatabase();
            //查询下载记录
            cursor = database.query(DownloadDBHelper.TABLE_NAME,
                    new String[]{DownloadDBHelper.DESC,
                            DownloadDBHelper.SIZE,
                            DownloadDBHelper.DOWN_PATH,
                            DownloadDBHelper.DOWN_URL,
                            DownloadDBHelper.E_TAG,
                            DownloadDBHelper.FILE_STATE,
                            DownloadDBHelper.EXPIRATION_TIME,
                            DownloadDBHelper.FILE_NAME,
                            DownloadDBHelper.DOWNLOADED_TRACKER,
                            DownloadDBHelper.OPEN_TRACKER,
                            DownloadDBHelper.INSTALLED_TRACKER,
                            DownloadDBHelper.CLICK_TRACKER,
                            DownloadDBHelper.NET_TYPE
                    },
                    null,
                    null,
                    null,
                    null, null);
            // An empty table gives an empty list, not null. Column indexes are looked up by name,
            // so the projection order does not matter.
            if (cursor.moveToFirst()) {
                do {
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setDescription(cursor.getString(cursor.getColumnIndex(DownloadDBHelper.DESC)));
                    downloadItem.setCurrentFileSize(cursor.getInt(cursor.getColumnIndex(DownloadDBHelper.SIZE)));
                    downloadItem.setSavePath(cursor.getString(cursor.getColumnIndex(DownloadDBHelper.DOWN_PATH)));
                    downloadItem.setDownloadUrl(cursor.getString(cursor.getColumnIndex(DownloadDBHelper.DOWN_URL)));
                    downloadItem.setETag(cursor.getString(cursor.getColumnIndex(DownloadDBHelper.E_TAG)));
                    downloadItem.setCurrentState(cursor.getInt(cursor.getColumnIndex(DownloadDBHelper.FILE_STATE)));
                    downloadItem.setExpirationTime(cursor.getInt(cursor.getColumnIndex(DownloadDBHelper.EXPIRATION_TIME)));
                    downloadItem.setName(cursor.getString(cursor.getColumnIndex(DownloadDBHelper.FILE_NAME)));
                    downloadItem.setDownloadedTracker(cursor.getString(cursor.getColumnIndex(DownloadDBHelper.DOWNLOADED_TRACKER)));
                    downloadItem.setOpenTracker(cursor.getString(cursor.getColumnIndex(DownloadDBHelper.OPEN_TRACKER)));
                    downloadItem.setInstalledTracker(cursor.getString(cursor.getColumnIndex(DownloadDBHelper.INSTALLED_TRACKER)));
                    downloadItem.setClickTracker(cursor.getString(cursor.getColumnIndex(DownloadDBHelper.CLICK_TRACKER)));
                    // net_type is read into the max retry times field, matching what insert and
                    // update write.
                    downloadItem.setMaxRetryTimes(cursor.getInt(cursor.getColumnIndex(DownloadDBHelper.NET_TYPE)));
                    list.add(downloadItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // This close pairs with the second openDatabase; the first pair was already closed
            // above.
            closeDatabase();
        }

        return list;
    }

    public synchronized void delete(DownloadItem downloadItem) {
        if (downloadItem != null) {
            SQLiteDatabase database = null;
            try {
                database = openDatabase();
                database.beginTransaction();
                database.delete(DownloadDBHelper.TABLE_NAME, DownloadDBHelper.DOWN_URL + " = ? ",
                        new String[]{downloadItem.getDownloadUrl()});
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                    closeDatabase();
                }
            }
            // The saved file is removed even when the row delete failed, because this step sits
            // outside the try.
            final File file = new File(downloadItem.getSavePath());
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    public synchronized void update(DownloadItem downloadItem) {
        if (downloadItem != null) {
            SQLiteDatabase database = null;
            try {
                database = openDatabase();
                database.beginTransaction();
                ContentValues contentValues = new ContentValues();

                contentValues.put(DownloadDBHelper.DOWNLOADED_TRACKER, downloadItem.getDownloadedTracker());
                contentValues.put(DownloadDBHelper.INSTALLED_TRACKER, downloadItem.getInstalledTracker());
                contentValues.put(DownloadDBHelper.OPEN_TRACKER, downloadItem.getOpenTracker());
                contentValues.put(DownloadDBHelper.CLICK_TRACKER, downloadItem.getClickTracker());
                // file_state is written only for the installed and finished states; any other
                // state leaves the stored value as it was.
                if (downloadItem.getCurrentState() == DownloadItem.STATE_INSTALLED || downloadItem.getCurrentState() == DownloadItem.STATE_FINISHED) {
                    contentValues.put(DownloadDBHelper.FILE_STATE, downloadItem.getCurrentState());
                }
                contentValues.put(DownloadDBHelper.E_TAG, downloadItem.getETag());
                contentValues.put(DownloadDBHelper.SIZE, downloadItem.getCurrentFileSize());
                contentValues.put(DownloadDBHelper.NET_TYPE, downloadItem.getMaxRetryTimes());

                // If no row matches the URL, nothing changes and no error is raised.
                database.update(DownloadDBHelper.TABLE_NAME, contentValues,
                        DownloadDBHelper.DOWN_URL + " = ? ", new String[]{downloadItem.getDownloadUrl()});


                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                    closeDatabase();
                }
            }
        }
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the first open of a series calls getWritableDatabase. For example, an insert made
        // while a caller already holds the database raises the count to 2 and reuses mDatabase. If
        // opening throws, the count is rolled back so a later call tries again.
        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            try {
                mDatabase = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                openCount.decrementAndGet();
                throw e;
            }
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Each close must pair with one open; the close that brings the count to 0 closes
        // mDatabase.
        if (openCount.decrementAndGet() == 0) {
            // Closing database
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }


    /**
     * The in-memory field is cleared only for the four tracker column names, and the same name is
     * then used as the column in the update. A name that is not a column makes the update fail,
     * and that failure is only printed. This method is not synchronized itself, but openDatabase
     * and closeDatabase are.
     */
    public void clearTracker(DownloadItem downloadItem, String trackerType) {
        if (downloadItem != null) {
            switch (trackerType) {
                case DownloadDBHelper.DOWNLOADED_TRACKER:
                    downloadItem.setDownloadedTracker("");
                    break;
                case DownloadDBHelper.OPEN_TRACKER:
                    downloadItem.setOpenTracker("");
                    break;
                case DownloadDBHelper.INSTALLED_TRACKER:
                    downloadItem.setInstalledTracker("");
                    break;
                case DownloadDBHelper.CLICK_TRACKER:
                    downloadItem.setClickTracker("");
                    break;
            }
            SQLiteDatabase database = null;
            try {
                database = openDatabase();
                database.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put(trackerType, "");
                database.update(DownloadDBHelper.TABLE_NAME, contentValues, DownloadDBHelper.DOWN_URL + " = ? ", new String[]{downloadItem.getDownloadUrl()});
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                    closeDatabase();
                }
            }
        }
    }
}
