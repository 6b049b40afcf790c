package com.obtatec.ad.sdkbase.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Helpers for the SDK's views built in code; their images are the app's assets gionee_ad/NAME.png.
 */
public class ViewUtil {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The asset gionee_ad/NAME.png as a drawable, or null when the app does not have it.
     */
    public static Drawable loadDrawable(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open("gionee_ad/" + name + ".png");
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Shows the bitmap scaled to width x height pixels; a null bitmap clears the view.
     */
    public static void setScaledBitmap(ImageView view, Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            view.setImageDrawable(null);
            return;
        }
        view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
