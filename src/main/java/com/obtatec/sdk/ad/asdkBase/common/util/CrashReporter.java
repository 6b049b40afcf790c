/*
 * Installs itself as the process-wide uncaught exception handler and keeps the previously
 * installed one so it can chain to it. On a crash it renders the full trace and uploads it through
 * CrashLogUploadCallback, but only when three conditions hold: a stored switch allows uploads for
 * the current network class, the trace contains SdkConfig.DEVICE_KEY, and the trace differs from
 * the last recorded one. It then passes the crash on.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import android.content.Context;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

public class CrashReporter implements UncaughtExceptionHandler {

    /**
     * Handler found at install time; when it is null, crashes are not forwarded anywhere.
     */
    private static UncaughtExceptionHandler defaultHandler;
    public final static String CRASH_LOG_SWITCH_KEY = "is_report_crash_log_swith";
    /**
     * Trace of the previous crash, used to skip uploading an identical one; it is updated only
     * when a default handler exists.
     */
    public static String lastCrashLog = "";

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 上传异常信息
        String exInfo = stackTraceToString(ex);
        // 上传崩溃日志软开关为true,需要上传日志  每次上传崩溃日志最少携带SdkConfig.DEVICE_KEY字符串
        if (isCrashLogUploadEnabled() && exInfo.contains(SdkConfig.DEVICE_KEY) && !lastCrashLog.equals(exInfo)) {
            AdLog.error("上传崩溃日志开关开启");
            new CrashLogUploadCallback(this, exInfo).execute();

        } else {
            AdLog.error("上传崩溃日志开关关闭或非SDK内部崩溃");
        }

        if (defaultHandler != null) {
            lastCrashLog = exInfo;
            // Let the default handler handle the exception.
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 安装handler到系统中。
     */
    public static void installHandler(final Context context) {
        // Must run before the handler is replaced, or the saved handler would be this class
        // itself. A second call saves the first CrashReporter as the default, so crashes then pass
        // through two instances.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
    }

    /**
     * Prints the throwable's trace, then the trace of each nested cause in turn, all into one
     * string.
     */
    private String stackTraceToString(final Throwable ex) {
        StringBuffer buffer = new StringBuffer();
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        ex.printStackTrace(writer);

        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }
        writer.close();

        return buffer.append(stringWriter.toString()).toString();
    }

    /**
     * 崩溃日志上传开关
     * @return sp中的崩溃日志软开关数值 大于或等于当前网络状态
     */
    public boolean isCrashLogUploadEnabled() {
        // Enabled when the stored switch is at least the current network class: switch 2 with
        // class 1 uploads, switch 0 with class 2 does not. A missing key reads as 0.
        int netType = NetworkUtils.getNetworkClass();
        int switchType = SdkUtils.getSp().getInt(CRASH_LOG_SWITCH_KEY, 0);
        AdLog.debug("崩溃日志上传开关  " + switchType);
        return switchType >= netType;
    }
}
