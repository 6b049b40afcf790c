/*
 * Wraps one SQLite table and keeps an in-memory row count alongside it, reported to an optional
 * StoreListener. Subclasses name the table, choose an insert mode through countPruned, and define
 * insertRow; insertByPolicy uses that mode to pick the insert path. The count is read from the
 * table at construction. After that, insertOrThrow, deleteRows and addCount adjust it and
 * deleteAll re-reads it; other writes leave it alone.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.core.listener.StoreListener;
import com.zaltavia.statistics.util.DbUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RecordStore {
	protected SQLiteDatabase database;
	protected String tableName;
	/**
	 * A placeholder that the constructor replaces with the real table count.
	 */
	private AtomicInteger count = new AtomicInteger(-1);
	private StoreListener listener;

	protected RecordStore(String tableName, SQLiteDatabase database) {
		this.tableName = tableName;
		this.database = database;
		// queryCount needs tableName and database, so both are assigned before it.
		this.count = new AtomicInteger(queryCount());
		LogUtils.debug(this.tableName, "record num = " + count.get());
	}

	private void subtractCount(int subtrahend) {
		count.getAndAdd(-subtrahend);
		notifyRemoved();
	}

	/**
	 * Yields 0 for an empty result or any query error.
	 */
	private int queryCount() {
		int result = 0;
		Cursor cursor = null;

		try {
			String sql = "select count(*) from " + tableName;
			cursor = database.rawQuery(sql, null);

			if (DbUtils.hasRows(cursor)) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DbUtils.closeQuietly(cursor);
		}

		return result;
	}

	/**
	 * Listeners receive the new total, not the change; a count of 9 plus 1 reports 10.
	 */
	private void notifyAdded() {
		if (listener != null) {
			listener.addCount(count.get());
		}
	}

	private void notifyRemoved() {
		if (listener != null) {
			listener.subtractCount(count.get());
		}
	}

	/**
	 * 将 ID 字段值最大的那一行单独拿出来
	 */
	protected Cursor queryLatest() {
		String sql = " SELECT * FROM " + tableName + "  ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(sql, null);
	}

	public Cursor queryAll() {
		String sql = "select *  from " + tableName;
		return database.rawQuery(sql, null);
	}

	protected int updateRows(ContentValues values, String whereClause, String[] whereArgs) {
		return database.update(tableName, values, whereClause, whereArgs);
	}

	/**
	 * Mode 1 inserts directly, 2 uses the subclass's insertRow, and 3 deletes one row and then
	 * inserts. Mode 4 and any other value return -1 without writing. A countPruned result of 3
	 * goes through insertDeleteOldest.
	 */
	protected long insertByPolicy(Context context, String nullColumnHack, ContentValues values) {
		long result = -1;

		// 按 countPruned 返回的模式决定插入方式
		switch (countPruned(context, getCount())) {
		case 1:
			result = insertOrThrow(nullColumnHack, values);
			break;
		case 2:
			result = insertRow(nullColumnHack, values);
			break;
		case 3:
			result = insertDeleteOldest(nullColumnHack, values);
			break;
		case 4:
			result = insertUnsupported(values);
			break;
		default:
			break;
		}

		return result;
	}

	protected abstract int countPruned(Context context, long limit);

	protected abstract long insertRow(String nullColumnHack, ContentValues values);

	/**
	 * Removes the first row the unordered query returns and leaves the cached count unchanged;
	 * callers adjust it.
	 */
	protected void deleteOldest() {
		Cursor cursor = null;
		try {
			String sql = " select _id from " + tableName + " LIMIT 1";
			cursor = database.rawQuery(sql, null);

			if (DbUtils.hasRows(cursor)) {
				String[] whereArgs = { DbUtils.getString(cursor, "_id") };
				if (database.delete(tableName, "_id = ?", whereArgs) <= 0) {
					LogUtils.debug(tableName, "deleteOldest delete failed ");
				}
			}
		} finally {
			DbUtils.closeQuietly(cursor);
		}
	}

	protected void addCount(int increment) {
		count.getAndAdd(increment);
		notifyAdded();
	}

	protected void setListener(StoreListener listener) {
		this.listener = listener;
	}

	protected int getCount() {
		return count.get();
	}

	/**
	 * The delete and the insert share one transaction. The count is left as it is, since one row
	 * leaves and one arrives. The insert's result is returned even when it is -1.
	 */
	protected long insertDeleteOldest(String nullColumnHack, ContentValues values) {
		long result = -1;

		try {
			database.beginTransaction();
			deleteOldest();
			result = database.insert(tableName, nullColumnHack, values);

			if (result <= 0) {
				LogUtils.debug(tableName, "deleteOldestWhenInsert insert failed ");
			}

			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

		return result;
	}

	/**
	 * The cached count drops by the number of rows SQLite reports deleted, then the listener
	 * receives the new total.
	 */
	protected int deleteRows(String whereClause, String[] whereArgs) {
		int result = database.delete(tableName, whereClause, whereArgs);
		subtractCount(result);
		return result;
	}

	/**
	 * Any Throwable from the insert is printed and becomes -1; the count rises only for a real row
	 * id.
	 */
	protected long insertOrThrow(String nullColumnHack, ContentValues values) {
		long result = -1;
		try {
			result = database.insertOrThrow(tableName, nullColumnHack, values);

			if (result != -1) {
				addCount(1);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	protected long insertUnsupported(ContentValues values) {
		return -1;
	}

	/**
	 * Re-reads the count rather than setting it to 0, and does not notify the listener.
	 */
	public void deleteAll() {
		database.execSQL("delete from " + tableName);
		count.set(queryCount());
		LogUtils.debug(tableName, "deleteAllRecord now count = " + count.get());
	}

	/**
	 * Targets the row whose _id is DbUtils.maxId for this table.
	 */
	public void updateLast(ContentValues values) {
		long id = DbUtils.maxId(database, tableName);
		String whereClause = "_id = ?";
		String[] whereArgs = new String[] { String.valueOf(id) };
		database.update(tableName, values, whereClause, whereArgs);
	}

	/**
	 * A non-positive id deletes nothing and returns false. Otherwise every row with _id at or
	 * below id is removed, and true is returned even when no row matched.
	 */
	protected boolean deleteUpTo(long id) {
		boolean result = false;

		if (id > 0) {
			try {
				String whereClause = "_id <= ?";
				String[] whereArgs = new String[] { String.valueOf(id) };
				deleteRows(whereClause, whereArgs);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

}
