/*
 * Draws a two-state switch whose thumb slides over two stacked backgrounds that cross-fade with
 * its position. A GestureDetector gets each touch first, and an up or cancel it leaves unhandled
 * makes the thumb settle to the nearer end. toggle and settling start an EasedValueAnimator. Each
 * onDraw moves the thumb by the animator's delta and schedules another redraw until it finishes,
 * then re-derives checked from where the thumb stopped. State changes reach the
 * SwitchStateListener through onChange.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.obtatec.client.R;

public class CustomSwitch extends View
{
    private static final int ANIMATION_DURATION = 150;
    private static final int THUMB_MARGIN = 3;
    private static final int DEFAULT_FLAG = 1;
    private Drawable offBackground;
    private Drawable onBackground;
    private Drawable checkedThumb;
    private Drawable uncheckedThumb;
    private GestureDetector gestureDetector;
    private int thumbWidth;
    private int thumbHeight;
    private int mWidth;
    private int mHeight;
    /**
     * Left edge of the thumb in pixels; clamping and the animations keep it between 0 and mWidth -
     * thumbWidth + 3.
     */
    float thumbPosition = 0.0F;
    private boolean checked = false;
    private EasedValueAnimator scroller;
    /**
     * Set when a toggle or settle starts and cleared once the animator finishes; while it is set,
     * further toggles and settles are ignored.
     */
    private boolean animating = false;
    private SwitchStateListener listener;

    public CustomSwitch(Context context) {
        super(context);
        init();
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        offBackground = getResources().getDrawable(R.drawable.check_bg);
        onBackground = getResources().getDrawable(R.drawable.uncheck_bg);
        checkedThumb = getResources().getDrawable(R.drawable.check_switch);
        uncheckedThumb = getResources().getDrawable(R.drawable.uncheck_switch);
        // Adding 3 lets the backgrounds, drawn from x = 3 to mWidth, keep their intrinsic width.
        mWidth = (offBackground.getIntrinsicWidth() + 3);
        mHeight = offBackground.getIntrinsicHeight();
        thumbWidth = checkedThumb.getIntrinsicWidth();
        thumbHeight = checkedThumb.getIntrinsicHeight();
        scroller = new EasedValueAnimator(new DecelerateInterpolator());
        gestureDetector = new GestureDetector(getContext(), new SwitchGestureListener(this));
    }

    final boolean isInsideThumb(float x, float y)
    {
        return (x >= thumbPosition) && (x <= thumbPosition + thumbWidth) && (y >= 0.0F) && (y <= thumbHeight + 0);
    }

    boolean touchChanged = false;

    public boolean onTouchEvent(MotionEvent event) {
        int i = event.getAction();
        // When the detector does not consume the event, actions 1 and 3 (ACTION_UP, ACTION_CANCEL)
        // settle the thumb; a pending touchChanged then yields one drag notification and is
        // cleared.
        if (!gestureDetector.onTouchEvent(event))
            if ((i == 1) || (i == 3))
            {
                settleToNearestEdge();
                if (touchChanged) {
                    touchChanged = false;
                    notifyDragListener();
                }
            }
        // Always claiming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    protected void onDraw(Canvas canvas) {
        // Centres the backgrounds on the thumb: a 40-pixel thumb and a 30-pixel background give 5,
        // so the backgrounds span y 6 to 36.
        float f1 = (thumbHeight / 2.0F) - mHeight / 2.0F;
        onBackground.setBounds(3, (int)f1 + 1, mWidth, (int)f1 + mHeight + 1);
        onBackground.draw(canvas);
        offBackground.setBounds(3, (int)f1 + 1, mWidth, (int)f1 + mHeight + 1);
        // Alpha rises from 0 at the left end to 255 at mWidth - thumbWidth, fading offBackground
        // in over onBackground.
        int i = computeAlpha(thumbPosition, mWidth - thumbWidth);
        offBackground.setAlpha(i);
        offBackground.draw(canvas);
        Drawable thumbDrawable = getThumbDrawable();
        float f2 = 0.0F + thumbHeight;
        thumbDrawable.setBounds((int)thumbPosition, 0, (int)thumbPosition + thumbWidth, (int)f2);
        thumbDrawable.draw(canvas);
        updateAnimation();
    }

    private Drawable getThumbDrawable() {
        return checked ? checkedThumb : uncheckedThumb;
    }

    private void settleToNearestEdge() {
        if (!animating) {
            animating = true;
            clampThumbPosition();
            if (thumbPosition >= (mWidth - thumbWidth) / 2.0F)
                animateTo(false);
            else
                animateTo(true);
        }
    }

    public void toggle() {
        if (!animating) {
            animating = true;
            clampThumbPosition();
            // A toggle always runs the full 150 ms from one end to the other, and checked flips
            // and is reported before the thumb arrives.
            if (checked)
                scroller.start(mWidth - thumbWidth + 3, 0.0F, 150.0F);
            else {
                scroller.start(0.0F, mWidth - thumbWidth + 3, 150.0F);
            }
            checked = (!checked);
            updateAnimation();
            onChange();
        }
    }

    /**
     * Sets checked at once and animates from the current position to one end, scaling the duration
     * to the distance: with 63 pixels of travel and the thumb at 20, returning to 0 takes (int)(20
     * / 63 * 150) = 47 ms.
     */
    private void animateTo(boolean toStart) {
        checked = (!toStart);
        float f1;
        float f2;
        int i;
        if (toStart) {
            f1 = 0.0F;
            f2 = thumbPosition;
            i = (int)(f2 / (mWidth - thumbWidth + 3) * 150.0F);
        } else {
            f1 = mWidth - thumbWidth + 3;
            f2 = thumbPosition;
            i = (int)((f1 - f2) / (mWidth - thumbWidth + 3) * 150.0F);
        }
        scroller.start(thumbPosition, f1, i);
        updateAnimation();
        onChange();
    }

    private void updateAnimation() {
        if (scroller.isFinished()) {
            // The final state is re-read from where the thumb stopped, and it is reported only if
            // it differs from what was set when the animation started.
            setCheckedInternal(thumbPosition >= (mWidth - thumbWidth) / 2.0F);
            animating = false;
        } else {
            thumbPosition += (int)scroller.getDelta();
            postDelayed(new SwitchRedrawTask(this), 30L);
        }
    }

    /**
     * Maps position/range onto 0..255 and clamps; 30 of 60 gives (int)127.5 = 127.
     */
    private int computeAlpha(float position, float range) {
        int i = (int)(255.0F * position / range);

        if (i <= 0)
            i = 0;
        else if (i >= 255)
            i = 255;

        return i;
    }

    final void clampThumbPosition()
    {
        if (thumbPosition <= 0.0F)
            thumbPosition = 0.0F;
        else if (thumbPosition >= mWidth - thumbWidth)
            thumbPosition = (mWidth - thumbWidth + 3);
    }

    private void setCheckedInternal(boolean newChecked)
    {
        if (checked != newChecked) {
            checked = newChecked;
            onChange();
        }
    }

    private void resetPosition() {
        if (checked)
            thumbPosition = (mWidth - thumbWidth + 3);
        else
            thumbPosition = 0.0F;
    }

    private void onChange() {
        if (listener != null)
            listener.onChange(checked);
    }

    final void notifyDragListener()
    {
        if (listener != null)
            listener.onToggled(touchChanged);
    }

    /**
     * Notifies the listener, then jumps the thumb to the matching end without animation and
     * requests a redraw.
     */
    public void setChecked(boolean newChecked)
    {
        if (checked != newChecked) {
            setCheckedInternal(newChecked);
            resetPosition();
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(SwitchStateListener stateListener) {
        listener = stateListener;
    }
}
