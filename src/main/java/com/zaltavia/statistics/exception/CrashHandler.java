package com.zaltavia.statistics.exception;

import android.content.Context;

import com.zaltavia.statistics.core.SessionManager;
import com.zaltavia.statistics.core.event.ErrorReportEvent;
import com.zaltavia.statistics.storage.DataStore;
import com.zaltavia.statistics.util.DeviceInfo;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Stores an uncaught exception as an error report (when reporting is on) and then hands it to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashHandler instance;
    private static volatile boolean enabled = false;

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static synchronized Thread.UncaughtExceptionHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (enabled) {
            try {
                // The process is about to end, so the report is stored on this thread.
                ErrorReportEvent event = new ErrorReportEvent(ex, System.currentTimeMillis());
                try {
                    event.setSessionId(SessionManager.instance().getSessionId());
                } catch (SessionException e) {
                    // no session
                }
                DeviceInfo.attach(event, context);
                DataStore.getInstance(context).insert(event);
            } catch (Throwable t) {
                LogUtils.warn("CrashHandler", "can not store crash: " + t);
            }
        }
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, ex);
        }
    }
}
