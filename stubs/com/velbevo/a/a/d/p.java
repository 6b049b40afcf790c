// Stand-in for the obfuscated velbevo ad core (com.velbevo.a.*, not served): logger.
package com.velbevo.a.a.d;

import android.util.Log;

public class p {
    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** "Class.method:line" of the caller, used as a log prefix. */
    public static String c() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 2) {
            return "";
        }
        StackTraceElement e = trace[1];
        return e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1) + "." + e.getMethodName() + ":" + e.getLineNumber();
    }
}
