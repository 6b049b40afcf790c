/*
 * Turns the cursor's current row of the activity table into an ActivityEvent; RecordStoreFactory
 * returns it for type 1.
 */
package com.zaltavia.statistics.database;

import android.database.Cursor;

import com.zaltavia.statistics.core.event.ActivityEvent;
import com.zaltavia.statistics.core.event.Event;

public class ActivityReader extends EventReader {

	@Override
	public Event read(Cursor cursor) {
		return ActivityEvent.fromCursor(cursor);
	}

}
