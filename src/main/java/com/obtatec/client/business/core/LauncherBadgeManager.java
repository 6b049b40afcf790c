/*
 * Reads and writes the unread count shown on the app's launcher icon. setBadgeCount passes the
 * value through two GnRomUtils checks, skips a redundant zero, caps the value and posts a
 * BadgeCountSetter. That setter and getBadgeCount pick the store by SDK level: Settings.System
 * below Android M, and a settings class reached by reflection from M on, both under
 * KEY_MISS_INFOS. isInNotifyHours is a separate time-of-day check.
 */
package com.obtatec.client.business.core;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.GnRomUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.ThreadUtils;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * 处理launcher中icon的角标显示
 *
 */
public class LauncherBadgeManager {
    private static final int MAX_BADGE_COUNT = 99;
    private static final int MIN_BADGE_COUNT = 0;

    private static final String KEY_MISS_INFOS = "com.obtatec.client_com.obtatec.client.GNSplashActivity.miss_infos";
    private static final String TAG = "LauncherBadgeManager";

    /**
     * this function is used to set user's missing infos not notify count.
     * @param context
     * @param count
     */

    public static void setBadgeCount(Context context, int count) {
        if (!GnRomUtils.hasExtVersion() || !GnRomUtils.isGionee()) {
            return;
        }
        int curBadgeCount = getBadgeCount(context);
        // Writing 0 over a stored 0 is skipped, but any other count, even the current non-zero
        // value again, is posted.
        if (count == MIN_BADGE_COUNT && curBadgeCount == MIN_BADGE_COUNT) {
            return;
        }
        // Counts above 99 are capped, so 150 becomes 99; negative counts pass through unchanged.
        if (count > MAX_BADGE_COUNT) {
            count = MAX_BADGE_COUNT;
        }
        postBadgeCount(context, count);
    }

    /**
     * this function is used to handle sdk api change when setBadgeCount.
     * @param context
     * @param count
     */

    @SuppressLint("NewApi")
    private static void postBadgeCount(Context context, int count) {
        ThreadUtils.post(new BadgeCountSetter(context, count));
    }

    /**
     * this function is used to get user's missing infos not notify count.
     * @param context
     */
    public static int getBadgeCount(Context context) {
        // Any failure on the reflection path yields 0, the same as an unset key.
        int badgeCount = 0;
        ContentResolver resolver = context.getContentResolver();
        if (CommonUtils.getAndroidSDKVersion() < Build.VERSION_CODES.M) {
            badgeCount = Settings.System.getInt(resolver, KEY_MISS_INFOS, 0);
        } else {
            badgeCount = readBadgeCount(resolver);
        }
        LogUtil.log(TAG, "getBadgeCountFromSystem: " + badgeCount);
        return badgeCount;
    }

    static void writeBadgeCount(ContentResolver resolver, int badgeCount) {
        try {
            // The class is looked up by name on every call; if the lookup or call fails, the
            // exception is logged and nothing is written.
            Class<?> cls = Class.forName("amigo.provider.AmigoSettings");
            if (cls != null) {
                Method m = cls.getMethod("putInt", ContentResolver.class, String.class, int.class);
                if (m != null) {
                    m.setAccessible(true);
                    // A null receiver makes invoke call putInt as a static method.
                    m.invoke(null, resolver, KEY_MISS_INFOS, badgeCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.loge(TAG, LogUtil.getFunctionName(), e);
        }
    }

    private static int readBadgeCount(ContentResolver resolver) {
        int badgeCount = 0;
        try {
            Class<?> cls = Class.forName("amigo.provider.AmigoSettings");
            if (cls != null) {
                Method m = cls.getMethod("getInt", ContentResolver.class, String.class, int.class);
                if (m != null) {
                    m.setAccessible(true);
                    badgeCount = (Integer) m.invoke(null, resolver, KEY_MISS_INFOS, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return badgeCount;
    }

    public static boolean isInNotifyHours() {
        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);

        // Hours 9 through 22 inclusive, so 9:00 to 22:59 local time: at 22:30 this is true, at
        // 23:00 false.
        return currentHour >= 9 && currentHour <= 22;
    }

}
