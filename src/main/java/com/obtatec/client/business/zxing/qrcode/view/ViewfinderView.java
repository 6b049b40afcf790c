/*
 * Draws the overlay on top of the camera preview, using the framing rect from CameraManager
 * shifted upward by frameOffset dp. Each onDraw darkens the area outside the shifted frame. If a
 * result bitmap is set, it draws that bitmap translucently inside the frame. Otherwise it draws
 * the corner brackets, a laser line that moves 5 px per frame and the prompt text, then schedules
 * a redraw of the frame area. That self-scheduled redraw is the animation loop. Candidate points
 * arriving from ViewfinderResultPointCallback go into a bounded list guarded by its own lock.
 */
package com.obtatec.client.business.zxing.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.zxing.qrcode.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 */
public final class ViewfinderView extends View {

    /**
     * Delay in milliseconds passed to postInvalidateDelayed, giving about 27 frames per second; at
     * 5 px per frame the laser moves roughly 139 px per second.
     */
    private static final long ANIMATION_DELAY = 36L;
    private static final int MAX_RESULT_POINTS = 20;
    private static final int RESULT_ALPHA = 160;
    private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
            128, 64 };
    private static final int TEXT_SIZE_DP = 16;
    private CameraManager cameraManager;
    private final int cornerLength;
    private final int cornerThickness;
    private final float density;
    private int animationIndex;
    private GradientDrawable frameGradient;
    private Drawable laserDrawable;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private int scanLineOffset;
    private Rect mRect;
    private int frameOffset;
    private List<ResultPoint> possibleResultPoints;
    private final Paint paint;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanLineOffset = 0;
        // Value in dp, converted to pixels on every draw; every vertical coordinate in onDraw
        // subtracts the converted value.
        frameOffset = 80;
        // Initialize these once for performance rather than calling them
        // every time in onDraw().
        density = context.getResources().getDisplayMetrics().density;
        // Scaled by screen density and truncated: at density 1.5 the length is 30 px and the
        // thickness is 4 px (4.5 truncated).
        cornerLength = (int) (20 * density);
        cornerThickness = (int) (3 * density);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.view_finder_mask);
        resultColor = resources.getColor(R.color.result_view);
        mRect = new Rect();

        int edgeColor = getResources().getColor(R.color.view_finder_frame_edge);
        int centerColor = getResources().getColor(R.color.scan_qrcode_txt_s);
        int endColor = getResources().getColor(R.color.view_finder_frame_edge);
        laserDrawable = getResources().getDrawable(R.drawable.laser); // 激光线图片
        frameGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[] { edgeColor, edgeColor,
                centerColor, endColor, endColor });
        animationIndex = 0;

        // The initial capacity of 5 is only a starting size; addPossibleResultPoint bounds the
        // real size.
        possibleResultPoints = new ArrayList<ResultPoint>(5);
    }

    /**
     * Must be called before anything is drawn, because onDraw returns immediately while this is
     * null.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        // With no framing rect nothing is drawn and no redraw is scheduled, so the animation only
        // resumes after some other invalidate.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int offset = CommonUtils.dip2px(getContext(), frameOffset);
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four bands surround the shifted frame: top, left and right between the shifted top and
        // bottom, and bottom down to the canvas height. For example, top 400, bottom 800 and
        // offset 240 give a top band 0..160, side bands 160..560 and a bottom band from 560.
        canvas.drawRect(0, 0, width, frame.top - offset, paint);// 上面遮罩层
        canvas.drawRect(0, frame.top - offset, frame.left, frame.bottom - offset,paint);// 左面遮罩层
        canvas.drawRect(frame.right, frame.top - offset, width, frame.bottom
                - offset, paint);// 右面遮罩层
        canvas.drawRect(0, frame.bottom - offset, width, height, paint);
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(RESULT_ALPHA);
            // mRect is reused rather than allocated on every draw; a null source rect scales the
            // whole bitmap into the shifted frame.
            mRect.set(frame.left, frame.top - offset, frame.right, frame.bottom - offset);
            canvas.drawBitmap(resultBitmap, null, mRect, paint);
        } else {
            // Draw the four corners of the framing rect
            paint.setColor(getResources().getColor(R.color.scan_qrcode_txt_s));
            // Each corner is two rects inside the frame edge: a horizontal bar cornerLength wide
            // and cornerThickness tall, and a vertical bar with those sizes swapped.
            canvas.drawRect(frame.left, frame.top - offset, frame.left
                    + cornerLength, frame.top + cornerThickness - offset, paint);// 左上角横边
            canvas.drawRect(frame.left, frame.top - offset, frame.left
                    + cornerThickness, frame.top + cornerLength - offset, paint);// 左上角纵边
            canvas.drawRect(frame.right - cornerLength, frame.top - offset,
                    frame.right, frame.top + cornerThickness - offset, paint);// 右上角横边
            canvas.drawRect(frame.right - cornerThickness, frame.top - offset,
                    frame.right, frame.top + cornerLength - offset, paint);// 右上角纵边
            canvas.drawRect(frame.left, frame.bottom - cornerThickness - offset,
                    frame.left + cornerLength, frame.bottom - offset, paint);// 左下角横边
            canvas.drawRect(frame.left, frame.bottom - cornerLength - offset,
                    frame.left + cornerThickness, frame.bottom - offset, paint);// 左下角纵边
            canvas.drawRect(frame.right - cornerLength, frame.bottom
                    - cornerThickness - offset, frame.right, frame.bottom
                    - offset, paint);// 右下角横边
            canvas.drawRect(frame.right - cornerThickness, frame.bottom
                    - cornerLength - offset, frame.right, frame.bottom - offset,
                    paint);// 右下角纵边
            paint.setColor(getResources().getColor(R.color.scan_qrcode_txt_s));
            // animationIndex cycles 0..7, wrapping by the length of SCANNER_ALPHA.
            animationIndex = (animationIndex + 1) % SCANNER_ALPHA.length;
            scanLineOffset = scanLineOffset + 5;
            // 扫描线滚动条
            if (scanLineOffset < frame.bottom - frame.top) {
                // The laser bounds extend 6 px past each side of the frame and 6 px above and
                // below the line, making a 12 px tall band.
                mRect.set(frame.left - 6, frame.top + scanLineOffset - 6
                        - offset, frame.right + 6, frame.top + 6
                        + scanLineOffset - offset);
                laserDrawable.setBounds(mRect);
                laserDrawable.draw(canvas);
            } else {
                // 重新绘制激光线
                scanLineOffset = 0;
            }
            paint.setColor(getResources().getColor(R.color.scan_qrcode_txt));
            // Text size is in pixels, so 16 dp at density 2.0 gives 32 px.
            paint.setTextSize(TEXT_SIZE_DP * density);
            paint.setTypeface(Typeface.create("System", Typeface.NORMAL));
            float textWidth = paint.measureText(getResources().getString(R.string.scan_text));
            // Centered on the canvas width rather than the frame, with its baseline at the shifted
            // frame bottom plus the margin dimension.
            canvas.drawText(getResources().getString(R.string.scan_text),
                    (width - textWidth) / 2, (float) frame.bottom
                            + getContext().getResources()
                                    .getDimension(R.dimen.qrcode_txt_margin)
                            - offset, paint);
            // Only the shifted frame region is invalidated. The loop continues while draws keep
            // reaching this branch, so it stops while a result bitmap is shown.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top
                    - offset, frame.right, frame.bottom - offset);
        }
    }

    public void clearResultBitmap() {
        // The field is cleared before recycling so that a later draw finds null rather than a
        // recycled bitmap; invalidate then restarts the scanning animation.
        Bitmap oldBitmap = resultBitmap;
        resultBitmap = null;
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
        invalidate();
    }

    /**
     * Replaces the bitmap without recycling the previous one; only clearResultBitmap recycles.
     */
    public void setResultBitmap(Bitmap bitmap) {
        resultBitmap = bitmap;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        // The lock is the list object itself, so any other code touching the list must synchronize
        // on that same object.
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - (MAX_RESULT_POINTS / 2)).clear();
            }
        }
    }

    /**
     * Release any resources allocated
     */
    public void releaseResources() {
        // Clears each drawable's callback so that neither drawable refers back to this view any
        // longer.
        if (frameGradient != null) {
            frameGradient.setCallback(null);
        }
        if (laserDrawable != null) {
            laserDrawable.setCallback(null);
        }
    }
}
