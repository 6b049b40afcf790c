package com.obtatec.client.business.zxing.qrcode;

import android.media.MediaPlayer;

/**
 * Keeps the shared beep player reusable: each start() after the first plays from the beginning.
 */
class CompletionRewindListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity captureActivity;

    CompletionRewindListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // When the beep has finished playing, rewind to queue up another one.
        mediaPlayer.seekTo(0);
    }
}
