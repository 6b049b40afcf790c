/*
 * Turns the cursor's current row of error_report into an ErrorReportEvent; RecordStoreFactory
 * returns it for type 3.
 */
package com.zaltavia.statistics.database;

import android.database.Cursor;

import com.zaltavia.statistics.core.event.ErrorReportEvent;
import com.zaltavia.statistics.core.event.Event;

public class ErrorReportReader extends EventReader {

	@Override
	public Event read(Cursor cursor) {
		return ErrorReportEvent.fromCursor(cursor);
	}

}
