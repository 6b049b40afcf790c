package com.zaltavia.statistics.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Watcher for systems without activity lifecycle callbacks (before API 14): the current activity
 * is the top of the app's task.
 */
public class LegacyActivityWatcher extends ActivityWatcher {

    protected LegacyActivityWatcher(Context context) {
        super(context);
    }

    @Override
    @SuppressWarnings("deprecation")
    public String getCurrentActivityName() {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                if (top != null && context.getPackageName().equals(top.getPackageName())) {
                    return top.getClassName();
                }
            }
        } catch (Exception e) {
            // no permission
        }
        return null;
    }
}
