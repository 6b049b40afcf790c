/*
 * Implements DeviceInfo by gathering most values once in the constructor and returning the stored
 * fields afterwards. Package version, two ROM system properties, screen metrics and locale are
 * fixed at construction. Brand, model and OS version are read from Build on each call. The IMEI is
 * fetched on the first request and cached under a lock. System properties are read through
 * reflection on the platform's SystemProperties class.
 */
package com.obtatec.cloud.gpe.device.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obtatec.cloud.gpe.constants.GpeConstants;
import com.obtatec.cloud.gpe.device.DeviceInfo;
import com.obtatec.cloud.gpe.utils.LogWriter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceInfoImpl implements DeviceInfo {

	private static final String TAG = DeviceInfoImpl.class.getSimpleName();
	private static final Object LOCK = new Object();
	
	private Context mContext;

	private boolean isGpe;
	private String mImei;
	private String mPackageName;

	private String versionName;
	private int versionCode;
	
	private String gnzVersionNumber;
	private String gnRomVersionNumber;
	
	private String locale;
	private int widthPixels;
	private int heightPixels;
	private int densityDpi;
	
	/**
	 * 构造函数
	 */
	public DeviceInfoImpl(Context context) {
		// Keeps the application context rather than the caller's, so a short-lived Activity passed
		// in is not held by this object.
		mContext = context.getApplicationContext();
		mPackageName = context.getPackageName();
		isGpe = GpeConstants.GPE_PACKAGE_NAME.equals(mPackageName);
		
		// 取得版本名称与版本号
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.warn(TAG, e + "");
			// On this path callers get this fixed version name and a version code of 0 instead of
			// null or garbage.
			versionName = "unknown version";
			versionCode = 0;
		}
		
		// 取得系统版本
		gnzVersionNumber = getSystemProperty("ro.gn.gnznvernumber");
		gnRomVersionNumber = getSystemProperty("ro.gn.gnromvernumber");
		
		// 取得屏幕信息
		DisplayMetrics metrics;
		// From API 17, getRealMetrics gives the full display size including system decoration
		// areas; earlier releases use the resource metrics, which can be smaller by those areas.
		if (Build.VERSION.SDK_INT >= 17) {
			Display display = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			metrics = new DisplayMetrics();
			display.getRealMetrics(metrics);
		} else {
			metrics = context.getResources().getDisplayMetrics();
		}

		densityDpi = metrics.densityDpi;
		widthPixels = metrics.widthPixels;
		heightPixels = metrics.heightPixels;
		
		// 取得区域信息
		Locale myLocale = context.getResources().getConfiguration().locale;
		// Locale.toString yields forms such as "en_US" or "zh_CN", which getLanguage returns
		// unchanged.
		locale = myLocale.toString();
		
	}
	
	
	@Override
	public boolean isGpeApp() {
		return isGpe;
	}
	
	@Override
	public String getImei() {
		// The lock makes concurrent first calls perform the lookup once; later calls see a
		// non-empty cached value and skip every source.
		synchronized (LOCK) {
			// Sources are tried in order: three system properties, then
			// TelephonyManager.getDeviceId, and the first non-empty property wins. If every source
			// comes back empty or null, nothing usable is cached and the next call tries again.
			if (TextUtils.isEmpty(mImei)) {
				mImei = getSystemProperty("persist.sys.gn.imei0");
				if (!TextUtils.isEmpty(mImei)) {
					LogWriter.debug(TAG, "getImei persist.sys.gn.imei0：" + mImei);
					LogWriter.warnSend(TAG, "Imei = " + mImei);
					return mImei;
				}
				mImei = getSystemProperty("persist.radio.imei");
				if (!TextUtils.isEmpty(mImei)) {
					LogWriter.debug(TAG, "getImei persist.radio.imei：" + mImei);
					LogWriter.warnSend(TAG, "Imei = " + mImei);
					return mImei;
				}
				mImei = getSystemProperty("persist.sys.meid_for_y3");
				if (!TextUtils.isEmpty(mImei)) {
					LogWriter.debug(TAG, "getImei persist.sys.meid_for_y3：" + mImei);
					LogWriter.warnSend(TAG, "Imei = " + mImei);
					return mImei;
				}
				TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					mImei = tm.getDeviceId();
					LogWriter.debug(TAG, "getImei TelephonyManager.imei：" + mImei);
					LogWriter.warnSend(TAG, "Imei = " + mImei);
					return mImei;
				}
			}
		}
		return mImei;
	}

	@Override
	public int getVersionCode() {
		return versionCode;
	}

	@Override
	public String getVersionName() {
		return versionName;
	}

	@Override
	public String getPackageName() {
		return mPackageName;
	}

	@Override
	public int getSdkVersion() {
		// Hard-coded rather than read from the package, unlike getVersionCode.
		return 20403161;
	}

	@Override
	public String getSdkVersionName() {
		return "2.4.3.fe";
	}

	@Override
	public String getBrand() {
		return Build.BRAND;
	}

	@Override
	public String getModel() {
		return Build.MODEL;
	}

	@Override
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getGnzVersionNumber() {
		return gnzVersionNumber;
	}
	
	@Override
	public String getGnRomVersionNumber() {
		return gnRomVersionNumber;
	}
	
	/**
	 * 取得系统属性
	 */
	private static final String getSystemProperty(String key) {
		// Any failure, including a missing class or method, is swallowed and leaves this initial
		// value, so callers using TextUtils.isEmpty treat a failed read and an unset property
		// alike.
		String value = "";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			// get is static, so the receiver passed to invoke is ignored and the key is its only
			// argument.
			value = (String) (get.invoke(c, key));
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		} catch (Exception e) {
		}
		return value;
	}


	@Override
	public String getLanguage() {
		return locale;
	}


	@Override
	public int getWidth() {
		return widthPixels;
	}


	@Override
	public int getHeight() {
		return heightPixels;
	}


	@Override
	public int getDensity() {
		return densityDpi;
	}

}
