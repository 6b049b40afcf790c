/*
 * Base for turning the current row of a query cursor into an Event; RecordStoreFactory picks one
 * subclass for each event type.
 */
package com.zaltavia.statistics.database;

import android.database.Cursor;

import com.zaltavia.statistics.core.event.Event;

public abstract class EventReader {

	public abstract Event read(Cursor cursor);

}
