/*
 * Configures an activity window's status bar, either making it transparent with dark icons or
 * filling it with a given color and switching to dark icons when that color is bright. Both public
 * entry points act only when needsStatusBarTint holds, meaning an API level above 22 and no
 * on-screen navigation bar. Otherwise they just clear the translucent-status flag. Navigation bar
 * detection reads a framework boolean resource and lets a system property override it.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obtatec.client.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils {
	/**
	 * Brightness runs from 0 to 255, and values above 204 count as light.
	 */
	private static final int LIGHT_THRESHOLD = 204;

	public static void applyTransparentStatusBar(final Activity activity) {
		if (activity != null) {
			Window window = activity.getWindow();
			if (needsStatusBarTint(activity)) {
				View decorView = window.getDecorView();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(0);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// The layout flags let content draw behind the transparent bar, and the
				// light-status-bar flag gives dark icons on it.
				int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				decorView.setSystemUiVisibility(visibility);
				window.setStatusBarColor(activity.getResources().getColor(R.color.transparent));
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}

	public static boolean needsStatusBarTint(final Activity activity) {
		return Build.VERSION.SDK_INT > 22 && !hasNavigationBar(activity);
	}

	public static void setStatusBarColor(final Activity activity, int color) {
		if (activity != null) {
			Window window = activity.getWindow();
			if (needsStatusBarTint(activity)) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// Clearing all flags first makes a dark color drop a light-status-bar flag left by
				// an earlier call, because that flag is set again only for bright colors.
				window.getDecorView().setSystemUiVisibility(0);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// A color of 0 is treated as unset and replaced by the base_color resource.
				color = resolveColor(activity, color);
				applyWindowStatusColor(window, color);
				if (isLightColor(color)) {
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				}
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}

	private static int resolveColor(final Activity activity, final int color) {
		return color == 0 ? activity.getResources().getColor(R.color.base_color) : color;
	}

	private static void applyWindowStatusColor(final Window window, final int color) {
		try {
			Method setStatusColorMethod = null;
			// getMethod throws rather than returning null when the method is absent, so any
			// failure is printed and the bar color is left unchanged.
			setStatusColorMethod = window.getClass().getMethod("setStatusBarColor", int.class);
			if (setStatusColorMethod != null) {
				setStatusColorMethod.invoke(window, color);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean hasNavigationBar(final Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// Returns 0 when the framework lacks this resource, which keeps the default of false.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		// qemu.hw.mainkeys overrides the resource setting: "1" = hardware keys, "0" = navigation bar
		try {
			@SuppressWarnings("rawtypes")
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method m = systemPropertiesClass.getMethod("get", String.class);
			// Any other value, including an unset property, keeps the resource result.
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return hasNavigationBar;
	}

	// Weighted sum of the RGB channels, divided by 128
	private static int computeBrightness(final int color) {
		// The weights add up to 128, so the shift gives a weighted average from 0 to 255, and the
		// alpha byte is masked off. Example: 0xFFFFFF gives 255*128>>7 = 255, which is light,
		// while 0x808080 gives 128*128>>7 = 128, which is dark.
		int redChannel = (color & 0xff0000) >> 16;
		int greenChannel = (color & 0xff00) >> 8;
		int blueChannel = (color & 0xff) >> 0;
		return (redChannel * 38 + greenChannel * 75 + blueChannel * 15) >> 7;
	}

	public static boolean isLightColor(final int color) {
		return computeBrightness(color) > LIGHT_THRESHOLD;
	}
}
