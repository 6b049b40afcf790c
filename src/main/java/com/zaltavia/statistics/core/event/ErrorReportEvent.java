package com.zaltavia.statistics.core.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.util.DbUtils;
import com.zaltavia.statistics.util.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An exception of the app (table error_report). The same stack trace is stored once and counted
 * in repeat (see ErrorReportTable).
 */
public class ErrorReportEvent extends BaseEvent implements Event {

    private String errorInfo;
    private String shortHashCode;
    private int repeat = 1;

    public ErrorReportEvent(Throwable error, long timeMillis) {
        super(timeMillis, System.nanoTime());
        StringWriter writer = new StringWriter();
        error.printStackTrace(new PrintWriter(writer));
        this.errorInfo = writer.toString();
        this.shortHashCode = Utils.md5(errorInfo);
    }

    private ErrorReportEvent() {
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getRepeat() {
        return repeat;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS error_report (" + commonColumnsSql()
                + ", error_info TEXT, short_hash_code TEXT, repeat INTEGER DEFAULT 1)";
    }

    public static Event fromCursor(Cursor cursor) {
        ErrorReportEvent event = new ErrorReportEvent();
        event.readCommon(cursor);
        event.errorInfo = DbUtils.getString(cursor, "error_info");
        event.shortHashCode = DbUtils.getString(cursor, "short_hash_code");
        event.repeat = (int) DbUtils.getLong(cursor, "repeat");
        return event;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        putCommon(values);
        values.put("error_info", errorInfo);
        values.put("short_hash_code", shortHashCode);
        values.put("repeat", repeat);
        return values;
    }

    @Override
    public int getType() {
        return EventTypes.EXCEPTION;
    }
}
