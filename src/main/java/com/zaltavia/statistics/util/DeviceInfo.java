package com.zaltavia.statistics.util;

import android.content.Context;
import android.os.Environment;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.core.event.BaseEvent;

import java.io.File;

/**
 * Device facts that go with each stored event.
 */
public final class DeviceInfo {

    /**
     * A file of this name on external storage switches the SDK to the test servers.
     */
    private static final String TEST_MODE_FLAG = "zaltavia1234567890test";

    private DeviceInfo() {
    }

    public static String getImei() {
        return StatisticsManager.getDeviceId();
    }

    public static boolean isTestMode() {
        try {
            return new File(Environment.getExternalStorageDirectory(), TEST_MODE_FLAG).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The app cannot see base stations or positions, so gps and address stay empty.
     */
    public static void attach(BaseEvent event, Context context) {
        if (event == null) {
            return;
        }
        event.setNetworkType(NetworkUtils.typeName(context));
        event.setGpsInfo("");
        event.setAddress("");
    }
}
