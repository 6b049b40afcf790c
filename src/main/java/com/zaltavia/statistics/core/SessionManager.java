package com.zaltavia.statistics.core;

import android.content.Context;

import com.zaltavia.statistics.core.event.SessionEndEvent;
import com.zaltavia.statistics.core.event.SessionEvent;
import com.zaltavia.statistics.core.event.SessionStartEvent;
import com.zaltavia.statistics.exception.SessionException;
import com.zaltavia.statistics.storage.DataStore;
import com.zaltavia.statistics.util.LogUtils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the current session. A start within the session interval after the last end continues
 * that session; a later start (or the first) begins a new one and stores its row. An end writes
 * the end time and length into the session's row.
 */
public class SessionManager {

    private static volatile SessionManager current;

    private final Context context;
    private volatile String sessionId;
    private long startNanos;
    /**
     * Time of the last end, 0 while the session is running.
     */
    private long lastEndMillis;

    public SessionManager(Context context) {
        this.context = context;
        current = this;
    }

    public static SessionManager instance() throws SessionException {
        SessionManager manager = current;
        if (manager == null) {
            throw new SessionException();
        }
        return manager;
    }

    /**
     * Null before the first session starts.
     */
    public String getSessionId() {
        return sessionId;
    }

    public synchronized void onSessionStart(SessionStartEvent start) {
        if (sessionId != null) {
            if (lastEndMillis == 0) {
                // already running
                return;
            }
            long interval = StatisticsManager.getInstance(context).getSessionInterval();
            if (start.getTimeMillis() - lastEndMillis <= interval) {
                LogUtils.debug("SessionManager", "continue session " + sessionId);
                lastEndMillis = 0;
                return;
            }
        }
        sessionId = UUID.randomUUID().toString().replace("-", "");
        startNanos = start.getNanoTime();
        lastEndMillis = 0;
        LogUtils.debug("SessionManager", "new session " + sessionId);
        DataStore.getInstance(context).insert(new SessionEvent(sessionId, start.getTimeMillis()));
    }

    public synchronized void onSessionEnd(SessionEndEvent end) {
        if (sessionId == null || lastEndMillis != 0) {
            return;
        }
        lastEndMillis = end.getTimeMillis();
        int seconds = (int) TimeUnit.NANOSECONDS.toSeconds(end.getNanoTime() - startNanos);
        DataStore.getInstance(context).getStorage().updateLast(EventTypes.SESSION,
                SessionEvent.endValues(end.getTimeMillis(), seconds));
    }
}
