package com.obtatec.client.model.exception;

import android.content.Context;
import android.os.Build;

import com.obtatec.client.business.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's handler of uncaught exceptions: writes the crash (time, device, app version, stack
 * trace) to a file under files/crash/ and then hands the exception to the handler installed
 * before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final String CRASH_DIR = "crash";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** Keeps the context and the handler installed until now. */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashLog(thread, ex);
        } catch (Throwable t) {
            LogUtil.loge(TAG, "can not save crash", t);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /** Writes the crash log; returns its file, or null before init. */
    File saveCrashLog(Thread thread, Throwable ex) throws Exception {
        if (mContext == null) {
            return null;
        }
        File dir = new File(mContext.getFilesDir(), CRASH_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        Date now = new Date();
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log");
        PrintWriter out = new PrintWriter(new FileOutputStream(file));
        try {
            out.println("time: " + now);
            out.println("thread: " + thread.getName());
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            out.println("app: " + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
            ex.printStackTrace(out);
        } finally {
            out.close();
        }
        LogUtil.loge(TAG, "crash saved to " + file, ex);
        return file;
    }
}
