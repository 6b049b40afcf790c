package com.zaltavia.statistics.database;

import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.core.EventTypes;

public final class TableFactory {

    private TableFactory() {
    }

    public static RecordStore create(int type, SQLiteDatabase database) {
        switch (type) {
            case EventTypes.SESSION:
                return new SessionTable(database);
            case EventTypes.ACTIVITY:
                return new ActivityTable(database);
            case EventTypes.APP_EVENT:
                return new AppEventTable(database);
            case EventTypes.EXCEPTION:
                return new ErrorReportTable(database);
            default:
                return null;
        }
    }
}
