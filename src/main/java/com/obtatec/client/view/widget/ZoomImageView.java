/*
 * Lets the user drag an image with one finger and pinch it larger or smaller with two, then on
 * release snaps it inside a bounding box. A mode field picks dragging or zooming, and moves change
 * the frame directly. Release runs restoreVertical, restoreHorizontal, expandToFit and animateBack
 * in that order.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

public class ZoomImageView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG_MODE = 1;
	private static final int ZOOM_MODE = 2;
	private static final int ZOOM_IN_MODE = 3;
	private static final int ZOOM_OUT_MODE = 4;

	private float startDistance;
	private float currentDistance;
	/**
	 * Distance from the raw touch point to the view's left and top at ACTION_DOWN, so dragging
	 * keeps that grip point under the finger.
	 */
	private int offsetX;
	private int offsetY;
	private int lastX;
	private int lastY;
	private TranslateAnimation animation;
	private int minLeft;
	private int maxRight;
	private int minTop;
	private int maxBottom;

	private int mode = NONE;

	/**
	 * Fraction of the current size added or removed per side on each step.
	 */
	private float scaleStep = 0.01f;

	public ZoomImageView(Context context) {
		super(context);
		setPadding(0, 0, 0, 0);
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int validWidth = maxRight - minLeft;
		int validHeight = maxBottom - minTop;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG_MODE;
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			offsetX = lastX - getLeft();
			offsetY = lastY - getTop();
			if (event.getPointerCount() == 2) {
				startDistance = spacing(event);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG_MODE) {
				moveDrag(event);
			} else if (mode == ZOOM_MODE && spacing(event) > 10f) {
				currentDistance = spacing(event);
				float distance = currentDistance - startDistance;
				if (distance != 0) {
					zoomBy(validWidth, distance);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// Snapping comes before growth, and the returned offsets are then animated from where
			// the finger left the image.
			int toTop = restoreVertical();
			int toLeft = restoreHorizontal();
			expandToFit(validWidth, validHeight);
			animateBack(toTop, toLeft);
			mode = NONE;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			if (spacing(event) > 10f) {
				mode = ZOOM_MODE;
				startDistance = spacing(event);
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		}
		// Returning true for every action keeps the rest of each gesture coming to this view.
		return true;
	}

	public void zoomBy(int validWidth, float distance) {
		zoomOutIfNarrow(validWidth, distance);
		zoomInIfWide(distance);
	}

	public void zoomInIfWide(float distance) {
		// Growth is allowed only while the width lies between 150 dp and 3000 px and the fingers
		// spread apart.
		if (getWidth() > CommonUtils.dip2px(getContext(), 150) && getWidth() < 3000 && distance > 0) {
			applyScale(scaleStep, ZOOM_IN_MODE);
			startDistance = currentDistance;
		}
	}

	public void zoomOutIfNarrow(int validWidth, float distance) {
		if (getWidth() > validWidth && distance < 0) {
			applyScale(scaleStep, ZOOM_OUT_MODE);
			startDistance = currentDistance;
		}
	}

	public void moveDrag(MotionEvent event) {
		// Positions the frame from the raw point saved by the previous event, then saves the
		// current one, so each layout trails the finger by one event.
		int left = lastX - offsetX;
		int top = lastY - offsetY;
		int right = lastX + getWidth() - offsetX;
		int bottom = lastY - offsetY + getHeight();
		layoutFrame(left, top, right, bottom);
		LogUtil.log("clip_picture", "left=" + left + "top=" + top + "right=" + right + "bottom=" + bottom);
		lastX = (int) event.getRawX();
		lastY = (int) event.getRawY();

	}

	public void animateBack(int toTop, int toLeft) {
		if (toLeft != 0 || toTop != 0) {
			// The view already sits at its final place; the animation starts displaced by the snap
			// offsets and slides to zero over 500 ms.
			animation = new TranslateAnimation(toLeft, 0, toTop, 0);
			animation.setDuration(500);
			startAnimation(animation);
		}
	}

	// Grows the image step by step until it covers the valid area
	public void expandToFit(int validWidth, int validHeight) {
		while (getHeight() < validHeight || getWidth() < validWidth) {
			// Each pass widens every side by 1 percent, at least 1 px so the loop keeps advancing.
			// A width of 500 in a 520 box becomes 510, then 520.
			int dx = Math.max(1, (int) (getWidth() * scaleStep));
			int dy = Math.max(1, (int) (getHeight() * scaleStep));
			setFrame(getLeft() - dx, getTop() - dy, getRight() + dx, getBottom() + dy);
		}
	}

	public int restoreHorizontal() {
		int toLeft = 0;
		// If both sides have gaps, the right-hand snap wins. The result is old edge minus target;
		// for example, left 130 with minLeft 100 returns 30.
		if (getLeft() > minLeft) {
			toLeft = getLeft() - minLeft;
			layout(minLeft, getTop(), minLeft + getWidth(), getBottom());
		}
		if (getRight() < maxRight) {
			toLeft = getRight() - maxRight;
			layout(maxRight - getWidth(), getTop(), maxRight, getBottom());
		}
		return toLeft;
	}

	public int restoreVertical() {
		int toTop = 0;
		if (getTop() > minTop) {
			toTop = getTop() - minTop;
			layout(getLeft(), minTop, getRight(), minTop + getHeight());
		}
		if (getBottom() < maxBottom) {
			toTop = getBottom() - maxBottom;
			layout(getLeft(), maxBottom - getHeight(), getRight(), maxBottom);
		}
		return toTop;
	}

	private void applyScale(float scale, int mode) {
		if (mode == ZOOM_IN_MODE) {
			// Each side moves by (int)(size * scale), so an 800 px width grows to 816. Under 100
			// px the step truncates to 0 and nothing changes.
			setFrame(getLeft() - (int) (getWidth() * scale), getTop() - (int) (getHeight() * scale), getRight()
					+ (int) (getWidth() * scale), getBottom() + (int) (getHeight() * scale));
		} else if (mode == ZOOM_OUT_MODE) {
			setFrame(getLeft() + (int) (getWidth() * scale), getTop() + (int) (getHeight() * scale), getRight()
					- (int) (getWidth() * scale), getBottom() - (int) (getHeight() * scale));
		}
	}

	private void layoutFrame(int left, int top, int right, int bottom) {
		layout(left, top, right, bottom);
	}

	public int getMinLeft() {
		return minLeft;
	}

	public void setMinLeft(int minLeft) {
		this.minLeft = minLeft;
	}

	public int getMaxRight() {
		return maxRight;
	}

	public void setMaxRight(int maxRight) {
		this.maxRight = maxRight;
	}

	public int getMinTop() {
		return minTop;
	}

	public void setMinTop(int minTop) {
		this.minTop = minTop;
	}

	public int getMaxBottom() {
		return maxBottom;
	}

	public void setMaxBottom(int maxBottom) {
		this.maxBottom = maxBottom;
	}
}
