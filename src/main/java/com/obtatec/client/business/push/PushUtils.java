/*
 * Static helpers around the Baidu push service. They keep flags and settings in the default shared
 * preferences (bind state, push and Wi-Fi switches, statistics submission, recommend date) or in
 * small named preference files (no-disturb times, recommend push count, float window flag). They
 * also split comma lists, look up manifest meta-data, set icons on Lollipop and later, and
 * register notification builders with PushManager in three ways. Each setter writes synchronously
 * with commit, and its getter reads the same key from the same file.
 */
package com.obtatec.client.business.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;

import com.baidu.android.pushservice.BasicPushNotificationBuilder;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushNotificationBuilder;
import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {

	public static final String TAG = "BaiduPushUtils";

	private static final String BIND_FLAG_KEY = "bind_flag";

	private static final String PUSH_SWITCH_KEY = "push_switch_flag";

	private static final String WIFI_SWITCH_KEY = "wifi_switch_flag";

	private static final String STATISTICS_SUBMITTED_KEY = "is_submit_Statistics";

	private static final String STATISTICS_SOURCE_KEY = "tatistics_source";

	private static final String NO_DISTURB_TIME_KEY = "no_distrub_time";

	private static final String RECOMMEND_DATE_KEY = "recommend_date";
	
	public static final String RECOM_PUSH_COUNT_KEY = "recom_push_count";
	public static final String RECOM_COUNT_KEY = "recom_count";

	private static final String FLOAT_WINDOW_FLAG_KEY = "float_window_flag";

	private static final String FLOAT_WIDGET_SWITCH_KEY = "float_widget_switch";

	/**
	 * Returns the string stored under the key in the app's manifest meta-data. It returns null
	 * when either argument is null, the package is not found, there is no meta-data, or the key is
	 * absent.
	 */
	public static String getMetaDataString(Context context, String mateDataKey) {
		String api_key = null;
		try {
			if (context == null || mateDataKey == null) {
				return null;
			}
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (null != applicationInfo) {
				metaData = applicationInfo.metaData;
			}
			if (null != metaData) {
				api_key = metaData.getString(mateDataKey);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return api_key;
	}

	public static boolean isBound(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// A flag that was never stored reads as the empty string, so only a stored "ok", in any
		// letter case, counts as bound.
		return "ok".equalsIgnoreCase(p.getString(BIND_FLAG_KEY, ""));
	}

	public static void setBound(Context context, boolean isSucess) {
		// Stores the strings ok or not rather than a boolean, and isBound compares against those
		// strings.
		String flag = "not";
		if (isSucess) {
			flag = "ok";
		}
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = p.edit();
		editor.putString(BIND_FLAG_KEY, flag);
		editor.commit();
	}

	/**
	 * Splits on every comma without trimming and keeps empty pieces. For example, "a,,b" gives [a,
	 * , b] and "a," gives [a, ], while null or an empty string returns null rather than an empty
	 * list.
	 */
	public static List<String> splitCommaList(String list) {
		List<String> listTage = null;
		if (list != null && !list.equals("")) {
			listTage = new ArrayList<String>();
			int i = list.indexOf(',');
			while (i != -1) {
				String temp = list.substring(0, i);
				listTage.add(temp);
				list = list.substring(i + 1);
				i = list.indexOf(',');
			}
			listTage.add(list);
		}
		return listTage;
	}

	public static void setPushSwitch(Context context, boolean isOpen) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = p.edit();
		edit.putBoolean(PUSH_SWITCH_KEY, isOpen);
		edit.commit();
	}

	/**
	 * Reads false until set. PushHelper.updatePushPermission relies on this value to decide
	 * whether to enable push.
	 */
	public static boolean isPushSwitchOn(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		return p.getBoolean(PUSH_SWITCH_KEY, false);
	}

	public static void setWifiSwitch(Context context, boolean isOpen) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = p.edit();
		edit.putBoolean(WIFI_SWITCH_KEY, isOpen);
		edit.commit();
	}

	public static boolean isWifiSwitchOn(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when never set, unlike the push switch.
		return p.getBoolean(WIFI_SWITCH_KEY, true);
	}

	public static void saveStatisticsState(Context context, boolean isSubmit, String source) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = p.edit();
		edit.putBoolean(STATISTICS_SUBMITTED_KEY, isSubmit);
		edit.putString(STATISTICS_SOURCE_KEY, source);
		edit.commit();
	}

	public static boolean isStatisticsSubmitted(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		return p.getBoolean(STATISTICS_SUBMITTED_KEY, false);
	}

	public static String getStatisticsSource(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "0" when no source has been saved.
		return p.getString(STATISTICS_SOURCE_KEY, "0");
	}

	public static void saveNoDisturbTime(Context context, String key, int value) {
		try {
			// Kept in its own preferences file under keys the caller chooses. A failure is logged
			// and the value is lost.
			SharedPreferences sp = context.getSharedPreferences(NO_DISTURB_TIME_KEY, Context.MODE_PRIVATE);
			sp.edit().putInt(key, value).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns defaultValue when the key is missing or the read fails.
	 */
	public static int getNoDisturbTime(Context context, String key, int defaultValue) {
		int result = defaultValue;
		try {
			SharedPreferences sp = context.getSharedPreferences(NO_DISTURB_TIME_KEY, Context.MODE_PRIVATE);
			result = sp.getInt(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void setRecommendDate(Context context, String recommendDate) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = p.edit();
		edit.putString(RECOMMEND_DATE_KEY, recommendDate);
		edit.commit();
	}

	public static String getRecommendDate(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// The empty string means no date has been stored.
		return p.getString(RECOMMEND_DATE_KEY, "");
	}
	
	public static void setRecomCount(Context context, int RecommendPushCount) {
		try {
			SharedPreferences sp = context.getSharedPreferences(RECOM_PUSH_COUNT_KEY, Context.MODE_PRIVATE);
			sp.edit().putInt(RECOM_COUNT_KEY, RecommendPushCount).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * def is returned when nothing has been stored or the read fails.
	 */
	public static int getRecomCount(Context context, int def) {
		int result = def;
		try {
			SharedPreferences sp = context.getSharedPreferences(RECOM_PUSH_COUNT_KEY, Context.MODE_PRIVATE);
			result = sp.getInt(RECOM_COUNT_KEY, def);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressLint("InlinedApi")
	public static void setFloatWindowFlag(Context context, boolean isShow) {
		try {
			// MODE_MULTI_PROCESS has the file reloaded on access, so a value committed in another
			// process of the app can be read here.
			SharedPreferences float_sp = context.getSharedPreferences(FLOAT_WIDGET_SWITCH_KEY, Context.MODE_MULTI_PROCESS);
			float_sp.edit().putBoolean(FLOAT_WINDOW_FLAG_KEY, isShow).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("InlinedApi")
	public static boolean isFloatWindowEnabled(Context context) {
		// Starts as true, so a missing entry or a failed read leaves the float window enabled.
		boolean resultFlag = true;
		try {
			SharedPreferences float_sp = context.getSharedPreferences(FLOAT_WIDGET_SWITCH_KEY, Context.MODE_MULTI_PROCESS);
			resultFlag = float_sp.getBoolean(FLOAT_WINDOW_FLAG_KEY, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultFlag;
	}

	private static boolean isLollipopOrLater() {
		return CommonUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.LOLLIPOP;
	}

	@SuppressLint("NewApi")
	public static void applyIconsToBuilder(Context context, NotificationCompat.Builder notificationCompatBuilder) {
		if (isLollipopOrLater()) {
			notificationCompatBuilder.setSmallIcon(R.drawable.push_notification_icon_small);
			notificationCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.nofification_icon));
		}
	}

	@SuppressLint("NewApi")
	public static void applyIconsToNotification(Context context, Notification notification) {
		if (isLollipopOrLater()) {
			notification.icon = R.drawable.push_notification_icon_small;
			notification.largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.nofification_icon);
		}
	}

	public static void setCustomNotificationBuilder(Context context) {
		String packageName = context.getPackageName();
		Resources resources = context.getResources();
		// Resources are looked up by name, so a missing layout, id or drawable gives 0 from
		// getIdentifier instead of failing at build time.
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resources.getIdentifier("notification_custom_builder", "layout", packageName),
                resources.getIdentifier("notification_icon", "id", packageName),
                resources.getIdentifier("notification_title", "id", packageName),
                resources.getIdentifier("notification_text", "id", packageName));
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(context.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resources.getIdentifier("ic_launcher", "drawable", packageName));
        // sound: entry with id 6 of the internal audio media
        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6")
                .toString());
		// Registered under builder id 1; the notification auto-cancels, vibrates and shows the
		// app's own icon in the status bar.
		PushManager.setNotificationBuilder(context, 1, cBuilder);
	}

	/**
	 * Uses the Lollipop layout and drawable, with the small push icon in the status bar plus sound
	 * and vibration. It is registered as PushManager's default builder rather than under an id.
	 */
	public static void setLollipopNotificationBuilder(Context context) {
		String packageName = context.getPackageName();
		Resources resources = context.getResources();
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resources.getIdentifier("notification_custom_builder_lollipop", "layout", packageName),
				resources.getIdentifier("notification_icon", "id", packageName),
				resources.getIdentifier("notification_title", "id", packageName),
				resources.getIdentifier("notification_text", "id", packageName));
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(R.drawable.push_notification_icon_small);
		cBuilder.setLayoutDrawable(resources
				.getIdentifier("ic_launcher_notification_lollipop", "drawable", packageName));
		PushManager.setDefaultNotificationBuilder(context, cBuilder);
	}

	/**
	 * A plain builder with sound, vibration, auto-cancel and the bundled notification icon, also
	 * registered as PushManager's default builder.
	 */
	public static void setBasicNotificationBuilder(Context context) {
		PushNotificationBuilder builder = new BasicPushNotificationBuilder();
		builder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		builder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		builder.setStatusbarIcon(R.drawable.nofification_icon);
		PushManager.setDefaultNotificationBuilder(context, builder);
	}

}
