/*
 * Dispatches the upgrader's message codes, turning each into listener callbacks, state changes or
 * follow-up work such as patching, cache cleanup or a new update check. Some codes reach the
 * listener unchanged (10003, 10009, 10011, 10012, 10019). Others are mapped to DownloadStatusCodes
 * or ErrorCodes. Unlisted codes are ignored.
 */
package com.obtatec.appupgrade.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obtatec.appupgrade.common.GnAppUpgradeImple.State;
import com.obtatec.appupgrade.common.utils.UpgradeFileUtils;

class UpgradeMessageHandler extends Handler {
    final GnAppUpgradeImple upgrader;

    UpgradeMessageHandler(GnAppUpgradeImple upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                upgrader.setState(State.DOWNLOAD_COMPLETE);
                upgrader.listener
                        .onStatus(DownloadStatusCodes.resultThree, upgrader.packageName);
                break;
            case 10002:
                upgrader.listener.onError(ErrorCodes.errorVerifyFailed,
                        upgrader.packageName);
                upgrader.setState(State.READY_TO_DOWNLOAD);
                break;
            case 10003:
                // Clears temp files according to the silent flag, reports 10003 unchanged, then
                // resets with no delay and reason ERROR.
                UpgradeFileUtils.clearTempFiles(upgrader.mContext, upgrader.packageName,upgrader.getVersionTag(),upgrader.isSilent());
                upgrader.listener.onError(10003,upgrader.packageName);
                upgrader.resetAfter(0L, ResetReason.ERROR);
                break;
            case 10004:
                int versionCode = upgrader.getVersionCode();
                // msg.arg1 carries the progress value. It is stored on the upgrader before the
                // listener is told.
                upgrader.progress = msg.arg1;
                upgrader.listener.onProgress(versionCode, msg.arg1,upgrader.packageName);
                break;
            case 10005:
                upgrader.setState(State.READY_TO_DOWNLOAD);
                upgrader.listener.onError(
                        ErrorCodes.errorNoSpace,upgrader.packageName);
                break;
            // 10006 and 10007 reset the state and then fall through to share 10023's errorGeneral
            // report; 10023 on its own leaves the state as it is.
            case 10006:
            case 10007:
                upgrader.setState(State.READY_TO_DOWNLOAD);
                // fall through
            case 10023:
                upgrader.listener.onError(ErrorCodes.errorGeneral,
                        upgrader.packageName);
                break;
            case 10008:
                upgrader.setState(State.READY_TO_DOWNLOAD);
                upgrader.listener.onError(ErrorCodes.errorDownloadFailed,
                        upgrader.packageName);
                break;
            case 10009:
                upgrader.listener.onStatus(10009,upgrader.packageName);
                break;
            // 10011 and 10012 report the raw code first, then let the upgrader react through
            // onRetry or onFailure.
            case 10011:
                upgrader.listener.onStatus(10011,upgrader.packageName);
                upgrader.onRetry();
                break;
            case 10012:
                upgrader.listener.onError(10012,upgrader.packageName);
                upgrader.onFailure();
                break;
            case 10016:
                upgrader.listener.onStatus(
                        DownloadStatusCodes.resultOne,upgrader.packageName);
                break;
            case 10017:
                upgrader.listener.onStatus(
                        DownloadStatusCodes.resultTwo,upgrader.packageName);
                break;
            // Sends resultOne when wifi-only is set and resultTwo otherwise, the same values that
            // 10016 and 10017 send directly.
            case 10018:
                if (upgrader.isWifiOnly()) {
                    upgrader.listener.onStatus(
                            DownloadStatusCodes.resultOne,upgrader.packageName);
                } else {
                    upgrader.listener.onStatus(
                            DownloadStatusCodes.resultTwo,upgrader.packageName);
                }
                break;
            case 10019:
                upgrader.listener.onStatus(10019,upgrader.packageName);
                break;
            // The broadcast action is the package name plus a fixed suffix, e.g.
            // com.example.app.action_appupgrade_check_update_result. When suppressBroadcast is set
            // the intent is still built but not sent.
            case 10020:
                Intent intent = new Intent(upgrader.packageName + ".action_appupgrade_check_update_result");
                intent.putExtra("result", true);
                intent.addCategory("com.obtatec.appupgrade");
                if (!upgrader.suppressBroadcast) {
                    upgrader.mContext.sendBroadcast(intent);
                }
                break;
            case 10026:
                // The message is ignored while a patch is running, so repeated patch-complete
                // messages cannot start a second patch.
                if (!upgrader.patching) {
                    upgrader.setState(State.PATCH_FILE_DOWNLOAD_COMPLETE);
                    upgrader.startPatch();
                }
                break;
            case 10027:
                // Cancels the running task, then dispatches the code held in msg.arg1, so a cancel
                // can be chained with any other message. currentTask must be non-null here.
                upgrader.currentTask.cancel();
                upgrader.currentTask = null;
                upgrader.postMessage(msg.arg1);
                break;
            case 10028:
                // An arg1 of 1 forces the cleanup. The file deletion runs on its own thread, away
                // from this handler's thread.
                boolean immediate = msg.arg1 == 1;
                new Thread(new CacheCleanupTask(this, immediate)).start();
                break;
            case 10029:
                upgrader.listener.onError(ErrorCodes.errorFileMissing,
                        upgrader.packageName);
                break;
            case 10030:
                upgrader.listener.onError(ErrorCodes.errorSaveFailed,
                        upgrader.packageName);
                break;
            case 10031:
                upgrader.listener.onError(ErrorCodes.errorInstallFailed,
                        upgrader.packageName);
                break;
            case 10032:
                // Order matters: the MD5 is read from info before info.reset() runs, then a new
                // thread reruns the update check.
                upgrader.setMd5(upgrader.info.getMd5());
                upgrader.info.reset();
                upgrader.listener.onError(ErrorCodes.errorMd5Changed,
                        upgrader.packageName);
                new Thread(new UpdateCheckTask(this)).start();
                break;
            case 10033:
                upgrader.listener.onError(ErrorCodes.errorPatchFailed,
                        upgrader.packageName);
                break;
            case 10034:
                upgrader.listener.onError(ErrorCodes.errorUnknown,
                        upgrader.packageName);
                break;
            default:
                break;
        }
    }
}
