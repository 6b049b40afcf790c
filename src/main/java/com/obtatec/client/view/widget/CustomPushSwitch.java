/*
 * On/off switch drawn from a track background, a track fill and an on or off thumb; the fill's
 * alpha follows the thumb position. Touches go first to a GestureDetector with a
 * PushSwitchGestureListener. When that detector does not consume an up or cancel event, the thumb
 * snaps to the nearer edge. Movement is driven by an EasedValueAnimator stepped from onDraw, with
 * a PushSwitchRedrawTask posted every 30 ms until it finishes. Checked changes and drag end are
 * reported to a PushSwitchStateListener.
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

/**
 * 开关控件：轨道填充的透明度随滑块的位移变化，而不是一下子显示
 */
public class CustomPushSwitch extends View {
	/**
	 * Left inset of the track. It is also added to the thumb's travel, so the on position sits
	 * this much further right.
	 */
	private static final int HORIZONTAL_DRAWING_SHIFT = 3;
	private Drawable trackBackground;
	private Drawable trackFill;
	private Drawable thumbOn;
	private Drawable thumbOff;
	private int mWidth;
	private int mHeight;
	private int thumbWidth;
	private int thumbHeight;
	/**
	 * Left x of the thumb in pixels: 0 is off, and mWidth - thumbWidth + HORIZONTAL_DRAWING_SHIFT
	 * is on.
	 */
	float thumbOffset = 0;
	boolean checked = false;
	boolean dragged = false;
	private EasedValueAnimator offsetScroller;
	private PushSwitchStateListener changeListener;
	private GestureDetector gestureDetector;
	/**
	 * Blocks a new snap or toggle while an animation runs; stepAnimation clears it when the
	 * animator finishes.
	 */
	private boolean animating = false;
	private static final int STATE_FLAG = 1;
	/**
	 * Duration in milliseconds for full travel; snaps scale it by the distance left to go.
	 */
	private final static int SWITCH_DURATION = 150;

	public CustomPushSwitch(Context context) {
		super(context);
		init();
	}

	public CustomPushSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomPushSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		trackFill = getResources().getDrawable(R.drawable.gn_round_box_seekbar_selected);
		trackBackground = getResources().getDrawable(R.drawable.btn_push_switch_psd);
		thumbOn = getResources().getDrawable(R.drawable.check_switch);
		thumbOff = getResources().getDrawable(R.drawable.btn_push_switch_icon_h);
		// Track width is the fill's intrinsic width plus the shift, matching the fill's bounds,
		// which start at the shift.
		mWidth = trackFill.getIntrinsicWidth() + HORIZONTAL_DRAWING_SHIFT;
		mHeight = trackFill.getIntrinsicHeight();
		thumbWidth = thumbOn.getIntrinsicWidth();
		thumbHeight = thumbOn.getIntrinsicHeight();
		offsetScroller = new EasedValueAnimator(new DecelerateInterpolator());
		gestureDetector = new GestureDetector(getContext(), new PushSwitchGestureListener(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Vertical offset that centres the track on the thumb: a 40 px thumb and a 30 px track
		// give 5.
		float offsetTop = (thumbHeight / 2f - mHeight / 2f);
		int i;
		int bottom;
		i = 1;
		bottom = i;
		// 背景（默认状态，关闭状态）
		Drawable background = trackBackground;
		float top = offsetTop;
		int left = HORIZONTAL_DRAWING_SHIFT;
		int right = (int) top + mHeight + i;
		int left2 = (int) top + bottom;
		int right2 = right;
		background.setBounds(left, left2, mWidth, right2);
		trackBackground.draw(canvas);

		// 设置绘制轨道填充图片的范围
		trackFill.setBounds(HORIZONTAL_DRAWING_SHIFT, (int) offsetTop + 1, mWidth, (int) offsetTop + mHeight + 1);
		// Fill alpha rises from 0 at the left edge to 255 once the thumb reaches mWidth -
		// thumbWidth.
		trackFill.setAlpha(computeTrackAlpha(thumbOffset, mWidth - thumbWidth));
		trackFill.draw(canvas);
		Drawable drawable = getThumbDrawable();
		drawable.setBounds((int) thumbOffset, 0, (int) thumbOffset + thumbWidth, thumbHeight);
		drawable.draw(canvas);
		// Advancing the animation here ties each animation step to a redraw.
		stepAnimation();
	}

	private Drawable getThumbDrawable() {
		return checked ? thumbOn : thumbOff;
	}

	/**
	 * Tests the point against the thumb's rectangle at its current offset, with no extra margin; y
	 * is measured from the view's top.
	 */
	final boolean hitThumb(float x, float y) {
		final float hit = 0;
		final float thumbLeft = -hit + thumbOffset;
		final float thumbRight = thumbOffset + thumbWidth + hit;
		final float thumbBottom = hit + thumbHeight + 0;
		return (x >= thumbLeft) && (x <= thumbRight) && (y >= 0.0f) && (y <= thumbBottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Up or cancel snaps only when the gesture detector did not consume the event.
		if (!gestureDetector.onTouchEvent(event)) {
			switch (action) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				snapToEdge();
				if (dragged) {
					dragged = false;
					notifyDragState();
				}
				break;
			}
		}
		// Always consumes the event, so the later moves and the up of the same sequence keep
		// arriving.
		return true;
	}

	/**
	 * A thumb at or past the track midpoint animates to the on edge, otherwise to the off edge.
	 * For example, mWidth 60 and thumb 30 give a midpoint of 15, so offset 20 snaps on.
	 */
	final void snapToEdge() {
		if (!animating) {
			animating = true;
			clampThumbOffset();
			float HALF_WIDTH = (mWidth - thumbWidth) / 2f;
			if (thumbOffset >= HALF_WIDTH) {
				animateTo(false);
			} else {
				animateTo(true);
			}
		}
	}

	/**
	 * Starts a full-duration animation to the opposite edge and flips checked at once, so the
	 * listener hears the new state before the thumb arrives.
	 */
	final void toggle() {
		if (!animating) {
			animating = true;
			clampThumbOffset();
			if (checked) {
				offsetScroller.start(mWidth - thumbWidth + HORIZONTAL_DRAWING_SHIFT, 0, SWITCH_DURATION);
			} else {
				offsetScroller.start(0, mWidth - thumbWidth + HORIZONTAL_DRAWING_SHIFT, SWITCH_DURATION);
			}
			checked = checked ? false : true;
			stepAnimation();
			onChange();
		}
	}

	/**
	 * Sets checked from the target edge and animates from the current offset to that edge.
	 * Duration scales with the distance left: with travel 33 and offset 11, going left takes 11/33
	 * × 150 = 50 ms and going right takes 100 ms.
	 */
	private void animateTo(boolean toLeftEdge) {
		checked = !toLeftEdge;
		int duration;
		float delta;
		if (toLeftEdge) {
			delta = 0;
			duration = (int) ((thumbOffset / (mWidth - thumbWidth + HORIZONTAL_DRAWING_SHIFT)) * SWITCH_DURATION);
		} else {
			delta = mWidth - thumbWidth + HORIZONTAL_DRAWING_SHIFT;
			duration = (int) (((mWidth - thumbWidth + HORIZONTAL_DRAWING_SHIFT - thumbOffset) / (mWidth - thumbWidth + HORIZONTAL_DRAWING_SHIFT)) * SWITCH_DURATION);
		}
		offsetScroller.start(thumbOffset, delta, duration);
		stepAnimation();
		onChange();
	}

	private void stepAnimation() {
		if (offsetScroller.isFinished()) {
			float HALF_WIDTH = (mWidth - thumbWidth) / 2f;
			// Once the animator finishes, checked is re-derived from where the thumb stopped;
			// setCheckedState notifies only if that differs.
			setCheckedState(thumbOffset >= HALF_WIDTH);
			animating = false;
		} else {
			// Each step's delta is truncated to whole pixels before it is added.
			thumbOffset += (int) offsetScroller.getDelta();
			postDelayed(new PushSwitchRedrawTask(this), 30);
		}
	}

	/**
	 * Maps position linearly onto 0–255 and clamps the result; position 15 of 30 gives 127.
	 */
	private int computeTrackAlpha(float thumbPos, float maxPos) {
		int value = (int) (255 * thumbPos / maxPos);
		if (value <= 0) {
			value = 0;
		} else if (value >= 255) {
			value = 255;
		}
		return value;
	}

	/**
	 * Offsets at or beyond mWidth - thumbWidth are set to the full on position, which includes the
	 * extra shift.
	 */
	final void clampThumbOffset() {
		if (thumbOffset <= 0) {
			thumbOffset = 0;
		} else if (thumbOffset >= mWidth - thumbWidth) {
			thumbOffset = mWidth - thumbWidth + HORIZONTAL_DRAWING_SHIFT;
		}
	}

	/**
	 * Reports the current dragged flag; onTouchEvent calls this after clearing the flag at the end
	 * of a drag.
	 */
	final void notifyDragState() {
		if (changeListener != null) {
			changeListener.onToggled(dragged);
		}
	}

	private void setCheckedState(boolean newCheckedState) {
		if (checked != newCheckedState) {
			checked = newCheckedState;
			onChange();
		}
	}

	/**
	 * Moves the thumb straight to the edge that matches checked, without animating.
	 */
	private void syncThumbOffset() {
		if (checked) {
			thumbOffset = mWidth - thumbWidth + HORIZONTAL_DRAWING_SHIFT;
		} else {
			thumbOffset = 0;
		}
	}

	/** Called when the checked state has changed */
	private void onChange() {
		if (changeListener != null) {
			changeListener.onChange(checked);
		}
	}

	/**
	 * Programmatic change that notifies the listener, moves the thumb without animating and
	 * redraws; it does nothing when the state is already the same.
	 */
	public void setChecked(boolean newCheckedState) {
		if (checked != newCheckedState) {
			setCheckedState(newCheckedState);
			syncThumbOffset();
			invalidate();
		}
	}

	public void setChangeListener(PushSwitchStateListener listener) {
		changeListener = listener;
	}
}
