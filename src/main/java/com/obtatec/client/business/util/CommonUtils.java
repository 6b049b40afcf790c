package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.view.widget.ActiveOprationItem;
import com.obtatec.push.PushAgentFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The app's common helpers: screen metrics, versions, network type, toasts, the soft keyboard, the
 * page transitions (a page that starts fades in; a page that is left slides out), launch and
 * welcome flags, dates and labels.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final int LOW_BATTERY_PERCENT = 15;

    // ---- metrics -------------------------------------------------------------------------------

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen width in pixels as a request parameter. */
    public static String getScreenWidthParam(Activity activity) {
        return String.valueOf(getScreenWidth(activity));
    }

    /** The screen height in pixels as a request parameter. */
    public static String getScreenHeightParam(Activity activity) {
        return String.valueOf(getScreenHeight(activity));
    }

    // ---- versions and device -------------------------------------------------------------------

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.loge(TAG, "no package info", e);
            return null;
        }
    }

    /** The app's version name; "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's version code; 0 when it cannot be read. */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 0 without a network, 1 on wifi, 2 on a mobile or other network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** The network's name for statistics: "wifi", the carrier's mobile type (e.g. "cm4g"), or "none". */
    public static String getNetType(Context context) {
        if (getNetworkType(context) == 0) {
            return "none";
        }
        return new NetworkTypeDetector(context).getNetworkType();
    }

    /** Whether the system shows an on-screen navigation bar. */
    public static boolean isNavBarVisible(Activity activity) {
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && activity.getResources().getBoolean(id);
    }

    /** Whether the window may draw under a translucent status bar (Android 4.4 and later). */
    public static boolean isTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Whether the battery is at or below 15% and not charging. */
    public static boolean isLowBattery(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        return level >= 0 && scale > 0 && !charging && level * 100 / scale <= LOW_BATTERY_PERCENT;
    }

    // ---- messages ------------------------------------------------------------------------------

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /** A toast shown for about duration ms (long from 2 s up, else short). */
    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context.getApplicationContext(), resId,
                duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** The message with its HTML markup applied, for dialogs. */
    public static CharSequence formatMessage(String message) {
        return Html.fromHtml(message == null ? "" : message);
    }

    // ---- keyboard ------------------------------------------------------------------------------

    /** Hides the soft keyboard of the activity's focused view; true if it was shown. */
    public static boolean hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm == null || focus == null) {
            return false;
        }
        return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard for view when it is hidden, hides it when it is shown. */
    public static void toggleSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (view != null) {
            view.requestFocus();
        }
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean isSoftInputShown(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive();
    }

    // ---- page transitions ----------------------------------------------------------------------

    /** The transition of a page that was just started. */
    public static void afterStartActivity(Activity activity) {
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /** The transition of a page that was just left (finished or backed out of). */
    public static void playExitAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /** Finishes the page with the leaving transition. */
    public static void finishActivity(Activity activity) {
        activity.finish();
        playExitAnimation(activity);
    }

    /** Whether a swipe-back gesture may not leave this page: the first page of its task stays. */
    public static boolean isGestureBackBlocked(Activity activity) {
        return activity.isTaskRoot();
    }

    // ---- launch and welcome --------------------------------------------------------------------

    /** 0 before the app has ever been opened (no opened version recorded yet), 1 after. */
    public static int getLaunchCount(Activity activity) {
        String opened = PrefsHelper.getStringPref(activity, "opened_app_version_name", null);
        return TextUtils.isEmpty(opened) ? 0 : 1;
    }

    /** Whether the welcome shows several pages: the shipped setting R.bool.welcome_multi_page. */
    public static boolean isMultiPageWelcome() {
        return GNApplication.getAppContext().getResources().getBoolean(R.bool.welcome_multi_page);
    }

    /** Whether a new version shows the welcome guide: the shipped setting R.bool.show_welcome_guide. */
    public static boolean shouldShowGuide() {
        return GNApplication.getAppContext().getResources().getBoolean(R.bool.show_welcome_guide);
    }

    /** Whether the user has agreed to the app's terms (the agreement dialog is skipped then). */
    public static boolean isUserAgreed() {
        return PrefsHelper.getBooleanPref(GNApplication.getAppContext(), "user_agreed", false);
    }

    /** Whether a list is shown from its stored copy: when no network is up. */
    public static boolean shouldUseCache() {
        return getNetworkType(GNApplication.getAppContext()) == 0;
    }

    /** Whether this page's one-time hint is still to be shown; it counts as shown from now on. */
    public static boolean shouldShowHint(Activity activity) {
        String key = "hint_shown_" + activity.getClass().getName();
        boolean shown = PrefsHelper.getBooleanPref(activity, key, false);
        if (!shown) {
            PrefsHelper.putBooleanPref(activity, key, true);
        }
        return !shown;
    }

    /** Whether a tab page shows its own top title: when its activity has no title bar of its own. */
    public static boolean shouldShowTopTitle(Activity activity) {
        return !isCustomTitleEnabled(activity);
    }

    /** Whether the page carries the app's own title bar (R.id.title). */
    public static boolean isCustomTitleEnabled(Activity activity) {
        return activity.findViewById(R.id.title) != null;
    }

    /** Pads the title bar by the status bar's height when the page draws under the status bar. */
    public static void adjustTitleBar(Activity activity, View titleBar) {
        if (titleBar == null || !StatusBarUtils.needsStatusBarTint(activity)) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    /** Opens the system's network settings. */
    public static void openNetworkSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    // ---- dates and labels ----------------------------------------------------------------------

    private static String today() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
    }

    public static boolean isDateToday(long time) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(time)).equals(today());
    }

    /** Whether date ("yyyy-MM-dd") is today. */
    public static boolean isDateToday(String date) {
        return date != null && date.startsWith(today());
    }

    /** "yyyy-MM-dd" of today. */
    public static String getTodayDate() {
        return today();
    }

    /** The pull-to-refresh label: the time of this update. */
    public static String getLastUpdateLabel(Context context) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    // ---- push ----------------------------------------------------------------------------------

    /** Registers the app with the push service, or unregisters it. */
    public static void setPushEnabled(String packageName, boolean enabled) {
        Context context = GNApplication.getAppContext();
        LogUtil.log(TAG, LogUtil.getThreadName() + packageName + " push " + enabled);
        if (enabled) {
            PushAgentFactory.getAgent(context).register();
        } else {
            PushAgentFactory.getAgent(context).unregister();
        }
    }

    /** Stops the push service of this app. */
    public static void stopPushService() {
        setPushEnabled(GNApplication.getAppContext().getPackageName(), false);
    }

    // ---- views and bitmaps ---------------------------------------------------------------------

    /**
     * Lays a grid out in columns between side margins of marginRes, tall enough for all its rows
     * (it sits inside a scrolling page).
     */
    public static void adjustGridView(GridView gridView, ListAdapter adapter, int columns, int marginRes) {
        gridView.setNumColumns(columns);
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        Context context = gridView.getContext();
        int margin = context.getResources().getDimensionPixelSize(marginRes);
        int columnWidth = (getScreenWidth(context) - 2 * margin) / columns;
        View item = adapter.getView(0, null, gridView);
        item.measure(View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rows = (count + columns - 1) / columns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (params != null) {
            params.height = rows * item.getMeasuredHeight();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = margin;
                ((ViewGroup.MarginLayoutParams) params).rightMargin = margin;
            }
            gridView.setLayoutParams(params);
        }
    }

    /** Makes an operation item ready for a new bind: shown, with no click from a former bind. */
    public static void initOperationItem(ActiveOprationItem item, Context context) {
        item.setVisibility(View.VISIBLE);
        item.setOnClickListener(null);
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The bitmap scaled to the screen's width, keeping its aspect ratio. */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap) {
        int width = getScreenWidth(context);
        if (bitmap.getWidth() == 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // ---- texts ---------------------------------------------------------------------------------

    /** The url's code for logs: the hash of the url. */
    public static String getUrlCode(String url) {
        return url == null ? "0" : Integer.toHexString(url.hashCode());
    }

    /** Whether text looks like a web address. */
    public static boolean isUrl(String text) {
        return text != null && android.util.Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /** At most maxLength characters of text; null stays null. */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /** The map as "key=value" pairs joined by ";" (attributes of a statistics event). */
    public static String getProperStringFromMap(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** Whether text is null, empty or the word "null". */
    public static boolean isStringNull(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }
}
