/*
 * Callback interface through which GIF decoding reports image bytes and frame progress.
 */
package com.obtatec.sdk.ad.asdkBase.common.gif_view;

public interface GifDataListener {
    void setImageBytes(byte[] imgArray);
    void onFrameReady(boolean havemore, int type);
}
