/*
 * Logs the scanned path and its resulting URI, under the AskQuestionActivity tag, when a media
 * scan completes; it takes no other action.
 */
package com.obtatec.client.activity.question;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obtatec.client.business.util.LogUtil;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final AskQuestionActivity activity;

    MediaScanListener(AskQuestionActivity askQuestionActivity) {
        this.activity = askQuestionActivity;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        LogUtil.logd("AskQuestionActivity", LogUtil.getThreadName() + " Scanned " + str + ":");
        LogUtil.logd("AskQuestionActivity", LogUtil.getThreadName() + "-> uri=" + uri);
    }
}
