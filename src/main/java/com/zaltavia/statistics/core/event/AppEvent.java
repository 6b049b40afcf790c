package com.zaltavia.statistics.core.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.util.DbUtils;

/**
 * A custom event of the app (table app_event). Attributes are kept as JSON text.
 */
public class AppEvent extends BaseEvent implements Event {

    private String eventId;
    private String label;
    private String attributes;

    public AppEvent(String eventId, String label, String attributes, long timeMillis) {
        super(timeMillis, System.nanoTime());
        this.eventId = eventId;
        this.label = label;
        this.attributes = attributes;
    }

    private AppEvent() {
    }

    public String getEventId() {
        return eventId;
    }

    public String getLabel() {
        return label;
    }

    public String getAttributes() {
        return attributes;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS app_event (" + commonColumnsSql()
                + ", event_id TEXT, label TEXT, attributes TEXT)";
    }

    public static Event fromCursor(Cursor cursor) {
        AppEvent event = new AppEvent();
        event.readCommon(cursor);
        event.eventId = DbUtils.getString(cursor, "event_id");
        event.label = DbUtils.getString(cursor, "label");
        event.attributes = DbUtils.getString(cursor, "attributes");
        return event;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        putCommon(values);
        values.put("event_id", eventId);
        values.put("label", label);
        values.put("attributes", attributes);
        return values;
    }

    @Override
    public int getType() {
        return EventTypes.APP_EVENT;
    }
}
