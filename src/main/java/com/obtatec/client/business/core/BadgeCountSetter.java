/*
 * Runnable that stores a launcher badge count when run; LauncherBadgeManager.postBadgeCount builds
 * one and hands it to ThreadUtils.post.
 */
package com.obtatec.client.business.core;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.obtatec.client.business.util.CommonUtils;

final class BadgeCountSetter implements Runnable {
    final Context context;
    final int badgeCount;

    BadgeCountSetter(Context context, int badgeCount) {
        this.context = context;
        this.badgeCount = badgeCount;
    }

    @Override
    public void run() {
        ContentResolver resolver = context.getContentResolver();
        // Uses the same SDK split and the same key as LauncherBadgeManager.getBadgeCount, so a
        // later read finds the value written here.
        if (CommonUtils.getAndroidSDKVersion() < Build.VERSION_CODES.M) {
            Settings.System.putInt(resolver, "com.obtatec.client_com.obtatec.client.GNSplashActivity.miss_infos", badgeCount);
        } else {
            LauncherBadgeManager.writeBadgeCount(resolver, badgeCount);
        }
    }
}
