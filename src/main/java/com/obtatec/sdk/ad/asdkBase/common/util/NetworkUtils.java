package com.obtatec.sdk.ad.asdkBase.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state and phone ids read by the SDK.
 */
public class NetworkUtils {
    /** getNetworkType: no network. */
    public static final int TYPE_NONE = -1;
    /** getNetworkType: a mobile network. */
    public static final int TYPE_MOBILE = 1;
    /** getNetworkType: Wi-Fi (AdActionHandler asks before downloading on anything else). */
    public static final int TYPE_WIFI = 2;

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * -1 without a connected network, 2 on Wi-Fi (or Ethernet), 1 on a mobile network.
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetwork(SdkUtils.getContext());
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        return TYPE_MOBILE;
    }

    /**
     * The network class used by the crash-log switch: 0 Wi-Fi, 1 2G, 2 3G, 3 4G or newer, -1 no
     * network. A switch value counts as "upload on this class or better".
     */
    public static int getNetworkClass() {
        NetworkInfo info = getActiveNetwork(SdkUtils.getContext());
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * The device id of the given phone slot, or "" when it cannot be read (no permission, no
     * phone, or a system that no longer gives it out).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) SdkUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei(slot);
            if (imei == null) {
                imei = tm.getImei();
            }
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The Wi-Fi MAC address; "" where the system hides it.
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        try {
            java.util.List<java.net.NetworkInterface> all = java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces());
            for (java.net.NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Throwable e) {
            AdLog.warnThrowable(e);
        }
        return "";
    }
}
