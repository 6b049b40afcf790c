/*
 * Provides a static logging facade with three independent outputs, each gated by its own minimum
 * level: logcat, an append-only file on external storage, and a broadcast Intent. The println
 * family writes to logcat and the file only. The printLog family (the *Send methods) calls println
 * and then may also broadcast. Configuration through LogConfig or the setters changes shared
 * static state: the tag prefix, the three thresholds, the file path, the open stream and the
 * application context. File access is serialized on LOCK and the stream is opened lazily on the
 * first write.
 */
package com.obtatec.cloud.gpe.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日志打印类
 * 
 */
public class LogWriter {

    /** 日志级别，与android.util.Log一致 */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    public static final String PREFIX_GPE = "PUSH.C.";
    public static final String PREFIX_SDK = "PUSH.S.";
    public static final String PREFIX_GPE_UI = "PUSH.U.";
    /**
     * Prepended to every logcat tag. It is not part of the file line or the broadcast text, which
     * carry only the bare tag.
     */
    public static String tagPrefix = PREFIX_GPE;
    /**
     * Set to the application context and used only for sendBroadcast; while it is null, broadcasts
     * are dropped.
     */
    private static Context appContext;
    private static final String DEFAULT_TAG = "";

    /**
     * LOG_ON sits below every priority, so every line passes. LOG_OFF sits above ASSERT, so no
     * line passes.
     */
    public static final int LOG_ON = 0;
    public static final int LOG_OFF = 8;
    private static final int DEFAULT_LEVEL = DEBUG;
    /**
     * Logcat starts at DEBUG, so VERBOSE lines are dropped by default. File and broadcast output
     * start disabled until a setter lowers their levels.
     */
    private static int minLogcatLevel = DEFAULT_LEVEL;
    private static int minFileLevel = LOG_OFF;
    private static int minBroadcastLevel = LOG_OFF;

    /** 日志TAG */
    private static final String TAG_TRACE = "TRACE";
    private static final String TAG_FAILED = "FAILED";
    private static final String TITTLE = "TITLE";

    private static final String TYPE_NORMAL = "normal";
    private static final String TYPE_ERROR = "error";
    private static final String TYPE_WARNING = "warning";

    private static final int DEFAULT_STACK_DEPTH = 4;

    private static final String LOG_FILE_NAME = "log.txt";
    private static String logFilePath;
    /**
     * Opened lazily by openStream and reset to null by closeStream. While null, the next
     * writeToFile reopens the file from logFilePath.
     */
    private static FileOutputStream logStream;
    private static final Object LOCK = new Object();

    /**
     * SimpleDateFormat is not thread-safe, so every use below synchronizes on this instance. It
     * must be declared before the length fields below, whose initializers call timestamp().
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * One character per priority from 0 to 7. formatFileLine indexes it directly with the
     * priority, so a priority outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    private static final char[] LEVEL_CHARS = "LLVDIWEA".toCharArray();
    /**
     * Indexed by priority like LEVEL_CHARS, giving the broadcast type extra for each level.
     */
    private static final String[] LEVEL_TYPES = new String[] { DEFAULT_TAG, DEFAULT_TAG, TYPE_NORMAL, TYPE_NORMAL, TYPE_NORMAL, TYPE_WARNING, TYPE_ERROR, TYPE_ERROR };

    /**
     * These are the lengths of the fixed decoration each format adds, measured by formatting empty
     * strings once at class initialization. They are used only as StringBuilder capacity hints.
     * Each initializer runs while its own field is still 0, and it depends on timeFormat and
     * LEVEL_CHARS being initialized above it.
     */
    private static final int tagLength = formatCaller(DEFAULT_TAG, DEFAULT_TAG, DEFAULT_TAG).length();
    private static final int fileHeaderLength = formatFileLine(DEFAULT_LEVEL, DEFAULT_TAG, DEFAULT_TAG).length();
    private static final int broadcastHeaderLength = formatBroadcast(DEFAULT_LEVEL, DEFAULT_TAG, DEFAULT_TAG).length();

    private LogWriter() {
        // 防止被实例化
    }

    private static final int levelFor(boolean enabled) {
        return enabled ? LOG_ON : LOG_OFF;
    }

    /**
     * 设置日志TAG的前缀
     * 
     * @param prefix
     */
    public static final void setTagPrefix(String prefix) {
        tagPrefix = prefix;
    }

    /**
     * 设置日志文件路径
     * 
     * @param filePath
     *            日志文件名全路径
     */
    public static final void setLogFilePath(String filePath) {
        // Setting the same path, or null again, keeps the open stream. Any change closes it so
        // that the next write opens the new path. A null path makes openStream fall back to
        // LOG_FILE_NAME at the storage root.
        if (filePath == null && logFilePath == null) {
            return;
        } else if (filePath != null && filePath.equals(logFilePath)) {
            return;
        }
        closeStream();
        logFilePath = filePath;
    }

    /**
     * 设置输出到文件的日志级别
     * 
     * @param level
     *            日志级别
     */
    public static final void setMinFileLevel(int level) {
        minFileLevel = level;
    }

    /**
     * 启用日志文件打印
     */
    public static final void setFileLogEnabled(boolean enabled) {
        setMinFileLevel(levelFor(enabled));
    }

    /**
     * logcat日志输出级别
     * 
     * @param level
     *            日志级别
     */
    public static final void setMinLogcatLevel(int level) {
        minLogcatLevel = level;
    }

    /**
     * 日志关闭
     */
    public static final void close() {
        closeStream();
        clearContext();
    }

    /**
     * 日志文件关闭
     */
    private static final void closeStream() {
        // LOCK is also held by writeToFile when it calls this on failure. Java monitors are
        // reentrant, so the nested acquire does not block.
        synchronized (LOCK) {
            if (logStream != null) {
                try {
                    logStream.close();
                    Log.i(tagPrefix, "log file is closed.");
                } catch (IOException e) {
                    Log.e(tagPrefix, "log file close error.", e);
                } finally {
                    // Cleared even when close throws, so the next write always tries a fresh open
                    // instead of reusing a broken stream.
                    logStream = null;
                }
            }
        }
    }

    /**
     * 打印日志
     * 
     * @param priority
     *            日志级别
     * @param tag
     *            TAG
     * @param msg
     *            消息内容
     * @return 日志长度
     */
    public static final int println(int priority, String tag, String msg) {
        // A null tag or message is replaced with an empty string, because the formatters call
        // length() on both.
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (msg == null) {
            msg = DEFAULT_TAG;
        }
        int result = 0;
        // The result is the logcat return value, or 0 when logcat output is filtered out, even if
        // the line still goes to the file.
        if (priority >= minLogcatLevel) {
            result = Log.println(priority, tagPrefix + tag, msg);
        }
        if (priority >= minFileLevel) {
            writeToFile(priority, tag, msg);
        }
        return result;
    }

    /**
     * 写入文件
     * 
     * @param priority
     *            日志级别
     * @param tag
     *            TAG
     * @param msg
     *            消息内容
     */
    private static final void writeToFile(int priority, String tag, String msg) {
        // When external storage is not mounted, file lines are silently dropped without touching
        // the stream.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            synchronized (LOCK) {
                try {
                    if (logStream == null) {
                        openStream();
                    }
                    byte[] line = formatFileLine(priority, tag, msg).getBytes();
                    logStream.write(line);
                    // Each line is flushed right away, so the file stays current even if the
                    // process dies without calling close.
                    logStream.flush();
                } catch (Throwable thr) {
                    // Any failure, including the RuntimeException from openStream, is only logged
                    // to logcat. The stream is then closed so that the next call retries the open,
                    // and the logging caller never sees the failure.
                    Log.w(tagPrefix, "LogUtils.saveToFile error.", thr);
                    closeStream();
                }
            }
        }
    }

    /**
     * 打开日志文件流
     */
    private static final void openStream() {
        synchronized (LOCK) {
            try {
                File log;
                if (logFilePath != null) {
                    log = new File(logFilePath);
                    Log.d(tagPrefix + "CREAT_LOG_FILE", "log file path: " + logFilePath);
                } else {
                    log = new File(Environment.getExternalStorageDirectory(), LOG_FILE_NAME);
                }
                // Opened in append mode, so restarting with the same path adds to the existing
                // file instead of truncating it.
                logStream = new FileOutputStream(log, true);
            } catch (IOException e) {
                throw new RuntimeException("create log file error.", e);
            }
        }
    }

    private static final String formatFileLine(int priority, String tag, String msg) {
        // The line has the form [time][level char][tag]: msg and ends in a newline. getBytes in
        // writeToFile uses the platform default charset.
        int length = tag.length() + msg.length() + fileHeaderLength;
        return new StringBuilder(length)
                .append("[")
                .append(timestamp())
                .append("]")
                .append("[")
                .append(LEVEL_CHARS[priority])
                .append("][")
                .append(tag)
                .append("]: ")
                .append(msg)
                .append("\n")
                .toString();
    }

    private static final String timestamp() {
        Calendar c = Calendar.getInstance();
        // Calendar is read outside the lock, and only the format call is serialized on the shared
        // formatter.
        synchronized (timeFormat) {
            return timeFormat.format(c.getTime());
        }
    }

    /**
     * 格式化时间
     * 
     * @param timeMillis
     *            长整型时间
     * @return 格式化后的时间
     */
    public static final String formatTime(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        synchronized (timeFormat) {
            return timeFormat.format(c.getTime());
        }
    }

    // //////////// println methods //////////////
    public static final int verbose(String tag, String msg) {
        return println(Log.VERBOSE, tag, msg);
    }

    public static final int debug(String tag, String msg) {
        return println(Log.DEBUG, tag, msg);
    }

    public static final int info(String tag, String msg) {
        return println(Log.INFO, tag, msg);
    }

    public static final int warn(String tag, String msg) {
        return println(Log.WARN, tag, msg);
    }

    /**
     * 警告级别日志，TAG为：FAILED
     * 
     * @param cause
     *            原因
     * @return 日志长度
     */
    public static final int warnFailure(Throwable cause) {
        return warn(TAG_FAILED, Log.getStackTraceString(cause));
    }

    /**
     * 警告级别日志，消息内容后面跟异常栈
     * 
     * @param tag
     *            TAG
     * @param msg
     *            消息内容
     * @param thr
     *            异常栈
     * @return 日志长度
     */
    public static final int w(String tag, String msg, Throwable thr) {
        // The stack trace is appended on a new line of the same message, so it is written as one
        // logcat entry and one file line block.
        msg = msg + "\n" + Log.getStackTraceString(thr);
        return warn(tag, msg);
    }

    public static final int e(String tag, String msg) {
        return println(Log.ERROR, tag, msg);
    }

    /**
     * 错误级别日志，消息内容后面跟异常栈
     * 
     * @param tag
     *            TAG
     * @param msg
     *            消息内容
     * @param cause
     *            异常栈
     * @return 日志长度
     */
    public static final int e(String tag, String msg, Throwable cause) {
        msg = msg + "\n" + Log.getStackTraceString(cause);
        return e(tag, msg);
    }

    /**
     * 错误级别日志，TAG为：FAILED。消息内容为异常栈
     * 
     * @param cause
     *            异常栈
     * @return 日志长度
     */
    public static final int errorFailure(Throwable cause) {
        return e(TAG_FAILED, Log.getStackTraceString(cause));
    }

    /**
     * 跟踪用的日志
     * 
     * @param timeMillis
     *            时间
     * @return 日志长度
     */
    public static final int traceTime(long timeMillis) {
        return println(Log.INFO, TAG_TRACE, callerInfo() + timeMillis + ", " + formatTime(timeMillis));
    }

    /**
     * 跟踪用的日志
     * 
     * @return 日志长度
     */
    public static final int traceCaller() {
        return println(Log.INFO, TAG_TRACE, callerInfo());
    }

    /**
     * 跟踪用的日志
     * 
     * @param msg
     *            消息内容
     * @return 日志长度
     */
    public static final int traceMessage(String msg) {
        return println(Log.INFO, TAG_TRACE, callerInfo() + msg);
    }

    /**
     * 调用者信息字符串
     * 
     * @return 调用者信息字符串
     */
    private static final String callerInfo() {
        String callerInfo = "";
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        if (stackTraces != null && stackTraces.length > DEFAULT_STACK_DEPTH) {
            // Takes the frame at the fixed depth DEFAULT_STACK_DEPTH from the top of
            // Thread.getStackTrace. The trace methods call callerInfo directly, at one fixed frame
            // depth, so that index is meant to land on their caller; adding a wrapper frame
            // between them shifts which frame is reported.
            StackTraceElement caller = stackTraces[DEFAULT_STACK_DEPTH];
            String className = caller.getClassName();
            className = className.substring(className.lastIndexOf('.') + 1);
            String methodName = caller.getMethodName();
            Thread cur = Thread.currentThread();
            // The parameter named priority is filled with the thread name and id, so the output
            // reads [thread(id)][Class.method].
            String priority = cur.getName() + "(" + cur.getId() + ")";
            callerInfo = formatCaller(priority, className, methodName);
        }
        return callerInfo;
    }

    private static final String formatCaller(String priority, String className, String methodName) {
        return new StringBuilder(priority.length() + className.length() + methodName.length() + tagLength)
                .append("[")
                .append(priority)
                .append("][")
                .append(className)
                .append(".")
                .append(methodName)
                .append("]")
                .toString();
    }

    /**
     * 跟踪堆栈用的日志
     * 
     * @return 日志长度
     */
    public static final int traceStack() {
        return println(Log.INFO, TAG_TRACE, stackTraceString());
    }

    /**
     * 堆栈跟踪字符串
     * 
     * @return 堆栈跟踪字符串
     */
    private static final String stackTraceString() {
        String traceString = "";
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        if (stackTraces == null) {
            return traceString;
        }
        StringBuilder sb = new StringBuilder();
        // Skips the same number of top frames as callerInfo, then prints the remaining frames one
        // per line, in the style of an exception trace.
        for (int i = DEFAULT_STACK_DEPTH; i < stackTraces.length; i++) {
            sb.append("\t").append("at ").append(stackTraces[i].toString()).append("\n");
        }
        traceString = sb.toString();
        return traceString;
    }

    // ///////////////// with send methods /////////////////
    /**
     * 打印日志，跟可能发送广播。
     * 
     * @param priority
     *            输出级别
     * @param tag
     *            日志TAG
     * @param msg
     *            日志内容
     * @return 日志长度
     */
    public static final int printLog(int priority, String tag, String msg) {
        // This null handling repeats println's, because sendLog also needs non-null values and
        // println only replaces its own local copies.
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (msg == null) {
            msg = DEFAULT_TAG;
        }
        int result = println(priority, tag, msg);
        // Checked independently of the logcat and file thresholds, so a line can be broadcast even
        // when logcat drops it.
        if (priority >= minBroadcastLevel) {
            sendLog(priority, tag, msg);
        }
        return result;
    }

    /**
     * 设置Context对象，不可为null。
     * 
     * @param context
     *            上下文
     */
    public static final void setContext(Context context) {
        // Keeps the application context rather than the caller's, so the static field does not
        // hold on to a shorter-lived context. A null argument throws NullPointerException.
        appContext = context.getApplicationContext();
    }

    /**
     * 设置日志广播级别。
     * 
     * @param level
     */
    public static final void setMinBroadcastLevel(int level) {
        minBroadcastLevel = level;
    }

    /**
     * 设置是否启用广播日志。
     * 
     * @param enabled
     *            是否启用
     */
    public static final void setBroadcastEnabled(boolean enabled) {
        setMinBroadcastLevel(levelFor(enabled));
    }

    /**
     * 清除Context对象。
     */
    private static final void clearContext() {
        appContext = null;
    }

    /**
     * 日志广播
     * 
     * @param priority
     *            日志级别
     * @param tag
     *            日志TAG
     * @param msg
     *            日志内容
     */
    private static final void sendLog(int priority, String tag, String msg) {
        String doWhat = formatBroadcast(priority, tag, msg);
        String logType = levelType(priority);
        broadcast(doWhat, logType);
    }

    private static final Intent logIntent = new Intent("com.obtatec.cloud.intent.action.LOGPRINT");

    /**
     * 发送日志广播。
     * 
     * @param doWhat
     *            日志内容
     * @param logType
     *            日志类型
     */
    private static final void broadcast(String doWhat, String logType) {
        // Copies the shared template so that extras from one call are never put on the static
        // Intent and never leak into other calls.
        Intent intent = new Intent(logIntent);
        intent.putExtra("doWhat", doWhat);
        intent.putExtra("type", logType);
        // The Intent is built even when no context is set, and it is then discarded without
        // sending.
        if (appContext != null) {
            try {
                appContext.sendBroadcast(intent);
            } catch (Exception e) {
                Log.e(tagPrefix, "sendBroadcast error.", e);
            }
        }
    }

    /**
     * 日志级别
     * 
     * @param priority
     *            日志级别
     * @return 日志级别
     */
    private static final String levelType(int priority) {
        return LEVEL_TYPES[priority];
    }

    private static final String formatBroadcast(int priority, String tag, String msg) {
        // Unlike the file line, the broadcast text has no level character and no trailing newline;
        // the level travels separately in the type extra.
        int length = tag.length() + msg.length() + broadcastHeaderLength;
        return new StringBuilder(length).append("[").append(timestamp()).append("]").append("[").append(tag).append("]: ").append(msg).toString();
    }

    // //////////// printLog methods //////////////
    public static final int verboseSend(String tag, String msg) {
        return printLog(Log.VERBOSE, tag, msg);
    }

    public static final int debugSend(String tag, String msg) {
        return printLog(Log.DEBUG, tag, msg);
    }

    public static final int infoSend(String tag, String msg) {
        return printLog(Log.INFO, tag, msg);
    }

    public static final int warnSend(String tag, String msg) {
        return printLog(Log.WARN, tag, msg);
    }

    /**
     * 警告级别日志，消息内容后面跟异常栈
     * 
     * @param tag
     *            TAG
     * @param msg
     *            消息内容
     * @param thr
     *            异常栈
     * @return 日志长度
     */
    public static final int warnSendWithCause(String tag, String msg, Throwable thr) {
        msg = msg + "\n" + Log.getStackTraceString(thr);
        return warnSend(tag, msg);
    }

    public static final int errorSend(String tag, String msg) {
        return printLog(Log.ERROR, tag, msg);
    }

    /**
     * 错误级别日志，消息内容后面跟异常栈
     * 
     * @param tag
     *            TAG
     * @param msg
     *            消息内容
     * @param thr
     *            异常栈
     * @return 日志长度
     */
    public static final int errorSendWithCause(String tag, String msg, Throwable thr) {
        msg = msg + "\n" + Log.getStackTraceString(thr);
        return errorSend(tag, msg);
    }

    /**
     * 跟踪用的日志
     * 
     * @param timeMillis
     *            时间
     * @return 日志长度
     */
    public static final int traceTimeSend(long timeMillis) {
        return printLog(Log.INFO, TAG_TRACE, callerInfo() + timeMillis + ", " + formatTime(timeMillis));
    }

    /**
     * 标题日志打印，TAG：TITLE
     * 
     * @param titleStr
     *            标题
     */
    public static final void sendTitle(String titleStr) {
        // Bypasses printLog and broadcasts the raw title without a timestamp or tag, using the
        // fixed type "title".
        if (Log.INFO >= minBroadcastLevel) {// 标题按info级别判断是否广播，按debug级别打印
            broadcast(titleStr, "title");
        }
        // Logged through debug, which does not broadcast, so the title is sent only once by the
        // call above. At the default threshold it does reach logcat.
        debug(TITTLE, titleStr);
    }

    /**
     * 跟踪用的日志
     * 
     * @return 日志长度
     */
    public static final int traceCallerSend() {
        return printLog(Log.INFO, TAG_TRACE, callerInfo());
    }

    /**
     * 跟踪用的日志
     * 
     * @param msg
     *            消息内容
     * @return 日志长度
     */
    public static final int traceMessageSend(String msg) {
        return printLog(Log.INFO, TAG_TRACE, callerInfo() + msg);
    }
}
