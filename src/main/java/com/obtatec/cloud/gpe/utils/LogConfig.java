/*
 * Sets up the static LogWriter for one of the three application types. configure stores the
 * application context and picks the tag prefix. When external storage is mounted, it then turns on
 * broadcast and/or file logging only if the matching marker directory exists at the storage root.
 * Either marker also drops the logcat threshold to LOG_ON, so every level reaches logcat. The
 * header line is written last through warnSend, so it already reaches whichever file and broadcast
 * outputs were just enabled.
 */
package com.obtatec.cloud.gpe.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.obtatec.cloud.gpe.device.impl.DeviceInfoImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日志配置
 */
public class LogConfig {

    private static final String SAVE_LOG_DIR = "push1234567890savelog";
    private static final String BROADCAST_LOG_DIR = "push1234567890broadcast";
    private static final String TAG = LogConfig.class.getSimpleName();

    /**
     * 枚举类型配置
     */
    public static enum Type {
        /** Push服务应用 */
        GPE,
        /** SDK */
        SDK,
        /** Push UI应用 */
        GPE_UI;
    }

    /**
     * 配置LogWriter工具类
     * 
     * @param context
     *            Context
     * @param type
     *            配置类型
     */
    public static final void configure(Context context, Type type) {
        // The context must be non-null, because setContext calls getApplicationContext on it. This
        // call has to come before any broadcast can be delivered.
        LogWriter.setContext(context);
        switch (type) {
            case GPE:
                LogWriter.setTagPrefix(LogWriter.PREFIX_GPE);
                break;
            case SDK:
                LogWriter.setTagPrefix(LogWriter.PREFIX_SDK);
                break;
            case GPE_UI:
                LogWriter.setTagPrefix(LogWriter.PREFIX_GPE_UI);
                break;
        }
        // Without mounted storage, neither file nor broadcast logging is enabled here, and logcat
        // keeps LogWriter's default threshold.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcard = Environment.getExternalStorageDirectory();
            enableBroadcastLog(sdcard);
            enableSaveLog(context, sdcard, type);
        } else {
            Log.i(TAG, "Sdcard is not mount.");
        }
        // Sent at WARN through printLog, so it passes the default DEBUG logcat threshold and is
        // also broadcast when broadcast logging was enabled above.
        LogWriter.warnSend(TAG, buildHeader(context, type));
    }

    /**
     * 构建日志头部
     * 
     * @return 日志头部
     */
    private static final String buildHeader(Context context, Type type) {
        // Any failure while reading the device identifier, including errors that are not
        // exceptions, leaves it as the empty string so that logging setup cannot fail because of
        // it.
        String imei = "";
        try {
            imei = new DeviceInfoImpl(context).getImei();
        } catch (Throwable thr) {
            // 异常置空字符串
        }

        StringBuilder sb = new StringBuilder(100);
        sb.append(type).append("[");
        sb.append("IMEI: ").append(imei);
        sb.append(", VERSION NAME: ");
        // Both application types report the installed package's version name, while the SDK type
        // reports the fixed string from getSdkVersion.
        switch (type) {
            case GPE:
                sb.append(getAppVersionName(context));
                break;
            case GPE_UI:
                sb.append(getAppVersionName(context));
                break;
            case SDK:
                sb.append(getSdkVersion());
                break;
        }
        sb.append(", API VERSION: ").append(Build.VERSION.SDK_INT).append("]");
        return sb.toString();
    }

    /**
     * 获取SDK版本。
     * 
     * @return 版本
     */
    private static String getSdkVersion() {
        return "2.4.3.fe";
    }

    /**
     * 获取应用版本名。
     * 
     * @param context
     *            上下文
     * @return 版本名
     */
    private static String getAppVersionName(Context context) {
        // The fallback text is returned when the package manager cannot find this package's own
        // info.
        String versionName = "unknow version";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 忽略异常
        }
        return versionName;
    }

    /**
     * 启用保存到本地的日志（日志文件保存在sd卡）
     * 
     * @param sdcard
     *            SD Card
     * @param type
     *            配置类型
     */
    private static void enableSaveLog(Context context, File sdcard, Type type) {
        File fileLog = new File(sdcard, SAVE_LOG_DIR);
        if (fileLog.exists()) {
            Log.i(TAG, "Need save log.");
            LogWriter.setFileLogEnabled(true);
            // Each configure call builds a new timestamped file name. setLogFilePath then closes
            // any open stream for a different path, so later lines go to the new file.
            LogWriter.setLogFilePath(new File(fileLog, buildLogFileName(context, type)).getPath());
            LogWriter.setMinLogcatLevel(LogWriter.LOG_ON);
        } else {
            Log.i(TAG, "fileLog is not exists.");
        }
    }

    /**
     * 构建日志文件名
     * 
     * @param context
     *            上下文
     * @param type
     *            配置类型
     * @return 日志文件名
     */
    private static String buildLogFileName(Context context, Type type) {
        StringBuilder sb = new StringBuilder();
        switch (type) {
            case GPE:
                sb.append("GPE.");
                break;
            case SDK:
                sb.append("SDK.");
                // For the SDK type the host package name is included, so each application
                // embedding the SDK writes its own file.
                sb.append(context.getPackageName()).append(".");
                break;
            case GPE_UI:
                sb.append("GPE.UI.");
                break;
        }
        // The timestamp is local time to the second, with underscores between fields, which keeps
        // it usable in a file name and makes names from separate configure calls differ unless
        // they fall in the same second.
        sb.append(new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
                .format(Calendar.getInstance().getTime()));
        return sb.append(".txt").toString();
    }

    /**
     * 启用发送广播的日志
     * 
     * @param sdcard
     *            SD Card
     */
    private static void enableBroadcastLog(File sdcard) {
        File broadcastLog = new File(sdcard, BROADCAST_LOG_DIR);
        if (broadcastLog.exists()) {
            Log.i(TAG, "Need broadcast log.");
            LogWriter.setBroadcastEnabled(true);
            LogWriter.setMinLogcatLevel(LogWriter.LOG_ON);
        } else {
            Log.i(TAG, "broadcastLog is not exists.");
        }
    }
}
