package com.obtatec.sdk.ad.asdkBase.common.gif_view;

import android.os.SystemClock;

/**
 * Plays the decoded frames of a GifView: shows the next frame and waits for its delay; while the
 * view is frozen it idles in 10 ms steps. Ends when the view's decoder is gone or freed.
 */
class GifFrameThread extends Thread {
    private final GifView view;

    GifFrameThread(GifView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.enabled) {
            GifDecodeThread decoder = view.gifDecoder;
            if (decoder == null) {
                break;
            }
            if (view.frozen) {
                SystemClock.sleep(10);
                continue;
            }
            android.graphics.Bitmap frame = decoder.nextFrame();
            if (frame == null) {
                break;
            }
            view.currentFrame = frame;
            view.invalidateView();
            SystemClock.sleep(decoder.getDelay());
        }
    }
}
