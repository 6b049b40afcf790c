package com.obtatec.ad.sdkbase.common.gifView;

import android.graphics.Bitmap;

import com.obtatec.sdk.ad.asdkBase.common.gif_view.GifDataListener;
import com.obtatec.sdk.ad.asdkBase.common.gif_view.GifDecodeThread;

import java.io.InputStream;

/**
 * This SDK version's GIF decoder: the decoding thread of the SDK's gif_view package, reporting to a
 * GifDecodeListener and stepping through frames with next().
 */
public class GifDecoder extends GifDecodeThread {

    public GifDecoder(byte[] data, GifDecodeListener listener) {
        super(data, adapt(listener));
    }

    public GifDecoder(InputStream stream, GifDecodeListener listener) {
        super(stream, adapt(listener));
    }

    private static GifDataListener adapt(final GifDecodeListener listener) {
        return new GifDataListener() {
            @Override
            public void setImageBytes(byte[] imgArray) {
                listener.onBytesLoaded(imgArray);
            }

            @Override
            public void onFrameReady(boolean isGif, int type) {
                listener.onDecodeStatus(isGif, type);
            }
        };
    }

    public Bitmap getImage() {
        return getCurrentFrame();
    }

    /**
     * The next frame (after the last, the first again); throws once the decoder is freed, which
     * ends GifView's playing thread.
     */
    public GifFrame next() {
        Bitmap image = nextFrame();
        if (image == null) {
            throw new IllegalStateException("no frames");
        }
        return new GifFrame(image, getDelay());
    }
}
