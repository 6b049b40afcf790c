package com.zaltavia.statistics.core;

import android.app.Activity;
import android.content.Context;

import com.zaltavia.statistics.core.event.SessionEndEvent;
import com.zaltavia.statistics.core.event.SessionStartEvent;

/**
 * Follows the app's activities so that sessions start and end with them.
 */
public abstract class ActivityWatcher {

    protected final Context context;
    private volatile String currentActivityName;

    protected ActivityWatcher(Context context) {
        this.context = context;
    }

    public String getCurrentActivityName() {
        return currentActivityName;
    }

    /**
     * Starts (or continues) a session while an activity is in front.
     */
    public void startSession() {
        if (getCurrentActivityName() != null) {
            StatisticsManager.getInstance(context).dispatchPaused(
                    new SessionStartEvent(System.currentTimeMillis(), System.nanoTime(), true));
        }
    }

    void onActivityResumed(Activity activity) {
        currentActivityName = activity.getClass().getName();
        StatisticsManager.getInstance(context).dispatchPaused(
                new SessionStartEvent(System.currentTimeMillis(), System.nanoTime(), true));
    }

    void onActivityPaused(Activity activity) {
        StatisticsManager.getInstance(context).dispatchResumed(
                new SessionEndEvent(System.currentTimeMillis(), System.nanoTime(), true));
    }
}
