/*
 * Static helpers for push handling. They check raw push JSON for the notice and recommend_type
 * keys, keep per-type recommendation counts and texts in one private preferences file and a send
 * status flag in another, and set notification icons by API level. The icon methods work as a
 * pair: once on a NotificationCompat.Builder before build, then on the built Notification, as
 * BitmapLoadTask does. updatePushPermission reconciles the push agent's switch with the switch
 * stored by PushUtils.
 */
package com.obtatec.client.business.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.push.PushAgentFactory;

import org.json.JSONObject;

public class PushHelper {

    private static final String EMPTY = "";

    private static final String NOTICE_KEY = "notice";

    private static final String RECOMMEND_TYPE_KEY = "recommend_type";

    /**
     * Name of the preferences file that holds both the counts and the texts, each keyed by the
     * recommend type string.
     */
    private static final String RECOMMEND_COUNT_KEY = "gn_push_recommend_count";

    private static final String PUSH_DATA_PREFS = "gn_push_data";

    private static final String SEND_RID_STATUS_KEY = "send_rid_status";

    private static final int DEFAULT_COUNT = 0;

    /**
     * True only when the text parses as JSON and has a non-null notice value. Input that does not
     * parse returns false after logging, and so does a key holding JSON null, such as
     * {"notice":null}.
     */
    public static boolean hasNotice(String pushMessage) {
        boolean result = false;
        try {
            JSONObject pushObj = new JSONObject(pushMessage);
            if (!pushObj.isNull(NOTICE_KEY)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same check as hasNotice, applied to recommend_type.
     */
    public static boolean hasRecommendType(String pushMessage) {
        boolean result = false;
        try {
            JSONObject pushObj = new JSONObject(pushMessage);
            if (!pushObj.isNull(RECOMMEND_TYPE_KEY)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Written synchronously with commit. A failure is logged and the value is not saved.
     */
    public static void saveRecommendCount(String recommendType, int recommendCount) {
        try {
            SharedPreferences.Editor edit = GNApplication.getAppContext().getSharedPreferences(RECOMMEND_COUNT_KEY, Context.MODE_PRIVATE).edit();
            edit.putInt(recommendType, recommendCount);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the type has no entry or the read fails, and such a failure is swallowed
     * without logging.
     */
    public static int getSavedRecommendCount(String recommendType) {
        int result = DEFAULT_COUNT;
        try {
            SharedPreferences sp = GNApplication.getAppContext().getSharedPreferences(RECOMMEND_COUNT_KEY, Context.MODE_PRIVATE);
            result = sp.getInt(recommendType, DEFAULT_COUNT);
        } catch (Exception e) {

        }
        return result;
    }

    public static void saveRecommendText(String recommendType, String recommendText) {
        try {
            Context context = GNApplication.getAppContext();
            SharedPreferences sp = context.getSharedPreferences(RECOMMEND_COUNT_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // An empty or null text first clears every entry in the file, including counts saved
            // for other types. The text is then stored under the type all the same.
            if (TextUtils.isEmpty(recommendText)) {
                edit.clear();
                edit.commit();
            }
            edit.putString(recommendType, recommendText);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getRecommendText(String recommendType) {
        String result = EMPTY;
        try {
            SharedPreferences sp = GNApplication.getAppContext().getSharedPreferences(RECOMMEND_COUNT_KEY, Context.MODE_PRIVATE);
            // The empty string comes back when nothing is stored or the read fails.
            result = sp.getString(recommendType, EMPTY);
        } catch (Exception e) {
            // IGNORE
        }
        return result;
    }

    private static boolean isLollipopOrLater() {
        return CommonUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.LOLLIPOP;
    }

    @SuppressLint("NewApi")
    public static void applyIconsToBuilder(Context context, NotificationCompat.Builder notificationCompatBuilder,
            Bitmap largeIcon) {

        // From Lollipop on, the small icon is always replaced and a null large icon falls back to
        // a bundled drawable. Before Lollipop, only a non-null large icon is applied and the
        // builder's own small icon is kept.
        if (isLollipopOrLater()) {
            notificationCompatBuilder.setSmallIcon(R.drawable.ic_launcher_notification);
            if (largeIcon == null) {
                notificationCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.nofification_icon));
            } else {
                notificationCompatBuilder.setLargeIcon(largeIcon);
            }
        } else {
            if (largeIcon != null) {
                notificationCompatBuilder.setLargeIcon(largeIcon);
            }
        }
    }

    @SuppressLint("NewApi")
    public static void applyIconsToNotification(Context context, Notification notification, Bitmap largeIcon) {
        if (isLollipopOrLater()) {
            notification.icon = R.drawable.ic_launcher_notification;
            if (largeIcon == null) {
                notification.largeIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.nofification_icon);
            } else {
                notification.largeIcon = largeIcon;
            }
        } else {
            if (largeIcon != null) {
                notification.largeIcon = largeIcon;
            }
        }
    }

    /**
     * Kept in a preferences file separate from the recommendation data. getRidStatus reads false
     * until this has stored true.
     */
    public static void setRidStatus(boolean success) {
        try {
            SharedPreferences.Editor editor = GNApplication.getAppContext().getSharedPreferences(PUSH_DATA_PREFS, Context.MODE_PRIVATE).edit();
            editor.putBoolean(SEND_RID_STATUS_KEY, success);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getRidStatus() {
        boolean result = false;
        try {
            SharedPreferences sp = GNApplication.getAppContext().getSharedPreferences(PUSH_DATA_PREFS, Context.MODE_PRIVATE);
            result = sp.getBoolean(SEND_RID_STATUS_KEY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void updatePushPermission() {

        Context context = GNApplication.getAppContext();

        boolean pushSwithOn = PushAgentFactory.getAgent(context).isSwitchOn(context.getPackageName());
        // Push is turned on through CommonUtils only when the agent reports the package switched
        // off while the user switch stored by PushUtils is on. Every other combination changes
        // nothing.
        if (!pushSwithOn && true == PushUtils.isPushSwitchOn(context)) {
            CommonUtils.setPushEnabled(context.getPackageName(), true);
        }

    }

}
