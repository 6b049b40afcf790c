package com.obtatec.sdk.ad.asdkBase.common.dex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.ad.AdController;
import com.obtatec.sdk.ad.asdkBase.common.ad.AdInnerView;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdLoadListener;
import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskScheduler;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.adload.AdActionHandler;
import com.obtatec.sdk.ad.asdkBase.core.adload.ViewScaler;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * Dex 管理类
 */
public class DexManager {

    private static final String TAG = "HjDexManager";

    public static final String DEX_FILE_NAME = File.separator + "hjdex.jar";
    private static volatile DexManager instance;
    static Context mContext;

    private DexClassLoader dexClassLoader;
    private boolean dexChecked = false;

    private boolean needInit = true;
    volatile TaskScheduler scheduler;

    private DexManager() {
        scheduler = new TaskScheduler();
    }

    /**
     * 获取DexManager 单例实例，保证整个sdk运行过程中最多只有一个DexManager实例
     *
     * @param context 调用sdk的Activity的上下文
     * @return DexManager 单例实例
     */
    public static DexManager getInstance(Context context) {
        mContext = SdkUtils.getAppContext(context);
        DexManager result = instance;
        if (result == null) {
            synchronized (DexManager.class) {
                result = instance;
                if (result == null) {
                    result = new DexManager();
                    instance = result;
                }
            }
        }
        return result;
    }

    public void initDexAsync() {
        AdLog.debug("initDex");
        if (needInit) {
            new Thread(new DexInitRunnable(this)).start();
            needInit = false;
        }
    }

    public void loadDex() {
        try {
            if (isDexCurrent() && isNewDex()) {
                File dexFile = new File(mContext.getDir("dex", 0).getAbsolutePath() + DEX_FILE_NAME);
                dexClassLoader = new DexClassLoader(dexFile.getAbsolutePath(), mContext.getDir("dex", 0)
                        .getAbsolutePath(), null, mContext.getClassLoader());
                if (dexClassLoader != null) {
                    SdkConfig.SDK_VERSION = SdkUtils.getSp().getString(
                            "sdk_version", SdkConfig.SDK_VERSION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNewDex() {
        AdLog.debug("isNewDex");
        int oldVerCode;
        int newVerCode;
        oldVerCode = parseVersion(SdkUtils.getSp().getString("sdk_version", SdkConfig.SDK_VERSION));
        newVerCode = parseVersion(SdkConfig.SDK_VERSION);
        return oldVerCode > newVerCode;
    }

    /**
     * 将版本名字转换成版本号
     *
     * @param versionName 版本名字
     * @return 版本号 当传入的版本字符串为空的时候，返回-1
     */
    public static int parseVersion(String versionName) {
        int result = -1;
        if (!TextUtils.isEmpty(versionName)) {
            String[] versionStr = versionName.split("\\.");
            if (versionStr.length == 1) {
                result = parseVersionPart(versionStr[0]) * 10000;
            } else if (versionStr.length == 3) {
                result = parseVersionPart(versionStr[0]) * 10000 + parseVersionPart(versionStr[1]) * 100
                        + parseVersionPart(versionStr[2]);
            } else {
                result = parseVersionPart(versionStr[0]) * 10000 + parseVersionPart(versionStr[1]) * 100;
            }
        }
        return result;
    }

    /**
     * 将版本字符串分段转换成对应的整数数字，例如：
     * 1. 当传入8时，返回8；
     * 2. 当传入09时，返回9；
     * 3. 当传入9X,4X时，返回9,4
     *
     * @param part 版本字符串分段
     * @return 对应的整数数字
     */
    public static int parseVersionPart(String part) {
        int result = 0;
        try {
            result = Integer.parseInt(part);
        } catch (Exception e) {
            if (part.substring(0, 1).matches("[0-9]+.*")) {
                if (part.substring(1, 2).matches(
                        "[0-9]+.*")) {
                    result = Integer.parseInt(part.substring(0, 2));
                } else {
                    result = Integer.parseInt(part.substring(0, 1));
                }
            }
        }
        return result;
    }

    public boolean isDexCurrent() {
        AdLog.debug("isDexCurrent");
        if (!dexChecked) {
            File dexFile = new File(mContext.getDir("dex", 0).getAbsolutePath() + DEX_FILE_NAME);
            if (dexFile.exists()) {
                String SMD5 = SdkUtils.getSp().getString("dex_md5", "");
                AdLog.debug("  SMD5   :   " + SMD5);
                AdLog.debug("  HjAdFileUtils.getFileMD5String(dexFile)   :   " + IoUtils.getFileMD5String(dexFile));
                if (IoUtils.getFileMD5String(dexFile).equalsIgnoreCase(SMD5)) {
                    dexChecked = true;
                } else {
                    dexFile.delete();
                    dexChecked = false;
                }
            }
        }
        return dexChecked;
    }

    /**
     * 判断临时dex文件的MD5是否与记录的一致，不一致则删除
     *
     * @return 一致返回true,否则返回false
     */
    public boolean isTempFileCurrent() {
        AdLog.debug("isTempFileCurrent");
        boolean result = false;
        String tempDirPath = IoUtils.getStoragePath() + File.separator + "hjSSPsdkTemp";
        File tempDexFile = new File(tempDirPath);
        if (tempDexFile.exists()) {
            String SMD5 = SdkUtils.getSp().getString("dex_md5", "");
            AdLog.debug("HjAdFileUtils.getFileMD5String(tempDexFile)  :  " + IoUtils.getFileMD5String(tempDexFile));
            AdLog.debug("SMD5  :  " + SMD5);
            if (IoUtils.getFileMD5String(tempDexFile).equalsIgnoreCase(SMD5)) {
                result = true;
            } else {
                tempDexFile.delete();
            }
        } else {
            AdLog.debug("tempDexFile.exists()  :  false");
        }
        return result;
    }

    public void release() {
        scheduler.shutdown();
        instance = null;
    }

    @SuppressLint("NewApi")
    public AdController getAdController(Context context, String appKey, AdLoadListener listener) {
        try {
            AdLog.debug("getAdControl");
            if (dexClassLoader != null) {
                Class<?> clazz = dexClassLoader.loadClass(SdkConfig.DEVICE_KEY
                        + ".asdkBase.dex.adProxy.HjAdController");
                Constructor<?> ctor = clazz.getConstructor(new Class[]{Context.class, String.class,
                        AdLoadListener.class});
                AdController controller = (AdController) ctor.newInstance(new Object[]{context, appKey,
                        listener});
                Log.i(TAG, "LoadDex Sucess");
                return controller;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AdActionHandler(context, appKey, listener);
    }

    @SuppressLint("NewApi")
    public AdInnerView getAdInnerView(Context context, int adType) {
        try {
            AdLog.debug("getAdInnerView");
            if (dexClassLoader != null) {
                Class<?> clazz = dexClassLoader.loadClass(SdkConfig.DEVICE_KEY
                        + ".asdkBase.dex.adProxy.AdInnerView");
                Constructor<?> ctor = clazz.getConstructor(new Class[]{Context.class, int.class});
                AdInnerView controller = (AdInnerView) ctor.newInstance(new Object[]{context, adType});
                Log.i(TAG, "LoadDex Sucess");
                return controller;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ViewScaler(context, adType);
    }
}
