package com.obtatec.client.business.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.obtatec.client.business.statistics.crypto.Md5Helper;

/**
 * Device facts sent with requests: model, OS version, app version and the phone's IMEI (sent only
 * as its MD5).
 */
public class PhoneInfoUtil {
    private static final String TAG = "PhoneInfoUtil";

    /** The phone's model name. */
    public static String getPhoneInfo() {
        return Build.MODEL;
    }

    /** The Android release, e.g. "15". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name, or defaultVersion when it cannot be read. */
    public static String getAppVersion(Context context, String defaultVersion) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : defaultVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultVersion;
        }
    }

    /** The IMEI, or null when the phone has none or the app may not read it. */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.log(TAG, LogUtil.getThreadName() + " no imei: " + e);
            return null;
        }
    }

    /** The MD5 of the IMEI; "" when there is none. */
    public static String getEncryptedImei(Context context) {
        String imei = getIMEI(context);
        return imei == null ? "" : Md5Helper.getMD5String(imei);
    }
}
