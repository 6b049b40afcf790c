package com.zaltavia.statistics.core.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.util.DbUtils;

/**
 * One use of the app (table session): start time, end time and seconds in front.
 */
public class SessionEvent extends BaseEvent implements Event {

    private long endTime;
    private int duration;
    private boolean uploaded;

    public SessionEvent(String sessionId, long startMillis) {
        super(startMillis, 0);
        this.sessionId = sessionId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS session (" + commonColumnsSql()
                + ", end_time INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, has_uploaded INTEGER DEFAULT 0)";
    }

    /**
     * Values that close the session row at endMillis after durationSeconds in front.
     */
    public static ContentValues endValues(long endMillis, int durationSeconds) {
        ContentValues values = new ContentValues();
        values.put("end_time", endMillis);
        values.put("duration", durationSeconds);
        return values;
    }

    public static Event fromCursor(Cursor cursor) {
        SessionEvent event = new SessionEvent(null, 0);
        event.readCommon(cursor);
        event.endTime = DbUtils.getLong(cursor, "end_time");
        event.duration = (int) DbUtils.getLong(cursor, "duration");
        event.uploaded = DbUtils.getLong(cursor, "has_uploaded") == 1;
        return event;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        putCommon(values);
        values.put("end_time", endTime);
        values.put("duration", duration);
        return values;
    }

    @Override
    public int getType() {
        return EventTypes.SESSION;
    }
}
