/*
 * Stand-in for the Baidu push service's layout notification builder (com.baidu.android.pushservice):
 * the message in the app's own notification layout (its icon, title and text views).
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
    private final int layoutId;
    private final int iconId;
    private final int titleId;
    private final int textId;
    private int layoutDrawable;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }

    public void setLayoutDrawable(int drawable) {
        layoutDrawable = drawable;
    }

    @Override
    public Notification construct(Context context, String title, String text) {
        Notification notification = super.construct(context, title, text);
        if (layoutId != 0) {
            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
            if (iconId != 0 && layoutDrawable != 0) {
                views.setImageViewResource(iconId, layoutDrawable);
            }
            if (titleId != 0) {
                views.setTextViewText(titleId, title);
            }
            if (textId != 0) {
                views.setTextViewText(textId, text);
            }
            notification.contentView = views;
        }
        return notification;
    }
}
