/*
 * Stand-in for the Baidu push service's plain notification builder (com.baidu.android.pushservice):
 * icon, title and text in the platform's standard notification.
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

public class BasicPushNotificationBuilder extends PushNotificationBuilder {

    @Override
    public Notification construct(Context context, String title, String text) {
        Notification.Builder builder = new Notification.Builder(context, PushManager.CHANNEL_ID)
                .setSmallIcon(statusbarIcon != 0 ? statusbarIcon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(notificationDefaults);
        if (notificationSound != null) {
            builder.setSound(Uri.parse(notificationSound));
        }
        Notification notification = builder.build();
        notification.flags |= notificationFlags;
        return notification;
    }
}
