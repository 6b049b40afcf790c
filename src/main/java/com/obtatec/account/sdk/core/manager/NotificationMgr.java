package com.obtatec.account.sdk.core.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

/**
 * Notifications of the account SDK: the ongoing "registering" one shown while a one-key
 * registration runs.
 */
public class NotificationMgr {
    private static final String CHANNEL_ID = "gn_account";

    public static Notification getRegisteringNotification() {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(ResourceUtil.getStringId("gn_account_register")), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(ResourceUtil.getStringId("gn_account_rigisting")))
                .setOngoing(true)
                .build();
    }

    public static void cancelAll() {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
