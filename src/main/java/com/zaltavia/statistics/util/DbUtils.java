package com.zaltavia.statistics.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DbUtils {

    private DbUtils() {
    }

    /**
     * True when the cursor holds a row; the cursor is then on its first row.
     */
    public static boolean hasRows(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    /**
     * Largest _id of the table, 0 when it is empty.
     */
    public static long maxId(SQLiteDatabase database, String tableName) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT MAX(_id) FROM " + tableName, null);
            if (hasRows(cursor) && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return 0;
        } finally {
            closeQuietly(cursor);
        }
    }
}
