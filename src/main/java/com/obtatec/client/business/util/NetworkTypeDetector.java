/*
 * Describes the device's active connection as a short string. mapNetworkInfoType reads the active
 * NetworkInfo from ConnectivityManager. Wi-Fi becomes "wifi", mobile is classed by the
 * TelephonyManager radio type as 2g, 3g, 4g or unknown, and any other or missing connection gives
 * null. getNetworkType puts an operator code taken from the subscriber ID in front of mobile
 * results, while getNetworkTypeSimple returns the bare class. Both query the system services on
 * each call, so they follow the current connection.
 */
package com.obtatec.client.business.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkTypeDetector {

    /**
     * Declared here so the switch in mapRadioType can match these codes alongside the
     * TelephonyManager constants.
     */
    private static final int NETWORK_TYPE_LTE = 13;
    private static final int NETWORK_TYPE_EHRPD = 14;
    private static final int NETWORK_TYPE_HSPAP = 15;

    private static final String WIFI = "wifi";
    private static final String NET_2G = "2g";
    private static final String NET_3G = "3g";
    private static final String NET_4G = "4g";
    private static final String UNKNOWN = "unknown";

    private Context mContext;
    /**
     * Fetched once in the constructor and reused for both radio type and subscriber ID lookups.
     */
    private TelephonyManager telephonyManager;

    public NetworkTypeDetector(Context context) {
        this.mContext = context;

        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Wi-Fi stays "wifi". Mobile results get an operator prefix when known, for example "cm" + "4g" gives
     * "cm4g".
     */
    public String getNetworkType() {
        String type = null;
        type = mapNetworkInfoType(getActiveNetworkInfo());

        // A null type, meaning no active network or a type other than mobile or Wi-Fi, is returned
        // as null without an operator lookup.
        if (type != null) {
            if (type.equals(WIFI)) {
                type = WIFI;
            } else {
                String operator = getOperatorName();
                // Without a recognised operator the class stands alone, e.g. "3g".
                type = operator != null ? operator + type : type;
            }
        }
        return type;
    }

    /**
     * 简单的联网方式描述：wifi、2g、3g
     */
    public String getNetworkTypeSimple() {
        String type = null;
        // Same mapping without the operator prefix, so LTE gives "4g".
        type = mapNetworkInfoType(getActiveNetworkInfo());

        if (type != null) {
            if (type.equals(WIFI)) {
                type = WIFI;
            }
        }
        return type;
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null when nothing is connected, which mapNetworkInfoType turns into a null type.
        return cm.getActiveNetworkInfo();
    }

    /**
     * Maps fixed prefixes of the subscriber ID to "cm", "un" or "net". An unknown prefix, a null
     * ID or any exception, such as a SecurityException without phone-state permission, gives null.
     */
    private String getOperatorName() {
        String type = null;
        try {
            String imsi = telephonyManager.getSubscriberId();

            if (imsi != null) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                    type = "cm";
                } else if (imsi.startsWith("46001")) {
                    type = "un";
                } else if (imsi.startsWith("46003")) {
                    type = "net";
                }
            }
        } catch (Exception e) {
            // do nothing when fail to get operator name
        }

        return type;
    }

    private String mapNetworkInfoType(NetworkInfo networkInfo) {
        String type = null;
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The generation comes from the telephony radio type, not from the NetworkInfo
                // subtype.
                type = mapRadioType(telephonyManager.getNetworkType());
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = WIFI;
            }
        }
        return type;
    }

    /**
     * Codes not listed map to "unknown" rather than null, so a mobile connection never yields a
     * null type.
     */
    private String mapRadioType(int radio) {
        String type = null;
        switch (radio) {
            // 2G
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = NET_2G;
                break;

            // 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:

            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                type = NET_3G;
                break;

            // 4G
            case NETWORK_TYPE_LTE:
                type = NET_4G;
                break;
            default:
                type = UNKNOWN;
                break;
        }

        return type;
    }
}
