/*
 * Record store for "error_report" that merges repeated errors. Rows are keyed by short_hash_code,
 * and a later report with the same hash increments that row's repeat column instead of adding a
 * row. The pruning insert deletes one row and lowers the cached count inside a transaction, then
 * reuses the same merge logic.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.manager.PruneCounter;
import com.zaltavia.statistics.util.DbUtils;

public class ErrorReportTable extends RecordStore {

	protected ErrorReportTable(SQLiteDatabase database) {
		super("error_report", database);
	}

	@Override
	protected long insertRow(String nullColumnHack, ContentValues values) {
		long result = -1;
		String shortHashCode = values.getAsString("short_hash_code");
		String[] whereArgs = { shortHashCode };
		Cursor cursor = null;

		try {
			cursor = database.query(tableName, null, "short_hash_code = ?", whereArgs, null,
				null, null);

			// 同一错误已存在时只累加重复次数
			if (DbUtils.hasRows(cursor)) {
				int repeat = cursor.getInt(cursor.getColumnIndex("repeat"));
				// values is cleared so the update writes only repeat and the hash; the caller's
				// other columns are not stored.
				values.clear();
				values.put("repeat", repeat + 1);
				values.put("short_hash_code", shortHashCode);

				result = updateRows(values, "short_hash_code = ?", whereArgs);

				return result;
			}

			result = insertOrThrow(nullColumnHack, values);

			return result;
		} finally {
			DbUtils.closeQuietly(cursor);
		}
	}

	@Override
	protected long insertDeleteOldest(String nullColumnHack, ContentValues values) {
		try {
			database.beginTransaction();
			deleteOldest();
			// deleteOldest leaves the count alone, so it is lowered here; the new-row branch of
			// insertRow adds one back.
			addCount(-1);
			insertRow(nullColumnHack, values);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

		return 0;
	}

	/**
	 * Only updates rows that share the hash; nothing is inserted when none match.
	 */
	protected long insertByHash(ContentValues values) {
		String[] whereArgs = { values.getAsString("short_hash_code") };
		return updateRows(values, "short_hash_code = ?", whereArgs);
	}

	@Override
	protected int countPruned(Context context, long count) {
		return PruneCounter.countError(context, count);
	}

}
