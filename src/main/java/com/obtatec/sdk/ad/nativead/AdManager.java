/*
 * Static entry point for the host app. initialize stores the application context and app id and
 * registers two download broadcast receivers. Every show method, setNativeListener and onDestroy
 * first passes checkReady, which returns false until that initialization has succeeded and
 * otherwise creates the NativeAdManager singleton. Calls made too early are only logged and
 * dropped. Splash, insert and float calls are forwarded to the banner package's AdManager, and the
 * debug and Monkey flags are read lazily from a gionee_ad properties file and cached.
 */
package com.obtatec.sdk.ad.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.dex.DexManager;
import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskExecutor;
import com.obtatec.sdk.ad.asdkBase.common.util.CrashReporter;
import com.obtatec.sdk.ad.asdkBase.common.util.DeviceInfoUtil;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.obtatec.sdk.ad.asdkBase.core.broadcast.DownLoadAdReceiver;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.receiver.HjDownloadReceiver;
import com.obtatec.sdk.ad.banner.listener.BannerAdListener;
import com.obtatec.sdk.ad.banner.listener.BannerLoadListener;
import com.obtatec.sdk.ad.banner.view.SplashAd;

import java.util.Properties;

/**
 * sdk 初始化类。
 * 
 * 
 */
public final class AdManager {
    /** 默认构造方法。 */
    private AdManager() {

    }

    /**
     * sdk全局初始化。
     * 
     * @param context
     *            当前上下文。
     * @param appId
     *            应用Id。由管理平台生成。
     * @return 是否初始化成功。
     */
    public static boolean init(Context context, String appId) {
        // Same as initialize with mayDebug false.
        return initialize(context, appId, false);
    }

    /**
     * sdk全局初始化。
     * 
     * @param context
     *            当前上下文。
     * @param appId
     *            应用Id。由管理平台生成。
     * @param mayDebug
     *            当前是否可能正处于调试状态。
     * @return 是否初始化成功。
     */
    public static boolean initialize(Context context, String appId, boolean mayDebug) {
        boolean result = false;
        // Runs before validation, so the handler is installed even when the context or app id is
        // rejected.
        CrashReporter.installHandler(context);
        if (context != null && !TextUtils.isEmpty(appId)) {
            // checkReady needs both SdkUtils.getContext() and SdkConfig.mAppId, so both must be
            // set here before any show call works.
            SdkUtils.init(SdkUtils.getAppContext(context));
            // Setting DEBUG here means isDebug returns this value and never reads the properties
            // file.
            DEBUG = mayDebug;
            SdkConfig.init(appId, mayDebug);
            DeviceInfoUtil.init();
            // 注册下载完成接收广播
            HjDownloadReceiver.registerFilters(context);
            DownLoadAdReceiver.register(context);
            result = true;
        }
        // False when the context is null or the app id is empty; then nothing but the crash
        // handler has been set up.
        return result;
    }

    /**
     * 展示一个开机画面
     * 
     * @param activity
     *            当前Activity
     * @param splash
     *            开机画面信息
     */
    public static void showSplash(final Activity activity, final SplashAd splash) {
        if (checkReady()) {
            com.obtatec.sdk.ad.banner.view.AdManager.showSplash(activity, splash, null);
        }
    }

    /**
     * 展示一个开机画面
     * 
     * @param activity
     *            当前Activity
     * @param splash
     *            开机画面信息
     * @param listener
     *            开机画面的监听
     */
    public static void showSplash(final Activity activity, final SplashAd splash,
            BannerAdListener listener) {
        if (checkReady()) {
            com.obtatec.sdk.ad.banner.view.AdManager.showSplash(activity, splash, listener);
        }
    }

    /**
     * 展示一个开机画面
     * 
     * @param activity
     *            当前Activity
     * @param targetActivity
     *            广告位关联的activity
     * @param advertId
     *            广告位信息
     */
    public static void showSplashWithIntent(final Activity activity,
            final Class targetActivity, final String advertId) {
        // Forwards with a null listener, as do the other short overloads below.
        showSplashWithIntent(activity, targetActivity, advertId, null);
    }

    /**
     * 展示一个开机画面
     * 
     * @param activity
     *            当前Activity
     * @param targetActivity
     *            广告位关联的activity
     * @param advertId
     *            广告位信息
     */
    public static void showSplashWithIntent(final Activity activity,
            final Class targetActivity, final String advertId,
            BannerAdListener listener) {
        if (checkReady()) {
            com.obtatec.sdk.ad.banner.view.AdManager.showSplashWithIntent(activity, targetActivity,
                    advertId, listener);
        }
    }

    /** 展示插屏 */
    public static void showInsert(final Activity activity, String advertId) {
        showInsert(activity, advertId, null);
    }

    /** 展示插屏 */
    public static void showInsert(final Activity activity, String advertId,
            BannerAdListener listener) {
        if (checkReady()) {
            com.obtatec.sdk.ad.banner.view.AdManager.showInsert(activity, advertId, listener);
        }
    }

    /** 展示浮标 */
    public static void showFloat(final Activity activity, String advertId, int time) {
        showFloat(activity, advertId, time, null);
    }

    /** 展示浮标 */
    public static void showFloat(final Activity activity, String advertId, int time,
            BannerAdListener listener) {
        if (checkReady()) {
            com.obtatec.sdk.ad.banner.view.AdManager.showFloat(activity, advertId, time, listener);
        }
    }

    /** 请求原生广告 */
    public static void setNativeListener(NativeAd nativeAd,
            BannerLoadListener listener) {
        // A null nativeAd is ignored; otherwise setListener also starts the ad request.
        if (checkReady() && nativeAd!= null) {
            nativeAd.setListener(listener);
        }
    }
    
	/** 销毁方法 */
    public static void onDestroy() {
    	// Runs only after initialization, because it needs the stored context to release
    	// DexManager and to unregister the receivers registered in initialize.
    	if (checkReady()) {
    		SdkUtils.removeCallbacks(null);
    		DexManager.getInstance(SdkUtils.getContext()).release();
    		TaskExecutor.onDestroy();
    		
    		HjDownloadReceiver.unregisterFilters(SdkUtils.getContext());
    		DownLoadAdReceiver.unregister(SdkUtils.getContext());
    	}
    }

    /** 检测是否初始化 */
    public static boolean checkReady() {
        if (SdkUtils.getContext() != null
                && !TextUtils.isEmpty(SdkConfig.mAppId)) {
            // 初始化下载管理
            NativeAdManager.getInstance(SdkUtils.getContext());
            return true;
        } else {
            Log.i("gionee_ad", "未初始化！SdkUtils.getContext()==" +
                        SdkUtils.getContext());
            return false;
        }
    }

    /** 是否正处于调试状态。 */
    private static Boolean DEBUG;
    /** 是否正处于Monkey调试状态 */
    private static Boolean MONKEY;

    /** 获得是否处于调试状态的配置。 */
    public static boolean isDebug(Context context) {
        // Example: a gionee_ad file containing isDebug=1 gives true; a missing key defaults to "0"
        // and a missing file to false. The result is cached, so later changes to the file are not
        // seen.
        if (DEBUG == null) {
            Properties prop = IoUtils.loadProperties(context, "gionee_ad");
            if (prop != null) {
                DEBUG = TextUtils.equals("1", prop.getProperty("isDebug", "0"));
            } else {
                DEBUG = false;
            }
        }
        return DEBUG;
    }

    /**
     * 获得是否处于Monkey调试状态的配置。
     * 
     * @param context
     *            上下文。
     * @return 是否属于Monkey调试状态。
     */
    public static boolean isMonkeyTest(Context context) {
        // Same lazy, cached lookup as isDebug, using the isMonkeyTest key.
        if (MONKEY == null) {
            Properties prop = IoUtils.loadProperties(context, "gionee_ad");
            if (prop != null) {
                MONKEY = TextUtils.equals("1", prop.getProperty("isMonkeyTest", "0"));
            } else {
                MONKEY = false;
            }
        }
        return MONKEY;
    }

    /**
     * 如果是调试状态，则抛出一个{@link NullPointerException}。
     */
    public static void crashIfDebug() {
        if (SdkConfig.isInitialized() || SdkConfig.isDebugEnabled()) {
            String str = null;
            str.toString();
        }
    }

}
