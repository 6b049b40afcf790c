/*
 * Rebuilds a full APK from the installed app's base file and a downloaded patch. It checks the
 * result's MD5 and reports each outcome through handler messages while moving the upgrader's
 * state. The steps run in this order: find the base file, find the patch, check that the storage
 * is mounted and has room, apply the patch, verify. The patching flag stays up for the whole run,
 * so the handler's message 10026 does not start a second patch in the meantime.
 */
package com.obtatec.appupgrade.common;

import android.os.Environment;

import com.obtatec.appupgrade.common.GnAppUpgradeImple.State;
import com.obtatec.appupgrade.common.utils.ApkCreater;
import com.obtatec.appupgrade.common.utils.LogUtils;
import com.obtatec.appupgrade.common.utils.StorageConfig;
import com.obtatec.appupgrade.common.utils.UpgradeFileUtils;

class PatchApplyTask implements Runnable {
    final GnAppUpgradeImple upgrader;

    PatchApplyTask(GnAppUpgradeImple upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public void run() {
        try {
            upgrader.patching = true;
            String fileName = GnAppUpgradeImple.getPatchFileName(upgrader.mContext, upgrader.packageName);
            String oldFile = UpgradeFileUtils.findPatchFile(fileName);
            // With no base file the patch cannot apply. Temp files are cleared, 10032 is posted to
            // reset info and rerun the update check, and state goes back to INITIAL.
            if (oldFile == null) {
                UpgradeFileUtils.clearTempFiles(upgrader.mContext, upgrader.packageName,upgrader.getVersionTag(),true);
                upgrader
                        .postMessage(10032);
                upgrader.setState(State.INITIAL);
                return;
            }
            String patchFile = UpgradeFileUtils.findDownloadedPatch(upgrader.mContext, upgrader.packageName,upgrader.getVersionTag(),true);
            // A missing patch means it must be downloaded again: the task reports 10030 and
            // returns to READY_TO_DOWNLOAD.
            if (patchFile == null) {
                upgrader
                        .postMessage(10030);
                upgrader.setState(State.READY_TO_DOWNLOAD);
                return;
            }
            // The output sits beside the patch and the text from the last .patch onward is
            // replaced, e.g. .../app_2.patch gives .../app_2.apk.
            String outputFile = patchFile.substring(0, patchFile.lastIndexOf(".patch")).concat(".apk");
            upgrader.getVersionCode();
            // required free space: 10 MB on top of the size
            int newApkLength = upgrader.getMinFreeSpace() + 10485760;
            // root is the storage volume that holds the patch. The mount and space checks use it
            // because the APK is written next to the patch.
            String root = UpgradeFileUtils.getStorageName(patchFile);
            UpgradeFileUtils.prepareStorage(upgrader.mContext);
            if(!Environment.MEDIA_MOUNTED.equals(UpgradeFileUtils.getMountState(upgrader.mContext,root))){
                upgrader.postMessage(10008);
                return;
            }
            // With two storages, too little room on the current one posts 10005 (errorNoSpace,
            // state back to READY_TO_DOWNLOAD). Too little room on the other one posts 10034
            // (errorUnknown).
            if (StorageConfig.dualStorage) {
                String currentRoot = UpgradeFileUtils.getCurrentStoragePath();
                if(root.equals(currentRoot)){
                    if(UpgradeFileUtils.getAvailableSpace(currentRoot) < newApkLength){
                        upgrader
                                .postMessage(10005);
                        return;
                    }
                }else if(UpgradeFileUtils.getAvailableSpace(root) < newApkLength){
                    upgrader
                            .postMessage(10034);
                    return;
                }
            }else if (UpgradeFileUtils.getAvailableSpace(root) < newApkLength) {
                LogUtils.loge("GnAppUpgradeImple",
                        "handleMessage(MSG.FILE_DOWNLOAD_COMPLETE) SdcardAvailableSpace < needLength");
                upgrader
                        .postMessage(10005);
                return;
            }
            int patchResult = ApkCreater.applyPatch(oldFile, patchFile,
                    outputFile);
            LogUtils.logd("GnAppUpgradeImple",
                    "handleMessage(MSG.FILE_DOWNLOAD_COMPLETE) , patchResult = "
                            + patchResult);
            // On a non-zero result the partial APK is removed first. Results 2 and 3 need a fresh
            // patch download. Result 4 switches to the fallback URL. Results 1 and 4 then reach
            // the shared tail that clears temp files, posts 10032 and returns to INITIAL. Result 5
            // reports errorPatchFailed, and any other value returns without a message.
            if (patchResult != 0) {
                UpgradeFileUtils.removeApkFile(upgrader.mContext,
                        upgrader.packageName, upgrader.getVersionTag());
                switch (patchResult) {
                    case 1:
                        break;
                    case 2:
                    case 3:
                        upgrader
                                .postMessage(10030);
                        UpgradeFileUtils.clearTempFiles(
                                upgrader.mContext, upgrader.packageName,upgrader.getVersionTag(),true);
                        upgrader.setState(State.READY_TO_DOWNLOAD);
                        return;
                    case 4:
                        upgrader.setDownloadUrl(upgrader.info.getFallbackUrl());
                        break;
                    case 5:
                        upgrader
                                .postMessage(10033);
                        return;
                    default:
                        return;
                }
                UpgradeFileUtils.clearTempFiles(upgrader.mContext, upgrader.packageName,upgrader.getVersionTag(),true);
                upgrader
                        .postMessage(10032);
                upgrader.setState(State.INITIAL);
                return;
            }
            // On a match, temp files are cleared and 10001 is posted, which sets DOWNLOAD_COMPLETE
            // and reports resultThree.
            if (UpgradeFileUtils.checkMd5(outputFile,
                    upgrader.info.getExpectedMd5())) {
                UpgradeFileUtils.clearTempFiles(
                        upgrader.mContext, upgrader.packageName,upgrader.getVersionTag(),true);
                upgrader.postMessage(10001);
            } else {
                UpgradeFileUtils.removeApkFile(upgrader.mContext,
                        upgrader.packageName, upgrader.getVersionTag());
                upgrader.setDownloadUrl(upgrader.info.getFallbackUrl());
                upgrader
                        .postMessage(10032);
                upgrader.setMd5(upgrader.info.getMd5());
                upgrader
                        .postMessage(10031);
            }
        } finally {
            // Cleared in finally, so an early return or an exception cannot leave patching stuck
            // at true.
            upgrader.patching = false;
        }
    }
}
