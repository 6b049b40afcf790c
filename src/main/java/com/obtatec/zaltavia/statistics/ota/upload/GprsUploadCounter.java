package com.obtatec.zaltavia.statistics.ota.upload;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Bytes uploaded over the mobile network today.
 */
public final class GprsUploadCounter {

    private static final String PREFS = "zaltavia_ota_upload";
    private static final String KEY_SIZE = "gprs_uploaded_size";
    private static final String KEY_DAY = "gprs_uploaded_day";

    private static volatile GprsUploadCounter instance;
    private final SharedPreferences prefs;

    private GprsUploadCounter(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized GprsUploadCounter getInstance(Context context) {
        if (instance == null) {
            instance = new GprsUploadCounter(context);
        }
        return instance;
    }

    private static int today() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }

    public int getUploadedSizeToday() {
        return prefs.getInt(KEY_DAY, 0) == today() ? prefs.getInt(KEY_SIZE, 0) : 0;
    }

    public void addUploadedSize(int bytes) {
        prefs.edit().putInt(KEY_SIZE, getUploadedSizeToday() + bytes).putInt(KEY_DAY, today()).commit();
    }
}
