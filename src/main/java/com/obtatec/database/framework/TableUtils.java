/*
 * Static helpers for checking and listing a SQLite database's tables, indexes and columns,
 * dropping tables, and closing cursors, databases and helpers. Each check takes either a
 * SQLiteOpenHelper, from which a readable database is fetched, or a SQLiteDatabase directly.
 * Existence checks build a count query against sqlite_master and read its single number, while the
 * listing helpers read names from sqlite_master or from a query's column list. A SQLException
 * during a query is logged and turns into false or null, and each cursor opened is closed in a
 * finally block.
 */
package com.obtatec.database.framework;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.obtatec.cloud.gpe.utils.LogWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper methods for database query, clean up easily.
 */

public class TableUtils {

    /**
     * Trims the name and doubles any single quote so it fits inside the quoted literal; for
     * example, a'b becomes 'a''b'. Only entries of type table match.
     */
    private static final String buildTableQuery(String table) {
        return "select count(*) as c from sqlite_master where type='table' and name='"
                + table.trim().replace("'", "''") + "'";
    }

    /**
     * Uses the same quoting as buildTableQuery for both names; the index must also belong to the
     * given table.
     */
    private static final String buildIndexQuery(String table, String index) {
        return "select count(*) as c from sqlite_master where type='index' and name='"
                + index.trim().replace("'", "''") + "' and tbl_name='"
                + table.trim().replace("'", "''") + "'";
    }

    /**
     * An empty or null name returns false without touching the database.
     */
    public static final boolean tableExists(SQLiteOpenHelper sqLiteOpenHelper, String tableName) {
        return TextUtils.isEmpty(tableName)? false : existsIn(
                sqLiteOpenHelper, buildTableQuery(tableName));
    }

    public static final boolean tableExists(SQLiteDatabase db, String tableName) {
        return TextUtils.isEmpty(tableName) ? false : runExistsQuery(db,
                buildTableQuery(tableName));
    }

    public static final void dropTable(SQLiteOpenHelper sqLiteOpenHelper, String tableName) {
        if (!TextUtils.isEmpty(tableName)) {
            String query = "drop table " + tableName;
            sqLiteOpenHelper.getReadableDatabase().execSQL(query, new String[0]);
        }
    }

    public static final void dropTable(SQLiteDatabase db, String tableName) {
        if (!TextUtils.isEmpty(tableName)) {
            db.execSQL("drop table " + tableName, new String[0]);
        }
    }

    public static final boolean indexExists(SQLiteOpenHelper sqLiteOpenHelper, String tableName,
            String indexName) {
        // Both names must be non-empty; otherwise the result is false and no query runs.
        return !TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(indexName) ? existsIn(
                sqLiteOpenHelper, buildIndexQuery(tableName, indexName)) : false;
    }

    public static final boolean indexExists(SQLiteDatabase db, String tableName, String indexName) {
        return !TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(indexName) ? runExistsQuery(db,
                buildIndexQuery(tableName, indexName)) : false;
    }

    private static boolean existsIn(SQLiteOpenHelper sqLiteOpenHelper, String query) {
        return runExistsQuery(sqLiteOpenHelper.getReadableDatabase(), query);
    }

    /**
     * Reads the count in the first column of the only row, and any count above zero means found.
     * On SQLException the failure is logged and false is returned, so a failed check looks the
     * same as a missing object.
     */
    private static boolean runExistsQuery(SQLiteDatabase db, String query) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor.moveToNext()) {
                result = cursor.getInt(0) > 0;
            }
        } catch (SQLException e) {
            LogWriter.warnFailure(e);
        } finally {
            TableUtils.closeCursor(cursor);
        }
        return result;
    }

    public static final Set<String> indexNames(SQLiteOpenHelper sqLiteOpenHelper, String tableName) {
        // Returns null for an empty name; otherwise returns a set of index names, which may be
        // empty.
        return TextUtils.isEmpty(tableName) ? null : queryIndexNames(sqLiteOpenHelper.getReadableDatabase(), tableName);
    }

    public static final Set<String> indexNames(SQLiteDatabase db, String tableName) {
        return TextUtils.isEmpty(tableName) ? null : queryIndexNames(db, tableName);
    }

    private static final Set<String> queryIndexNames(SQLiteDatabase db, String tableName) {
        Set<String> result = null;
        Cursor cursor = null;
        try {
            // Selects the index rows of sqlite_master for the table; both names are passed as
            // arguments, not joined into the SQL.
            cursor = db.query("sqlite_master", new String[]{"name"},
                    "tbl_name=? and type=?", new String[]{tableName, "index"}, null, null,
                    null, null);
            int length = cursor.getColumnCount();
            result = new HashSet<String>(length);
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            // Walks every row from first to last; an empty cursor is after last at once, which
            // leaves the set empty.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                result.add(cursor.getString(nameIndex));
            }
        } catch (SQLException e) {
            // The SQLException is logged; the method then returns null if the failure came before
            // the set was made, or otherwise the names read so far.
            LogWriter.warnFailure(e);
        } finally {
            TableUtils.closeCursor(cursor);
        }
        return result;
    }

    public static final Set<String> columnNames(SQLiteOpenHelper sqLiteOpenHelper, String tableName) {
    	return TextUtils.isEmpty(tableName)? null : queryColumnNames(sqLiteOpenHelper.getReadableDatabase(), tableName);
    }

    public static final Set<String> columnNames(SQLiteDatabase db, String tableName) {
    	return TextUtils.isEmpty(tableName) ? null : queryColumnNames(db, tableName);
    }

    private static final Set<String> queryColumnNames(SQLiteDatabase db, String tableName) {
        Set<String> result = null;
        Cursor cursor = null;
        if (!TextUtils.isEmpty(tableName)) {
            try {
                // Limit "0" returns no rows, but the cursor still reports the table's full column
                // list, which is all this method reads.
                cursor = db.query(tableName, null, null, null, null, null, null, "0");
                int length = cursor.getColumnCount();
                result = new HashSet<String>(length);
                for (int idx = 0;idx < length;++idx) {
                    result.add(cursor.getColumnName(idx));
                }
            } catch (SQLException e) {
                // A missing table raises SQLException at the query, so the result stays null.
                LogWriter.warnFailure(e);
            } finally {
                TableUtils.closeCursor(cursor);
            }
        }
        return result;
    }

    /**
     * Accepts null and already closed cursors, so finally blocks can call it whatever the query
     * did.
     */
    public static final void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Closes each connection in turn; a DatabaseException from one is logged and does not stop the
     * rest.
     */
    public static final void closeAll(SqlDatabase... connections) {
        if (connections != null) {
            for (final SqlDatabase connection : connections) {
            	closeQuietly(connection);
			}
        }
    }

    public static final void closeQuietly(SqlDatabase connection) {
        if (connection != null) {
            try {
                // close() declares no DatabaseException; this keeps the catch below legal.
                if (false) {
                    throw (DatabaseException) null;
                }
                connection.close();
            } catch (DatabaseException e) {
                LogWriter.errorFailure(e);
            }
        }
    }

    public static final void closeAll(SQLiteOpenHelper... openHelpers) {
        if (openHelpers != null) {
        	for (final SQLiteOpenHelper openHelper : openHelpers) {
				closeHelper(openHelper);
			}
        }
    }

    /**
     * A null helper is ignored.
     */
    public static final void closeHelper(SQLiteOpenHelper openHelper) {
        if (openHelper != null) {
            openHelper.close();
        }
    }
}
