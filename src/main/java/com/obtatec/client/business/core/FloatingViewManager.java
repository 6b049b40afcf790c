/*
 * Shows and hides two overlay windows, a small floating icon and a full-screen ad widget, by
 * adding and removing them through one cached WindowManager. All state is static: each view field
 * is set on show and cleared on hide, and the is-showing checks report that field. Each
 * LayoutParams object is built on the first show and kept after a hide, so later shows reuse it.
 * The WindowManager comes from the first context passed to getWindowManager.
 */
package com.obtatec.client.business.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.widget.FloatWindowAdWidget;
import com.obtatec.client.view.widget.FloatingIconView;

public class FloatingViewManager {

    private static FloatingIconView floatBallView;
    private static FloatWindowAdWidget floatBarView;
    private static LayoutParams ballParams;
    private static LayoutParams barParams;
    private static WindowManager mWindowManager;

    public static void showFloatBall(final Context context) {
        WindowManager wm = getWindowManager(context);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // A second call while the icon is up does nothing, so the icon is not added twice.
        if (floatBallView == null) {
            floatBallView = new FloatingIconView(context);
            if (ballParams == null) {
                ballParams = new LayoutParams();
                ballParams.type = LayoutParams.TYPE_PHONE;
                ballParams.format = PixelFormat.RGBA_8888;
                // The icon window takes no key focus and lets touches outside it pass to the
                // windows behind.
                ballParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                ballParams.gravity = Gravity.LEFT | Gravity.TOP;
                ballParams.width = FloatingIconView.iconWidth;
                ballParams.height = FloatingIconView.iconHeight;
                // For a 1080x1920 screen where dip2px returns 150, the icon starts at x=1080 and
                // y=960-150=810.
                ballParams.x = screenWidth;
                ballParams.y = screenHeight / 2 - CommonUtils.dip2px(context, 50.0F);
            }
            floatBallView.setWindowParams(ballParams);
            wm.addView(floatBallView, ballParams);
        }
    }

    public static void showFloatBar(final Context context) {
        WindowManager wm = getWindowManager(context);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        if (floatBarView == null) {
            floatBarView = new FloatWindowAdWidget(context);
            if (barParams == null) {
                barParams = new LayoutParams();
                barParams.type = LayoutParams.TYPE_PHONE;
                barParams.format = PixelFormat.RGBA_8888;
                // Without FLAG_NOT_FOCUSABLE the bar can take key focus, and
                // FLAG_WATCH_OUTSIDE_TOUCH asks for an event when a touch lands outside it.
                barParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                barParams.gravity = Gravity.NO_GRAVITY;
                barParams.width = LayoutParams.MATCH_PARENT;
                barParams.height = LayoutParams.MATCH_PARENT;
                barParams.x = screenWidth/2;
                barParams.y = 0;
                barParams.windowAnimations =R.style.AnimationPreview;
            }
            floatBarView.setWindowParams(barParams);
            wm.addView(floatBarView, barParams);
        }
    }
    
    public static boolean isFloatBallShowing() {
        return floatBallView == null ? false : true;
    }
    
    public static boolean isFloatBarShowing() {
        return floatBarView == null ? false : true;
    }

    public static void hideFloatBall(final Context context) {
        if (floatBallView != null) {
            WindowManager wm = getWindowManager(context);
            // Clearing the field after removeView lets a later showFloatBall create a fresh view.
            wm.removeView(floatBallView);
            floatBallView = null;
        }
    }
    
    public static void hideFloatBar(final Context context) {
        if (floatBarView != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(floatBarView);
            floatBarView = null;
        }
    }

    /**
     * Caches the service from the first context, and later contexts passed here are not used.
     */
    public static WindowManager getWindowManager(final Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }
    
    @SuppressLint("InlinedApi")
	public static void startActivityClearTask(Context context, Class<?> activityClass) {
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        // FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK; the pair
        // starts the activity as the root of a new task, and NEW_TASK also lets a non-activity
        // context make this call.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
