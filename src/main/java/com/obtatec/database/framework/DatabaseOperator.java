/*
 * Carries out the row operations of ProviderOperations on the SQLite database held by a shared
 * SQLiteOpenHelper. Each method gets the SQL table name from the Table's schema and passes the
 * other arguments unchanged to the matching SQLiteDatabase call. Changes use the writable database
 * and queries use the readable one.
 */
package com.obtatec.database.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseOperator implements ProviderOperations {

	private SQLiteOpenHelper openHelper;

	public DatabaseOperator(SQLiteOpenHelper openHelper) {
		this.openHelper = openHelper;
	}

	@Override
	public long insertRow(Table table, ContentValues contentValues) {
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return openHelper.getWritableDatabase().insert(table.getSchema().getName(), null,
			contentValues);
	}

	@Override
	public int updateRows(Table table, ContentValues contentValues, String whereClause,
			String[] whereArgs) {
		return openHelper.getWritableDatabase().update(table.getSchema().getName(), contentValues,
			whereClause, whereArgs);
	}

	@Override
	public int deleteRows(Table table, String whereClause, String[] whereArgs) {
		return openHelper.getWritableDatabase().delete(table.getSchema().getName(), whereClause,
			whereArgs);
	}

	@Override
	public Cursor queryRows(Table table, String[] columns, String whereClause, String[] whereArgs,
			String groupBy, String having, String orderBy, String limit) {
		return openHelper.getReadableDatabase().query(table.getSchema().getName(), columns,
			whereClause, whereArgs, groupBy, having, orderBy, limit);
	}
}
