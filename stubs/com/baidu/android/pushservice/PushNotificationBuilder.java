/*
 * Stand-in for the Baidu push service's notification builder (com.baidu.android.pushservice),
 * which is not served: how a delivered push message is shown in the status bar.
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.content.Context;

public abstract class PushNotificationBuilder {
    protected int notificationFlags;
    protected int notificationDefaults;
    protected int statusbarIcon;
    protected String notificationSound;

    public void setNotificationFlags(int flags) {
        notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public void setNotificationSound(String sound) {
        notificationSound = sound;
    }

    /** The notification for one message. */
    public abstract Notification construct(Context context, String title, String text);
}
