package com.zaltavia.statistics.manager;

import android.content.Context;

/**
 * Picks how RecordStore.insertByPolicy stores a row from the table's row count:
 * 1 plain insert, 2 the table's own insert (error reports count repeats), 3 delete the oldest row
 * first (the table is full), 4 do not store.
 */
public final class PruneCounter {

    public static final int INSERT = 1;
    public static final int INSERT_BY_TABLE = 2;
    public static final int INSERT_DELETE_OLDEST = 3;
    public static final int REFUSE = 4;

    public static final int MAX_ACTIVITY = 1000;
    public static final int MAX_APP_EVENT = 1000;
    public static final int MAX_ERROR = 100;
    public static final int MAX_SESSION = 500;

    private PruneCounter() {
    }

    public static int countActivity(Context context, long count) {
        return count < MAX_ACTIVITY ? INSERT : INSERT_DELETE_OLDEST;
    }

    public static int countAppEvent(Context context, long count) {
        return count < MAX_APP_EVENT ? INSERT : INSERT_DELETE_OLDEST;
    }

    public static int countError(Context context, long count) {
        return count < MAX_ERROR ? INSERT_BY_TABLE : REFUSE;
    }

    public static int countSession(Context context, long count) {
        return count < MAX_SESSION ? INSERT : INSERT_DELETE_OLDEST;
    }
}
