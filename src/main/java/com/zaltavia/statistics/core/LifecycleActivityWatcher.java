/*
 * Activity watcher that receives activity lifecycle events through Application callbacks;
 * StatisticsManager chooses it on API 14 and above.
 */
package com.zaltavia.statistics.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class LifecycleActivityWatcher extends ActivityWatcher {

    @SuppressLint("NewApi")
    private Application.ActivityLifecycleCallbacks callbacks = new LifecycleCallbacks(this);

    @SuppressLint("NewApi")
    protected LifecycleActivityWatcher(Context context) {
        super(context);
        // The context must be an Application; StatisticsManager passes its application context.
        Application app = (Application) context;
        app.registerActivityLifecycleCallbacks(callbacks);
    }

}
