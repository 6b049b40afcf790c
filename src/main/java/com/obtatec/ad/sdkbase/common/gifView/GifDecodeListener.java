package com.obtatec.ad.sdkbase.common.gifView;

/**
 * What a GifDecoder reports: onDecodeStatus(true, 1) first frame, (true, 2) a further frame,
 * (true, -1) all frames; data that is not a GIF comes back through onBytesLoaded.
 */
public interface GifDecodeListener {
    void onDecodeStatus(boolean success, int status);

    void onBytesLoaded(byte[] data);
}
