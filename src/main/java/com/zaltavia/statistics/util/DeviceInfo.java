package com.zaltavia.statistics.util;

import android.content.Context;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.core.event.BaseEvent;

/**
 * Device facts that go with each stored event.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getImei() {
        return StatisticsManager.getDeviceId();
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
