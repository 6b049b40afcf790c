package com.obtatec.client.activity;

import android.content.Context;

import com.obtatec.client.activity.floatwindow.HomeWatcherListener;
import com.obtatec.client.business.core.FloatingViewManager;
import com.obtatec.client.business.push.PushUtils;

/**
 * The home screen's HomeWatcher listener: when the user leaves the app with the home or recent-apps
 * key and the float window is switched on (GNFloatWindowSettingActivity), the float ball is shown
 * over other apps; a tap on it opens FloatWindowAdWidget.
 */
class HomeFloatBallListener implements HomeWatcherListener {
    private final Context context;

    HomeFloatBallListener(Context context) {
        this.context = context;
    }

    @Override
    public void onHomePressed() {
        showBall();
    }

    @Override
    public void onHomeLongPressed() {
    }

    @Override
    public void onRecentAppsPressed() {
        showBall();
    }

    private void showBall() {
        if (PushUtils.isFloatWindowEnabled(context)) {
            FloatingViewManager.showFloatBall(context);
        }
    }
}
