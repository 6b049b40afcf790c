package com.obtatec.client.business.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap as PNG bytes, e.g. the thumbnail data of a share message.
 */
public class BitmapUtil {

    /** With recycle set, the bitmap is recycled once encoded and must not be used afterwards. */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
