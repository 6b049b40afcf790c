package com.obtatec.zaltavia.statistics.ota.upload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.statistics.aidl.StatisticsInterface;
import com.obtatec.statistics.aidl.StatisticsStub;
import com.obtatec.zaltavia.statistics.ota.util.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Asks the customer service app through the StatisticsInterface AIDL whether the user takes part
 * in the user improvement programme. Binds when created; release() unbinds.
 */
public class UploadManager {

    private static final String SERVER_PACKAGE = "com.obtatec.gncustomerservice";
    private static final String SERVER_ACTION = "com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface";
    private static final long CONNECT_WAIT_SECONDS = 5;

    private final Context context;
    private final CountDownLatch connected = new CountDownLatch(1);
    private volatile StatisticsInterface remote;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remote = StatisticsStub.asInterface(service);
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remote = null;
        }
    };

    public UploadManager(Context context) {
        this.context = context;
        Intent intent = new Intent(SERVER_ACTION);
        intent.setPackage(SERVER_PACKAGE);
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtil.warn(e);
        }
        if (!bound) {
            connected.countDown();
        }
    }

    /**
     * Waits a few seconds for the service; without an answer the user has not agreed.
     */
    public boolean isUserImprovementEnabled() {
        try {
            connected.await(CONNECT_WAIT_SECONDS, TimeUnit.SECONDS);
            StatisticsInterface service = remote;
            return service != null && service.getUserImprovementState();
        } catch (Exception e) {
            LogUtil.warn(e);
            return false;
        }
    }

    public void release() {
        if (bound) {
            bound = false;
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                LogUtil.warn(e);
            }
        }
    }
}
