/*
 * Turns the cursor's current row of the session table into a SessionEvent; RecordStoreFactory
 * returns it for type 0.
 */
package com.zaltavia.statistics.database;

import android.database.Cursor;

import com.zaltavia.statistics.core.event.Event;
import com.zaltavia.statistics.core.event.SessionEvent;

public class SessionReader extends EventReader {

	@Override
	public Event read(Cursor cursor) {
		return SessionEvent.fromCursor(cursor);
	}

}
