package com.obtatec.client.activity.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.client.GNApplication;

/**
 * The four notification switches of NoticeSettingsActivity (lottery, discount, story, reply),
 * kept in the "notice_settings" preferences. Every kind is on until switched off.
 */
public class NoticeStore {
    private static final String PREFS = "notice_settings";
    private static final String LOTTERY = "notice_lottery";
    private static final String DISCOUNT = "notice_discount";
    private static final String TALE = "notice_tale";
    private static final String REPLY = "notice_reply";

    private static SharedPreferences prefs() {
        return GNApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean get(String key) {
        return prefs().getBoolean(key, true);
    }

    private static void set(String key, boolean enabled) {
        prefs().edit().putBoolean(key, enabled).apply();
    }

    public static boolean isLotteryEnabled() {
        return get(LOTTERY);
    }

    public static boolean isDiscountEnabled() {
        return get(DISCOUNT);
    }

    public static boolean isTaleEnabled() {
        return get(TALE);
    }

    public static boolean isReplyEnabled() {
        return get(REPLY);
    }

    public static void setLotteryEnabled(boolean enabled) {
        set(LOTTERY, enabled);
    }

    public static void setDiscountEnabled(boolean enabled) {
        set(DISCOUNT, enabled);
    }

    public static void setTaleEnabled(boolean enabled) {
        set(TALE, enabled);
    }

    public static void setReplyEnabled(boolean enabled) {
        set(REPLY, enabled);
    }
}
