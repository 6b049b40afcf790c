/*
 * Stand-in for the Baidu push service (com.baidu.android.pushservice.PushManager), which is not
 * served and whose servers cannot be reached. It keeps the notification builders the app sets and
 * shows, with them, the messages handed to deliver() (by the app's push receiver, for a message of
 * the in-app push service): builder id 0 is the default one.
 */
package com.baidu.android.pushservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

public class PushManager {

    static final String CHANNEL_ID = "push";

    private static final SparseArray<PushNotificationBuilder> BUILDERS = new SparseArray<PushNotificationBuilder>();
    private static int nextNotificationId = 1;

    public static synchronized void setNotificationBuilder(Context context, int id, PushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }

    public static synchronized void setDefaultNotificationBuilder(Context context, PushNotificationBuilder builder) {
        BUILDERS.put(0, builder);
    }

    /**
     * Shows a push message as the service would: with the builder of builderId (or the default
     * one), opening the app's launcher screen with the message's custom content as extra
     * "push_data". Returns the notification id, or -1 when no builder was set.
     */
    public static synchronized int deliver(Context context, int builderId, String title, String description,
            String customContent) {
        PushNotificationBuilder builder = BUILDERS.get(builderId, BUILDERS.get(0));
        if (builder == null) {
            return -1;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        android.app.Notification notification = builder.construct(context, title, description);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            open.putExtra("push_data", customContent);
            open.putExtra("is_push_start", true);
            notification.contentIntent = PendingIntent.getActivity(context, nextNotificationId, open,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        int id = nextNotificationId++;
        manager.notify(id, notification);
        return id;
    }
}
