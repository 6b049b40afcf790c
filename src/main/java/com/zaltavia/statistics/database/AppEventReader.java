/*
 * Turns the cursor's current row of the app_event table into an AppEvent; RecordStoreFactory
 * returns it for type 2.
 */
package com.zaltavia.statistics.database;

import android.database.Cursor;

import com.zaltavia.statistics.core.event.AppEvent;
import com.zaltavia.statistics.core.event.Event;

public class AppEventReader extends EventReader {

	@Override
	public Event read(Cursor cursor) {
		return AppEvent.fromCursor(cursor);
	}

}
