package com.velbevo.ads.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Helpers of the velbevo ad module.
 */
public class Utils {
    /**
     * Starts the launcher activity of the installed app; false when the package name is empty or
     * the app is not installed.
     */
    public static boolean startApplicationWithPackageName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
