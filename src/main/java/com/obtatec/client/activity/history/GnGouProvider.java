/*
 * Serves the browsehistory table of HistoryDatabaseHelper as a content provider under the
 * gngou.provider authority, with one recognised path mapped to code 1000. Insert and delete notify
 * content observers after rows change, update does not, and query ties its cursor to the request
 * URI.
 */
package com.obtatec.client.activity.history;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.obtatec.client.business.db.HistoryDatabaseHelper;

public class GnGouProvider extends ContentProvider {

    private static UriMatcher uriMatcher;
    private HistoryDatabaseHelper dbHelper = null;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("gngou.provider", "browsehistory",
                1000);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new HistoryDatabaseHelper(getContext());
        // The database is not opened here; the first request opens it through getReadableDatabase
        // or getWritableDatabase.
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = uriMatcher.match(uri);
        Uri rs = null;
        switch (code) {
        case 1000:
            rs = insertRecord(uri, values, "browsehistory");
        }
        // An unmatched URI returns null without opening the database.
        return rs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        int code = uriMatcher.match(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (code) {
        case 1000:
            builder.setTables("browsehistory");
            break;
        default:
            break;
        }

        // No grouping or having clause is used, and sortOrder is passed through unchanged.
        Cursor c = builder.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);
        if(c != null) {
            // Registers the cursor on the request URI so a notifyChange there lets the cursor's
            // observers reload.
            c.setNotificationUri(getContext().getContentResolver(), uri); 
        }
        
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int num = 0;
        int code = uriMatcher.match(uri);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (code) {
            case 1000:
                num = db.update("browsehistory", values, selection, selectionArgs);
                break;
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return num;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int num = 0;
        int code = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (code) {
        case 1000:
            num = db.delete("browsehistory", selection, selectionArgs);
            break;
        }
        // Observers are notified only when rows were removed: deleting 3 rows notifies the URI,
        // deleting none sends nothing. A null selection deletes every row.
        if (num > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return num;
    }

    private Uri insertRecord(Uri uri, ContentValues values, String table) {
        Uri result = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure and row ids start at 1, so num > 0 marks
        // success.
        long num = db.insert(table, null, values);
        if (num > 0) {
            result = ContentUris.withAppendedId(uri, num);
            getContext().getContentResolver().notifyChange(result, null);
        }
        return result;
    }
}
