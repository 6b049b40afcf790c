package com.zaltavia.statistics.manager;

import android.content.Context;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.core.control.SwitchController;
import com.zaltavia.statistics.core.event.BaseEvent;
import com.zaltavia.statistics.core.event.Event;
import com.zaltavia.statistics.core.event.PageEndEvent;
import com.zaltavia.statistics.core.event.PageStartEvent;
import com.zaltavia.statistics.core.event.SessionEndEvent;
import com.zaltavia.statistics.core.event.SessionStartEvent;
import com.zaltavia.statistics.storage.DataStore;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Hands each event on the worker thread to the part that handles it: pages to the page tracker,
 * session starts and ends to the session manager, stored events to the data store.
 */
public final class EventDispatcher {

    private static volatile EventDispatcher instance;
    private final Context context;

    private EventDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EventDispatcher of(Context context) {
        if (instance == null) {
            instance = new EventDispatcher(context);
        }
        return instance;
    }

    public void dispatch(BaseEvent event) {
        if (event == null) {
            return;
        }
        if (!SwitchController.getInstance(context).isEnabled()) {
            LogUtils.debug("EventDispatcher", "switch is off, drop " + event.getClass().getSimpleName());
            return;
        }
        StatisticsManager manager = StatisticsManager.getInstance(context);
        if (event instanceof PageStartEvent) {
            manager.getPageTracker().onNewPage((PageStartEvent) event);
        } else if (event instanceof PageEndEvent) {
            manager.getPageTracker().onPageLeave((PageEndEvent) event);
        } else if (event instanceof SessionStartEvent) {
            manager.getSessionManager().onSessionStart((SessionStartEvent) event);
        } else if (event instanceof SessionEndEvent) {
            manager.getSessionManager().onSessionEnd((SessionEndEvent) event);
        } else if (event instanceof Event) {
            DataStore.getInstance(context).insert((Event) event);
        }
    }
}
