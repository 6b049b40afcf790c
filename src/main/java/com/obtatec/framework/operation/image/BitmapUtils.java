package com.obtatec.framework.operation.image;

import android.graphics.BitmapFactory;

/**
 * Decoding options for local pictures.
 */
public class BitmapUtils {

    /**
     * Options that decode the picture at path scaled down by a power of two so that it still
     * covers width x height; a size of 0 leaves the picture at full size.
     */
    public static BitmapFactory.Options getBitmapOptions(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return options;
    }
}
