/*
 * Holds SDK-wide settings and a snapshot of device and app properties. The static initializer
 * reads these once, the first time the class is initialized. The app id and SDK version are filled
 * in later by init or setAppId. RequestParams and other code read the public fields directly.
 * SdkUtils must already have a context before the class is first touched, because the initializer
 * calls SdkUtils.getContext().getPackageName().
 */
package com.obtatec.sdk.ad.asdkBase.common;

import com.obtatec.sdk.ad.asdkBase.common.util.AesCrypto;
import com.obtatec.sdk.ad.asdkBase.common.util.CuidProvider;
import com.obtatec.sdk.ad.asdkBase.common.util.DeviceInfoUtil;
import com.obtatec.sdk.ad.asdkBase.common.util.NetworkUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

public class SdkConfig {
    public static final int ACTIVE_TIMEOUT_MS = 60000;
    public static final int DEFAULT_TIMEOUT_MS = 3000;
    public static final int DEFAULT_INTERVAL_MS = 2000;
    public static final int LOW_TIMEOUT_MS = 1800;
    public static final String SDK_SHORT_NAME = "ASDK";
    public static final String SDK_NAME = "SSP_SDK";
    public static final String OS_NAME = "Android";
    public static final String USER_AGENT_KEY = "UA_KEY";
    public static final String LOG_TAG = "SSP_SDK";
    /**
     * Empty until setAppId runs. RequestParams.getAdParams takes its app id as an argument instead
     * of reading this field.
     */
    public static String mAppId = "";
    public static String SDK_VERSION = "1.7.1";
    public static String CHANNEL_ID = "3";
    private static boolean initialized;
    private static boolean debugEnabled = false;
    private static boolean testEnabled = false;
    public static final String DEVICE_KEY;
    public static boolean logEnabled;
    public static long CACHE_DURATION_MS;
    public static final String CACHE_DIR;
    public static final String APP_PACKAGE_NAME;
    public static final int DEVICE_TYPE;
    public static final String OS_VERSION;
    public static final String VENDOR;
    public static final String MODEL;
    public static final String ANDROID_ID;
    public static final String IMEI;
    public static final String IMEI_MD5;
    public static final String IMSI;
    public static final String MAC_ADDRESS;
    public static final String DEVICE;
    public static final String CUID;
    public static final String CLIENT_ID;
    public static final String DEVICE_ID;
    public static final String OS_LEVEL;
    public static final float DENSITY;
    public static final double SCREEN_INCHES;
    public static final String LANGUAGE;
    public static final String RESOLUTION;
    public static final int IS_EMULATOR;
    public static final String CARRIER;
    public static final String SERIAL;
    public static final String BUILD_NUMBER;
    public static final String CPU_SERIAL;

    public static void setAppId(String appId) {
        mAppId = appId;
        // A stored SDK version overrides the built-in one
        SDK_VERSION = SdkUtils.getSp().getString("sdk_version", SDK_VERSION);
    }

    public static void init(String appId, boolean debug) {
        setAppId(appId);
        // isInitialized returns the debug argument of the most recent init call, and false before
        // any call.
        initialized = debug;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isTestEnabled() {
        return testEnabled;
    }

    static {
        DEVICE_KEY = SdkUtils.getPackagePrefix();
        logEnabled = true;
        // 86400000 ms is 24 × 60 × 60 × 1000, one day. This field is not final, so it can be
        // reassigned.
        CACHE_DURATION_MS = 86400000L;
        CACHE_DIR = SdkUtils.getAppVersionName();
        APP_PACKAGE_NAME = SdkUtils.getContext().getPackageName();
        DEVICE_TYPE = DeviceInfoUtil.getDeviceType();
        OS_VERSION = DeviceInfoUtil.getOsVersion();
        VENDOR = DeviceInfoUtil.getVendor();
        MODEL = DeviceInfoUtil.getModel();
        ANDROID_ID = DeviceInfoUtil.getAndroidId();
        IMEI = NetworkUtils.getImei(3);
        // Derived from the IMEI value read on the line above, so that line must run first.
        IMEI_MD5 = AesCrypto.getMD5(IMEI);
        IMSI = DeviceInfoUtil.getImsi();
        MAC_ADDRESS = NetworkUtils.getMacAddress();
        DEVICE = DeviceInfoUtil.getDevice();
        CUID = CuidProvider.getCuid();
        CLIENT_ID = DeviceInfoUtil.getClientId();
        DEVICE_ID = DeviceInfoUtil.getDeviceId();
        // The OS level number is turned into a string for the request parameters.
        OS_LEVEL = "" + DeviceInfoUtil.getOsLevel();
        DENSITY = SdkUtils.getScreenDensity();
        SCREEN_INCHES = SdkUtils.getScreenDensityDpi();
        LANGUAGE = DeviceInfoUtil.getLanguage();
        RESOLUTION = DeviceInfoUtil.getResolution();
        // Stored as 1 or 0 rather than a boolean.
        IS_EMULATOR = DeviceInfoUtil.isEmulator()?1:0;
        CARRIER = DeviceInfoUtil.getCarrier();
        SERIAL = DeviceInfoUtil.getSerial();
        BUILD_NUMBER = DeviceInfoUtil.getBuildNumber();
        CPU_SERIAL = DeviceInfoUtil.getCPUSerial();
    }
}
