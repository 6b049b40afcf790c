/*
 * Draws a ring progress indicator: a light gray full circle, an orange arc from twelve o'clock
 * that covers the fraction progress/maxProgress, the percentage in the centre, and up to two gray
 * hint lines above and below it. One Paint and one RectF are reused and reconfigured step by step
 * for each element in onDraw. setProgress redraws from the UI thread, and setProgressNotInUiThread
 * posts the redraw instead. The max and hint setters only store their value and show up on the
 * next redraw.
 */
package com.obtatec.client.activity.feedback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度控件，显示百分比及两行可选提示。
 */
public class CircleProgressView extends View {

    private String bottomHint;// 下方提示
    private String topHint;// 上方提示

    private int maxProgress = 100;
    private int progress = 30;
    private final int strokeWidth = 8;
    private final int smallStrokeWidth = 2;
    private final Paint paint;
    private final Context context;
    private final RectF arcBounds;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        arcBounds = new RectF();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // 宽高相等
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        paint.setAntiAlias(true);// 设置画笔为抗锯齿
        paint.setColor(Color.rgb(233, 233, 233));// 设置画笔颜色
        canvas.drawColor(Color.TRANSPARENT);// 透明背景
        paint.setStrokeWidth(strokeWidth); // 线宽
        paint.setStyle(Paint.Style.STROKE);
        // The bounds are inset by half the 8px stroke, which is 4, so the stroke centred on the
        // oval stays inside the view.
        arcBounds.left = strokeWidth / 2; // 左上角x
        arcBounds.top = strokeWidth / 2; // 左上角y
        arcBounds.right = width - strokeWidth / 2; // 右下角x
        arcBounds.bottom = height - strokeWidth / 2; // 右下角y
        // Float division gives, for example, 30 of 100 → 0.3 → a 108 degree sweep.
        float relativeProgress = (float) progress / maxProgress;
        // A start angle of -90 is the top of the circle, and positive sweeps run clockwise; this
        // full gray circle is the track under the progress arc.
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(Color.rgb(248, 96, 48));
        canvas.drawArc(arcBounds, -90, 360 * relativeProgress, false, paint);

        paint.setStrokeWidth(smallStrokeWidth);
        String precent = progress + "%";
        // The text size is a quarter of the side, and the baseline sits half that below the centre
        // to roughly centre the digits; for example, side 120 gives size 30 and baseline y 75.
        int textHeight = height / 4;
        paint.setTextSize(textHeight);
        int textWidth = (int) paint.measureText(precent, 0, precent.length());
        // The text is drawn in FILL style; the STROKE style still set from the arcs would only
        // outline the glyphs.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(precent, width / 2 - textWidth / 2, height / 2 + textHeight / 2, paint);

        // 显示提示1
        if (!TextUtils.isEmpty(topHint)) {
            paint.setStrokeWidth(smallStrokeWidth);
            String text = topHint;
            // Hint text is an eighth of the side, centred horizontally on the quarter-height line;
            // the bottom hint uses the three-quarter line.
            int textHeight1 = height / 8;
            paint.setTextSize(textHeight1);
            paint.setColor(Color.rgb(153, 153, 153));
            int textWidth1 = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, width / 2 - textWidth1 / 2, height / 4 + textHeight1 / 2, paint);
        }
        // 显示提示2
        if (!TextUtils.isEmpty(bottomHint)) {
            paint.setStrokeWidth(smallStrokeWidth);
            String text = bottomHint;
            int textHeight1 = height / 8;
            paint.setTextSize(textHeight1);
            paint.setColor(Color.rgb(153, 153, 153));
            int textWidth1 = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, width / 2 - textWidth1 / 2, height * 3 / 4 + textHeight1 / 2, paint);
        }

    }


    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        // invalidate must run on the UI thread; other threads use setProgressNotInUiThread.
        this.progress = progress;
        this.invalidate();
    }

    /**
     * 供非UI线程更新进度。
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public String getmTxtHint1() {
        return topHint;
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.topHint = mTxtHint1;

    }

    public String getmTxtHint2() {
        return bottomHint;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.bottomHint = mTxtHint2;

    }

}
