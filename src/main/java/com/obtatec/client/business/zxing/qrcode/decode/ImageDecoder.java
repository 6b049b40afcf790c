package com.obtatec.client.business.zxing.qrcode.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a code from a picture the user picked: loads it (scaled down to at most
 * MAX_SIDE pixels a side), decodes it off the main thread and answers on the main thread.
 */
public class ImageDecoder {

    private static final int MAX_SIDE = 1024;

    public interface DecodeCallback {
        void onDecoded(String result);

        void onFailed();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void decode(final Context context, final Uri uri, final DecodeCallback callback) {
        new Thread("qrcode-image-decode") {
            @Override
            public void run() {
                final String text = decodeUri(context, uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            callback.onDecoded(text);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        }.start();
    }

    /** The text of the code in the picture, or null when there is none or it cannot be read. */
    public static String decodeUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            readBitmap(context, uri, bounds);
            int sample = 1;
            while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = readBitmap(context, uri, options);
            if (bitmap == null) {
                return null;
            }
            Result result = decodeBitmap(bitmap);
            bitmap.recycle();
            return result == null ? null : result.getText();
        } catch (IOException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static Bitmap readBitmap(Context context, Uri uri, BitmapFactory.Options options)
            throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    static Result decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
