/*
 * Stores error-report JSON strings in a SQLite table so that reports which failed to send can be
 * retried later. Each operation opens the database through the shared DatabaseManager, works under
 * a lock on DatabaseManager.class and closes it again in finally. queryAll returns the rows as an
 * _id-to-message map, and deleteByIds takes those _id keys back to remove the rows.
 */
package com.obtatec.sdk.ad.asdkBase.core.errorcache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.sdk.ad.asdkBase.core.db.DatabaseManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ErrorCacheDb {
	
	public static final String TABLE_NAME = "eroChache";
	public static final String COLUMN_MSG = "ero_msg";
	private DatabaseManager dbHelper = DatabaseManager.getInstance();

	/**
	 * Returns an empty map, never null, when the table is empty or the query throws; keys are the
	 * _id values read as strings.
	 */
	public Map<String, String> queryAll() {
		Cursor c = null;
		Map<String, String> result = new HashMap<String, String>();
		synchronized (DatabaseManager.class) {
			try {
				SQLiteDatabase db = dbHelper.openDatabase();
				String[] columns = new String[] { "_id", COLUMN_MSG };
				c = db.query(TABLE_NAME, columns, null, null, null, null, null);
				if (c.moveToFirst()) {
					result = new HashMap<String, String>();
					while (!c.isAfterLast()) {
						String id = c.getString(0);
						String msg = c.getString(1);
						result.put(id, msg);
						c.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
				// The database is closed whether or not the query succeeded.
				dbHelper.closeDatabase();
			}
		}
		return result;
	}

	/**
	 * A null or empty set opens nothing. All deletes run in one transaction, so if any of them
	 * throws, setTransactionSuccessful is skipped and endTransaction rolls every one of them back.
	 */
	public void deleteByIds(Set<String> ids) {
		synchronized (DatabaseManager.class) {
			SQLiteDatabase db = null;
			try {
				if (ids != null && !ids.isEmpty()) {
					db = dbHelper.openDatabase();
					db.beginTransaction();
					Iterator<String> iterator = ids.iterator();
					while (iterator.hasNext()) {
						String id = iterator.next();
						db.delete(TABLE_NAME, "_id = ?", new String[] { id });
					}
					db.setTransactionSuccessful();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					dbHelper.closeDatabase();
				}
			}
		}
	}

	public void insertMessage(String msg) {
		SQLiteDatabase db = dbHelper.openDatabase();
		synchronized (DatabaseManager.class) {
			try {
				ContentValues values = new ContentValues();
				values.put(COLUMN_MSG, msg);
				// _id is not supplied, so the table assigns it.
				db.insert(TABLE_NAME, null, values);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbHelper.closeDatabase();
			}
		}
	}
}
