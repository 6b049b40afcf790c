/*
 * Record store bound to the "activity" table. Its insert mode comes from
 * PruneCounter.countActivity, and its own insertRow writes nothing.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.manager.PruneCounter;

public class ActivityTable extends RecordStore {

	protected ActivityTable(SQLiteDatabase database) {
		super("activity", database);
	}

	/**
	 * Returning -1 means insertByPolicy mode 2 leaves both the table and the count untouched; the
	 * other modes still insert through the base class.
	 */
	@Override
	protected long insertRow(String nullColumnHack, ContentValues values) {
		// 我们不从应用往数据库里插入 activity 事件
		return -1;
	}

	@Override
	protected int countPruned(Context context, long count) {
		return PruneCounter.countActivity(context, count);
	}

}
