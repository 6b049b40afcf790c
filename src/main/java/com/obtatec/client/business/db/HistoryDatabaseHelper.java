package com.obtatec.client.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.client.model.BrowseDbContract;

/**
 * The app's local database (gngou.db): the browse history table behind GnGouProvider.
 */
public class HistoryDatabaseHelper extends SQLiteOpenHelper {
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_SUMMARY = "summary";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_TIME = "time";

    public HistoryDatabaseHelper(Context context) {
        super(context, BrowseDbContract.DB_NAME, null, BrowseDbContract.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + BrowseDbContract.BROWSE_HISTORY + " (" + COLUMN_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_TITLE + " TEXT, " + COLUMN_URL + " TEXT, "
                + COLUMN_SUMMARY + " TEXT, " + COLUMN_IMAGE + " TEXT, " + COLUMN_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + BrowseDbContract.BROWSE_HISTORY);
        onCreate(db);
    }
}
