package com.obtatec.sdk.ad.asdkBase.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Device facts sent with ad requests and reports, the stored user agent, and opening a link in
 * the phone's browser.
 */
public class DeviceInfoUtil {
    /** DEVICE_TYPE values. */
    public static final int DEVICE_PHONE = 1;
    public static final int DEVICE_TABLET = 2;

    /**
     * Stores the user agent (pref UA_KEY) that HttpUtils and the tracker requests send.
     */
    public static void init() {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            agent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        SdkUtils.getSp().edit().putString(SdkConfig.USER_AGENT_KEY, agent).apply();
    }

    /**
     * The body of a request to the ad server: the data unchanged.
     */
    public static byte[] encode(byte[] data) {
        return data;
    }

    /**
     * Opens the link with the phone's own browser.
     */
    public static void openLink(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkUtils.getContext().startActivity(intent);
        } catch (Exception e) {
            AdLog.warnThrowable(e);
        }
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getOsLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    public static String getVendor() {
        return nonNull(Build.MANUFACTURER);
    }

    public static String getModel() {
        return nonNull(Build.MODEL);
    }

    public static String getDevice() {
        return nonNull(Build.DEVICE);
    }

    public static String getBuildNumber() {
        return nonNull(Build.DISPLAY);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(SdkUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return nonNull(id);
    }

    /**
     * Phone or tablet, from the screen's size class.
     */
    public static int getDeviceType() {
        int layout = SdkUtils.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? DEVICE_TABLET : DEVICE_PHONE;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) SdkUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getSubscriberId());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getCarrier() {
        try {
            TelephonyManager tm = (TelephonyManager) SdkUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getNetworkOperator());
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial() {
        try {
            return nonNull(Build.getSerial());
        } catch (Throwable e) {
            return nonNull(Build.SERIAL);
        }
    }

    /**
     * The "Serial" line of /proc/cpuinfo, or "" where it is missing.
     */
    public static String getCPUSerial() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Serial")) {
                    int i = line.indexOf(':');
                    return i < 0 ? "" : line.substring(i + 1).trim();
                }
            }
        } catch (Exception e) {
            AdLog.warnThrowable(e);
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return "";
    }

    /**
     * The client id names the app and its version.
     */
    public static String getClientId() {
        Context context = SdkUtils.getContext();
        return context.getPackageName() + "_" + nonNull(SdkUtils.getAppVersionName());
    }

    /**
     * The device id: the phone's IMEI, else its Android id.
     */
    public static String getDeviceId() {
        String imei = NetworkUtils.getImei(0);
        return TextUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    /**
     * Device facts that do not change, used with the IMEI to build the CUID.
     */
    public static String getDeviceInfo() {
        return getVendor() + getModel() + getDevice() + getBuildNumber() + getAndroidId();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * "width*height" of the screen in pixels.
     */
    public static String getResolution() {
        DisplayMetrics dm = SdkUtils.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
