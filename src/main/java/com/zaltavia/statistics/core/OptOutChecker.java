package com.zaltavia.statistics.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.statistics.aidl.StatisticsInterface;
import com.obtatec.statistics.aidl.StatisticsStub;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Asks the customer service app (through the StatisticsInterface AIDL) whether the user takes
 * part in the user improvement programme. Without an answer, uploading is not allowed.
 */
class OptOutChecker {

    static final String SERVER_PACKAGE = "com.obtatec.gncustomerservice";
    static final String SERVER_ACTION = "com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface";

    private volatile StatisticsInterface remote;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remote = StatisticsStub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remote = null;
        }
    };

    OptOutChecker(Context context) {
        Intent intent = new Intent(SERVER_ACTION);
        intent.setPackage(SERVER_PACKAGE);
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                LogUtils.info("OptOutChecker", "user improvement service not found");
            }
        } catch (Exception e) {
            LogUtils.warn("OptOutChecker", "bind failed: " + e);
        }
    }

    boolean isAllowed() {
        StatisticsInterface service = remote;
        if (service == null) {
            return false;
        }
        try {
            return service.getUserImprovementState();
        } catch (Exception e) {
            LogUtils.warn("OptOutChecker", "can not read user improvement state: " + e);
            return false;
        }
    }
}
