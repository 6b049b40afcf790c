/*
 * Contract for an upgrade engine. startUpgrade takes the listener, target package and version
 * name. The create methods return Runnables for downloading, installing and patching, and the
 * getters expose settings such as wifi-only, silent mode and the minimum free space.
 */
package com.obtatec.appupgrade.common;

import android.app.Activity;
import android.content.Context;

public interface UpgradeTaskFactory {
    void startUpgrade(UpgradeListener listener, Context context, String packageName,
                      String versionName);

    Runnable createDownloadTask(boolean forceTest, boolean patch);

    boolean isDownloading();

    String getVersionName();

    int getVersionCode();

    String getPackageName();

    boolean isWifiOnly();

    boolean isSilent();

    int getMinFreeSpace();

    Runnable createInstallTask(Activity context, int requestCode);

    Runnable createPatchTask();
}
