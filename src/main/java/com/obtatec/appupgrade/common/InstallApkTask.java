/*
 * Finds the downloaded APK for the upgrader's version tag, verifies it, and opens the system
 * installer on it through a FileProvider URI, or reports failure with handler message codes. A
 * shared Lock stops runs from overlapping. Verification compares against the expected MD5 from
 * info when one is set, and otherwise checks the package against the version code and tag.
 */
package com.obtatec.appupgrade.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.obtatec.appupgrade.common.utils.UpgradeFileUtils;

import java.io.File;
import java.util.concurrent.locks.Lock;

class InstallApkTask implements Runnable {
    final GnAppUpgradeImple upgrader;
    final Lock lock;
    final Activity activity;
    final int requestCode;

    InstallApkTask(GnAppUpgradeImple upgrader, Lock lock, Activity activity, int requestCode) {
        this.upgrader = upgrader;
        this.lock = lock;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // tryLock does not block, so a second install request made while one is running is logged
        // and dropped, not queued.
        if (lock.tryLock()) {
            try {
                String apkPath = UpgradeFileUtils.findApkFile(upgrader.mContext, upgrader.packageName, upgrader.getVersionTag(), false);
                if (apkPath != null) {
                    boolean verified;
                    if (upgrader.info.getExpectedMd5().equals("")) {
                        verified = UpgradeFileUtils.verifyApk(apkPath,
                                upgrader.getVersionCode(), upgrader.mContext,upgrader.getVersionTag());
                    } else {
                        verified = UpgradeFileUtils.checkMd5(apkPath,upgrader.info.getExpectedMd5());
                    }
                    if (verified) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The authority is the host app's package name plus .fileprovider, so a
                        // FileProvider with that authority must be declared in its manifest.
                        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                                new File(apkPath)), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        // The handler reports 10031 as errorInstallFailed. The unverified file is
                        // then deleted so that a later attempt does not pick it up again.
                        upgrader
                                .postMessage(10031);
                        UpgradeFileUtils.removeApkFile(upgrader.mContext,
                                upgrader.packageName,upgrader.getVersionTag());
                    }
                } else {
                    // No APK was found; the handler reports 10030 as errorSaveFailed.
                    upgrader
                            .postMessage(10030);
                }
            } finally {
                lock.unlock();
            }
        } else {
            Log.e("GnAppUpgradeImple", "installApk() already run");
        }
    }
}
