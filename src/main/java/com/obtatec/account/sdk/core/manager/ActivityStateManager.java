package com.obtatec.account.sdk.core.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Which SDK screens are in the resumed state, by name.
 */
public class ActivityStateManager {
    private static final ActivityStateManager INSTANCE = new ActivityStateManager();
    private final Map<String, Activity> resumedActivities = new HashMap<String, Activity>();

    public static ActivityStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setResumedActivity(String name, Activity activity) {
        resumedActivities.put(name, activity);
    }

    public synchronized void removeResumedActivity(String name) {
        resumedActivities.remove(name);
    }
}
