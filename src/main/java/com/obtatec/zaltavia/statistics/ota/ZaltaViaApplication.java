package com.obtatec.zaltavia.statistics.ota;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.obtatec.zaltavia.statistics.ota.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Application of the collecting side: knows the network and starts the upload service when the
 * network comes up. The app's own Application extends it so that the statistics provider and the
 * receiver find it.
 */
public class ZaltaViaApplication extends Application {

    /**
     * True from the start of an UploadService run until it ends.
     */
    public static final AtomicBoolean uploading = new AtomicBoolean(false);

    private volatile boolean networkConnected;

    public void setNetworkConnected(boolean connected) {
        networkConnected = connected;
        if (connected && uploading.compareAndSet(false, true)) {
            try {
                startService(new Intent(this, UploadService.class));
            } catch (Exception e) {
                uploading.set(false);
                LogUtil.error(e);
            }
        }
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    /**
     * The app may not read cells or positions, so these stay empty.
     */
    public String getBaseStationInfo() {
        return "";
    }

    public String getGpsInfo() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public NetworkSnapshot getNetworkSnapshot() {
        NetworkSnapshot snapshot = new NetworkSnapshot();
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                snapshot.networkType = info.getTypeName();
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
                    if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                        snapshot.wifiHotSpotMac = wifiInfo.getBSSID();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.warn(e);
        }
        return snapshot;
    }
}
