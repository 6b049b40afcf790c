/*
 * Record store for "session". Its insert mode comes from PruneCounter.countSession, and its delete
 * after upload keeps the newest row.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.manager.PruneCounter;
import com.zaltavia.statistics.util.DbUtils;

public class SessionTable extends RecordStore {

	protected SessionTable(SQLiteDatabase database) {
		super("session", database);
	}

	@Override
	protected long insertRow(String nullColumnHack, ContentValues values) {
		return insertOrThrow(nullColumnHack, values);
	}

	@Override
	protected int countPruned(Context context, long count) {
		return PruneCounter.countSession(context, count);
	}

	@Override
	protected boolean deleteUpTo(long maxId) {
		boolean result = true;

		if (maxId > 0) {
			try {
				database.beginTransaction();
				long maxStoredId = DbUtils.maxId(database, tableName);

				String whereClause = "_id <= ?";
				String[] whereArgs = new String[] { String.valueOf(maxId) };

				// 最新的一行只标记为已上传, 不删除
				if (maxStoredId == maxId) {
					ContentValues values = new ContentValues();
					values.put("has_uploaded", 1);
					database.update(tableName, values, "_id = ?", whereArgs);
					whereClause = "_id < ?";
				}

				deleteRows(whereClause, whereArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				database.endTransaction();
			}
		}
		return result;
	}

}
