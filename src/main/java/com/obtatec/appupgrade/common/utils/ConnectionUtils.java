/*
 * Works out whether the device is on Wi-Fi, a CMWAP mobile link, a CMNET mobile link or nothing,
 * using ConnectivityManager, and can log that result. getConnectionType does the check, and
 * logConnectionType only turns its int result into a label.
 */
package com.obtatec.appupgrade.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class ConnectionUtils {
    public static final String TAG = "ConnectionAssist";
    
	/**
	 * Return codes of getConnectionType; 0 (idle) is also what it returns when neither Wi-Fi nor
	 * mobile is connected or connecting.
	 */
	public static final int CONNECTION_TYPE_IDLE = 0;
    public static final int CONNECTION_TYPE_CMWAP = 1;
    public static final int CONNECTION_TYPE_CMNET = 2;    
    public static final int CONNECTION_TYPE_WIFI = 3;
    public static int PROXY_PORT = 80;
    // CMWAP proxy; the address comes from a setting (system property), which points at this machine.
    public static String PROXY_HOST = System.getProperty("obtatec.wap.proxy.host", "127.0.0.1");
    
    /**
     * Network class codes start at 1001, so they never overlap the connection type codes 0 to 3.
     */
    public final static int NETWORK_CLASS_2_G = 1001;
    public final static int NETWORK_CLASS_3_G = 1002;
    public final static int NETWORK_CLASS_4_G = 1003;    
    public final static int NETWORK_CLASS_UNKNOWN = 1004;    
    
    public static void logConnectionType(Context context){
        int connectionType = getConnectionType(context);
        // Stays empty, giving a blank label in the log, if the type is none of the four known
        // codes.
        String typeDesc = "";
        if (connectionType == CONNECTION_TYPE_CMNET) {
            typeDesc = "CMNET";
        } else if (connectionType == CONNECTION_TYPE_CMWAP) {
            typeDesc = "CMWAP";
        } else if (connectionType == CONNECTION_TYPE_WIFI) {
            typeDesc = "WIFI";
        } else if (connectionType == CONNECTION_TYPE_IDLE) {
            typeDesc = "IDLE";
        }
        LogUtils.log(TAG, LogUtils.getThreadName() + " Network type is " + typeDesc);
    } 
    
    public static int getConnectionType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State wifiState = wifiInfo.getState();
		int type = 0;

		// CONNECTING counts the same as CONNECTED, so Wi-Fi wins even before it is fully up;
		// mobile is looked at only when Wi-Fi is neither.
		if (wifiState == State.CONNECTED || wifiState == State.CONNECTING) {
			type = CONNECTION_TYPE_WIFI;
		} else {
			NetworkInfo mobileInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A null mobile NetworkInfo gives a null state, which matches neither check, so the
			// type stays idle.
			State mobileState = mobileInfo == null ? null : mobileInfo.getState();
			if (mobileState == State.CONNECTED
					|| mobileState == State.CONNECTING) {
				// A "wap" APN marks a CMWAP connection
				String extra = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
						.getExtraInfo();
				// The match is a case-sensitive substring test: extra info "cmwap" gives CMWAP,
				// while "cmnet" or a null extra gives CMNET.
				if (extra != null && extra.contains("wap")) {
					type = CONNECTION_TYPE_CMWAP;
				} else {
					type = CONNECTION_TYPE_CMNET;
				}
			}
		}

		return type;
	}
}
