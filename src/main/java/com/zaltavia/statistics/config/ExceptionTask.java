package com.zaltavia.statistics.config;

import android.content.Context;

import com.zaltavia.statistics.core.SessionManager;
import com.zaltavia.statistics.core.event.ErrorReportEvent;
import com.zaltavia.statistics.exception.SessionException;
import com.zaltavia.statistics.manager.EventDispatcher;
import com.zaltavia.statistics.util.DeviceInfo;

/**
 * Stores an exception the app reported.
 */
public class ExceptionTask extends BaseTask {

    private final Context context;
    private final Throwable error;
    private final long timeMillis;

    public ExceptionTask(Context context, Throwable error, long timeMillis) {
        this.context = context;
        this.error = error;
        this.timeMillis = timeMillis;
    }

    @Override
    protected void doTask() {
        ErrorReportEvent event = new ErrorReportEvent(error, timeMillis);
        try {
            event.setSessionId(SessionManager.instance().getSessionId());
        } catch (SessionException e) {
            // no session yet
        }
        DeviceInfo.attach(event, context);
        EventDispatcher.of(context).dispatch(event);
    }
}
