package com.obtatec.appupgrade.common.http;

import android.content.Context;

import com.obtatec.appupgrade.common.utils.LogUtils;
import com.obtatec.appupgrade.common.utils.UpgradeFileUtils;

import java.io.File;

/**
 * Cleans the upgrade download folder. A forced clean deletes every file; otherwise only partial
 * downloads (".tmp") older than a day go.
 */
public class ApkFileHelper {

    private static final String TAG = "ApkFileHelper";
    private static final long STALE_MS = 24 * 3600 * 1000L;

    public static void cleanCache(Context context, String cacheDir, boolean force) {
        if (cacheDir == null) {
            return;
        }
        File[] files = new File(cacheDir).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            boolean stale = file.getName().endsWith(UpgradeFileUtils.TEMP_SUFFIX)
                    && now - file.lastModified() > STALE_MS;
            if (file.isFile() && (force || stale)) {
                LogUtils.logd(TAG, "cleanCache() delete " + file + " : " + file.delete());
            }
        }
    }
}
