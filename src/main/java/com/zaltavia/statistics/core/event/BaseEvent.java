package com.zaltavia.statistics.core.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.DbUtils;

/**
 * Something that happened in the app, handed to the worker thread. Stored events keep the
 * columns every table has: session_id, time, network_type, gps_info, address.
 */
public abstract class BaseEvent {

    protected long id;
    protected String sessionId;
    protected long timeMillis;
    protected long nanoTime;
    protected String networkType = "";
    protected String gpsInfo = "";
    protected String address = "";

    protected BaseEvent() {
        this(System.currentTimeMillis(), System.nanoTime());
    }

    protected BaseEvent(long timeMillis, long nanoTime) {
        this.timeMillis = timeMillis;
        this.nanoTime = nanoTime;
    }

    /**
     * The row's _id once read from the database, 0 before.
     */
    public long getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public long getNanoTime() {
        return nanoTime;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setGpsInfo(String gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    static String commonColumnsSql() {
        return "_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, time INTEGER, "
                + "network_type TEXT, gps_info TEXT, address TEXT";
    }

    protected void putCommon(ContentValues values) {
        values.put("session_id", sessionId);
        values.put("time", timeMillis);
        values.put("network_type", networkType);
        values.put("gps_info", gpsInfo);
        values.put("address", address);
    }

    protected void readCommon(Cursor cursor) {
        id = DbUtils.getLong(cursor, "_id");
        sessionId = DbUtils.getString(cursor, "session_id");
        timeMillis = DbUtils.getLong(cursor, "time");
        networkType = DbUtils.getString(cursor, "network_type");
        gpsInfo = DbUtils.getString(cursor, "gps_info");
        address = DbUtils.getString(cursor, "address");
    }
}
