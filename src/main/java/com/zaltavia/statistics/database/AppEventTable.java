/*
 * Record store bound to "app_event", with its insert mode decided by PruneCounter.countAppEvent.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.manager.PruneCounter;

public class AppEventTable extends RecordStore {

	protected AppEventTable(SQLiteDatabase database) {
		super("app_event", database);
	}

	/**
	 * A plain insert that raises the cached row count only when SQLite returns a row id.
	 */
	@Override
	protected long insertRow(String nullColumnHack, ContentValues values) {
		return insertOrThrow(nullColumnHack, values);
	}

	@Override
	protected int countPruned(Context context, long count) {
		return PruneCounter.countAppEvent(context, count);
	}

}
