/*
 * Backs EventStorage with the SQLite database "statistics.db" at schema version 5. Construction
 * opens the database through DatabaseHelper, then fills two SparseArrays keyed by event type: one
 * RecordStore per table from TableFactory and one EventReader from RecordStoreFactory. Each
 * storage call looks up the table for its type and delegates to it, and the readers turn query
 * rows back into Event objects. A type with no registered table gives null from SparseArray.get,
 * and the call throws NullPointerException.
 */
package com.zaltavia.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.core.event.Event;
import com.zaltavia.statistics.core.listener.StoreListener;
import com.zaltavia.statistics.manager.EventStorage;
import com.zaltavia.statistics.util.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsStore implements EventStorage {
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private Context context;
	private SparseArray<RecordStore> tables = new SparseArray<RecordStore>(4);
	private SparseArray<EventReader> readers = new SparseArray<EventReader>(4);

	public StatisticsStore(Context context) {
		// The application context is kept so the store does not hold on to a shorter-lived
		// component.
		this.context = context.getApplicationContext();
		this.dbHelper = new DatabaseHelper(this.context, "statistics.db", null, 5);
		this.database = dbHelper.getWritableDatabase();

		initTables();
	}

	@Override
	public void clearAll() {
		// The loop index is used as the type key, so it covers keys from 0 up to the number of
		// tables minus one.
		for (int i = 0; i < tables.size(); i++) {
			RecordStore table = tables.get(i);
			table.deleteAll();
		}

		// 清空 sqlite_sequence 表, 让自增 ID 重新计数
		database.execSQL("DELETE FROM sqlite_sequence");
	}

	@Override
	public void updateLast(int type, ContentValues values) {
		RecordStore table = tables.get(type);
		table.updateLast(values);
	}

	@Override
	public void setListener(int type, StoreListener listener) {
		RecordStore table = tables.get(type);
		table.setListener(listener);
	}

	@Override
	public void insert(Event event) {
		ContentValues values = event.toValues();
		// The table is chosen by event.getType(), and the context is passed on so PruneCounter can
		// choose the insert mode.
		RecordStore table = tables.get(event.getType());
		table.insertByPolicy(context, null, values);
	}

	@Override
	public int countRecords(int type) {
		RecordStore table = tables.get(type);
		// Returns the cached count without querying the table.
		return table.getCount();
	}

	public void initTables() {
		for (int i = 0; i < EventTypes.TYPES.length; i++) {
			final int type = EventTypes.TYPES[i];
			tables.put(type, TableFactory.create(type, database));
			readers.put(type, RecordStoreFactory.create(type));
		}
	}

	@Override
	public boolean deleteUploaded(int type, long lastRowID) {
		RecordStore table = tables.get(type);
		return table.deleteUpTo(lastRowID);
	}

	@Override
	public Event loadLast(int type) {
		// Returns null when the table is empty or reading fails; the cursor is closed in every
		// case.
		Cursor cursor = null;
		try {
			cursor = tables.get(type).queryLatest();

			if (DbUtils.hasRows(cursor)) {
				EventReader reader = readers.get(type);
				return reader.read(cursor);
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DbUtils.closeQuietly(cursor);
		}

		return null;
	}

	@Override
	public List<Event> loadAll(int type) {
		List<Event> events = new ArrayList<Event>(0);
		Cursor cursor = null;

		try {
			EventReader reader = readers.get(type);
			cursor = tables.get(type).queryAll();

			if (DbUtils.hasRows(cursor)) {
				events = new ArrayList<Event>(cursor.getCount());
				// Reading starts at the row the cursor is on after hasRows and continues until
				// moveToNext returns false.
				do {
					Event event = reader.read(cursor);
					events.add(event);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An error anywhere discards the rows already read and returns an empty list.
			events = new ArrayList<Event>(0);
		} finally {
			DbUtils.closeQuietly(cursor);
		}

		return events;
	}

}
