package com.zaltavia.statistics.core.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.util.DbUtils;

/**
 * One page view (table activity): page name, the activity showing it and the seconds it stayed.
 */
public class ActivityEvent extends BaseEvent implements Event {

    protected String name;
    protected String activityName;
    protected int duration;

    protected ActivityEvent(String name, String activityName, long timeMillis) {
        super(timeMillis, 0);
        this.name = name;
        this.activityName = activityName;
    }

    public String getName() {
        return name;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS activity (" + commonColumnsSql()
                + ", name TEXT, activity_name TEXT, duration INTEGER DEFAULT 0)";
    }

    public static Event fromCursor(Cursor cursor) {
        ActivityEvent event = new ActivityEvent(DbUtils.getString(cursor, "name"),
                DbUtils.getString(cursor, "activity_name"), 0);
        event.readCommon(cursor);
        event.duration = (int) DbUtils.getLong(cursor, "duration");
        return event;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        putCommon(values);
        values.put("name", name);
        values.put("activity_name", activityName);
        values.put("duration", duration);
        return values;
    }

    @Override
    public int getType() {
        return EventTypes.ACTIVITY;
    }
}
