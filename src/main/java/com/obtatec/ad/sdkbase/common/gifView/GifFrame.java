package com.obtatec.ad.sdkbase.common.gifView;

import android.graphics.Bitmap;

/**
 * One GIF frame and how long it stays on screen (ms).
 */
public class GifFrame {
    public final Bitmap image;
    public final int delay;

    public GifFrame(Bitmap image, int delay) {
        this.image = image;
        this.delay = delay;
    }
}
