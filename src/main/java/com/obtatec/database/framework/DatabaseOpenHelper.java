/*
 * Opens a named, versioned SQLite database through SQLiteOpenHelper. Its create and upgrade
 * callbacks only log, and tables are built later by SQLiteDatabaseManager.createTable.
 */
package com.obtatec.database.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.cloud.gpe.utils.LogWriter;

class DatabaseOpenHelper extends SQLiteOpenHelper {
	public DatabaseOpenHelper(Context context, String name, int version) {
		// Null selects the default cursor factory.
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogWriter.traceCaller();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogWriter.traceMessage("old: " + oldVersion + ", new: " + newVersion);
	}
}
