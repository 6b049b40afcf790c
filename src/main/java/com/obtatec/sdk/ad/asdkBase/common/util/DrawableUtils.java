/*
 * Builds shapes, press-state selectors, geometry and bitmap helpers for SDK views.
 * createButtonSelector combines createRoundRect and createPressedSelector to get a flat two-colour
 * button. The remaining helpers stand alone and share no state.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class DrawableUtils {
    public static GradientDrawable createRoundRect(int color, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // The stroke is always 1 pixel wide; callers choose only its colour.
        drawable.setStroke(1, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static StateListDrawable createPressedSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        if (pressed == null) {
            // With no pressed drawable, a copy of the normal one is darkened via a MULTIPLY colour
            // filter so the original is not tinted.
            pressed = normal.getConstantState().newDrawable();
            pressed.setColorFilter(Color.parseColor("#30000000"), PorterDuff.Mode.MULTIPLY);
        }
        // StateListDrawable takes the first matching entry, so pressed must come before enabled,
        // and the empty catch-all comes last to cover disabled views.
        selector.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, pressed);
        selector.addState(new int[]{android.R.attr.state_enabled}, normal);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static StateListDrawable createButtonSelector(int normalColor, int pressedColor) {
        // Stroke equals fill and the radius is 0, giving plain square blocks of colour.
        return createPressedSelector(createRoundRect(normalColor, normalColor, 0),
                createRoundRect(pressedColor, pressedColor, 0));
    }

    public static float[] createRoundRectPoints(float x, float y, float diamater) {
        // Corners of a square with side diamater centred on (x, y). Example: x=10, y=10, diamater
        // 4 gives (8,8), (12,12), (8,12), (12,8).
        return new float[] {
                x - diamater / 2, y - diamater / 2,// point 1
                x + diamater / 2, y + diamater / 2,// point 2
                x - diamater / 2, y + diamater / 2,// point 3
                x + diamater / 2, y - diamater / 2// point 4
        };
    }

    /**
     * Expand the RectF by padding. If it is beyond view boundary,
     * just return the boundary point
     */
    public static RectF expandRect(View view, RectF rect, int padding) {
        // Clamped to the view: rect (5,5,50,50), padding 10, view 100x40 gives (0,0,60,40).
        float l = Math.max(0, rect.left - padding);
        float t = Math.max(0, rect.top - padding);
        float r = Math.min(view.getWidth(), rect.right + padding);
        float b = Math.min(view.getHeight(), rect.bottom + padding);
        return new RectF(l, t, r, b);
    }

    public static Animation loadFadeInAnimation() {
        return AnimationUtils.loadAnimation(SdkUtils.getContext(),
                android.R.anim.fade_in);
    }

    public static Bitmap roundBitmap(Bitmap bitmap,  float rx){
        try{
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // The opaque rounded rectangle acts as a mask for the next draw.
            canvas.drawRoundRect(rectF, rx, rx, paint);

            // SRC_IN keeps bitmap pixels only where the mask is opaque, so the corners become
            // transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
            bitmap = output;
        }catch (Exception e){

        }
        // If any step throws, the input bitmap is returned unchanged.
        return bitmap;
    }
}
