/*
 * Two-thumb range bar on a 0 to 24 scale, with its values kept through PushUtils under start_time,
 * end_time and their _change keys. onMeasure takes the full given width, computes the pixel travel
 * and one-step size, and places both thumbs from the stored values. onDraw paints the bar, the
 * selected range, both thumbs and the labels, then reports the current pair of values to the
 * listener. A touch picks a thumb on down and moves it on move, keeping the thumbs at least
 * thumbStep apart; drag start and end callbacks bracket the gesture.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.image.KeyboardUtil;

import java.math.BigDecimal;

@SuppressLint("ResourceAsColor")
public class CustomSeekBar extends View {
	/**
	 * Zones returned by hitTestZone; only the two thumb zones move anything in onTouchEvent.
	 */
	private static final int HIT_LOW_THUMB = 1;
	private static final int HIT_HIGH_THUMB = 2;
	private static final int HIT_LOW_RANGE = 3;
	private static final int HIT_HIGH_RANGE = 4;
	private static final int HIT_NONE = 5;
	private static final int HIT_BAR = 0;
	private static final String TAG = "SeekBarPressure";
	private Drawable barBackground;
	private Drawable barSelected;
	private Drawable thumbLow;
	private Drawable thumbHigh;

	private final static int[] EMPTY_STATE = {};
	private final static int[] PRESSED_STATE = { android.R.attr.state_pressed, android.R.attr.state_window_focused };

	/**
	 * Thumb centre x positions in pixels; the scale value is (offset - thumbWidth / 2) × 24 /
	 * distance.
	 */
	private double offsetLow = 0;
	private double offsetHigh = 0;
	/**
	 * Scale values used by onMeasure and the setters; onDraw works out its own from the offsets.
	 */
	private double progressLow = 0;
	private double progressHigh = 24;
	private int barHeight;
	private int barWidth;
	/**
	 * Pixel travel of a thumb centre, equal to width - thumbWidth; it stays 0 until onMeasure
	 * runs.
	 */
	private int distance = 0;
	/**
	 * Top y of the thumbs; value labels are drawn above them at y 40.
	 */
	private int barTop = 60;
	private int pressedThumb = 0;
	private int width;
	private int thumbHeight;
	private int thumbWidth;
	/**
	 * Set by the progress setters so onDraw does not report programmatic changes; cleared on the
	 * next touch-down when a listener is set.
	 */
	private boolean ignoreCallback = false;
	private SeekBarDragListener rangeListener;
	/**
	 * Pixel size of one scale unit, rounded to a tenth; also the minimum gap kept between the
	 * thumbs.
	 */
	private double thumbStep;

	public CustomSeekBar(Context context) {
		this(context, null);
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Resources r = getResources();
		barBackground = r.getDrawable(R.drawable.gn_seekbar_in_psd);
		barSelected = r.getDrawable(R.drawable.gn_seekbar_selected_psd);
		thumbLow = r.getDrawable(R.drawable.gn_seekbar_series_icon_bg);
		thumbHigh = r.getDrawable(R.drawable.gn_seekbar_series_icon_bg);
		thumbLow.setState(EMPTY_STATE);
		thumbHigh.setState(EMPTY_STATE);
		barWidth = barBackground.getIntrinsicWidth();
		barHeight = barBackground.getIntrinsicHeight();
		LogUtil.log(TAG, "mScollBarWidth--" + barWidth);
		thumbWidth = thumbLow.getIntrinsicWidth();
		thumbHeight = thumbLow.getIntrinsicHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size from the spec is used whatever its mode.
		width = measureWidth(widthMeasureSpec);
		barWidth = width;
		LogUtil.log(TAG, "mScollBarWidth---->" + barWidth);
		offsetHigh = width - thumbWidth / 2;
		offsetLow = thumbWidth / 2;

		distance = width - thumbWidth;
		// aa is the low thumb's scale value at its leftmost offset, which is 0, so bb becomes the
		// pixel width of one unit. For example, width 520 and thumb 40 give distance 480 and bb =
		// 40.0 - 20.0 = 20.0.
		double aa = (offsetLow - thumbWidth / 2) * 24 / distance;
		double bb = roundToTenth(distance * (roundToTenth(aa) + 1) / 24 + thumbWidth / 2)
				- roundToTenth(distance * roundToTenth(aa) / 24 + thumbWidth / 2);
		thumbStep = bb;
		LogUtil.log(TAG, "mDistance---->" + distance);
		// When start_time is 0 and end_time is 25, end_time_change is reset to 7 and the high
		// thumb is placed at progressHigh × 7 / 24 of the travel. With progressHigh 24 and
		// distance 480 that gives 140 + 20 = 160.
		if (PushUtils.getNoDisturbTime(getContext(), "start_time", 0) == 0
				&& PushUtils.getNoDisturbTime(getContext(), "end_time", 7) == 25) {
			PushUtils.saveNoDisturbTime(getContext(), "end_time_change", 7);
			offsetLow = roundToTenth((progressLow / 24) * distance) + thumbWidth / 2;
			offsetHigh = roundToTenth(progressHigh / 24 * distance * PushUtils.getNoDisturbTime(getContext(),
					"end_time_change", 7)
					/ 24)
					+ thumbWidth / 2;
		} else {
			// Otherwise both thumbs come from the saved _change values. distance * startChange /
			// 24 uses integer arithmetic: 480 × 5 / 24 = 100, plus 20 gives 120.
			int startChange = PushUtils.getNoDisturbTime(getContext(), "start_time_change", 0);
			int endChange = PushUtils.getNoDisturbTime(getContext(), "end_time_change", 7);
			offsetLow = roundToTenth(distance * startChange / 24 + thumbWidth / 2);
			// Except at the far end, the high thumb is offset by three quarters of the thumb width
			// instead of a half.
			if (endChange != 24) {
				offsetHigh = roundToTenth(distance * endChange / 24 + thumbWidth * 3 / 4);
			} else {
				offsetHigh = roundToTenth(distance * endChange / 24 + thumbWidth / 2);
			}
		}
		LogUtil.log(TAG, "mOffsetHigh-->" + offsetHigh);
		// The height leaves barTop above the thumbs and 2 px below them.
		setMeasuredDimension(width, barTop + thumbHeight + 2);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	private int measureWidth(int width) {
		int mode = View.MeasureSpec.getMode(width);
		int size = View.MeasureSpec.getSize(width);
		return size;
	}

	private int measureExactSize(int height) {
		int defaultSize = 100;
		int mode = View.MeasureSpec.getMode(height);
		int size = View.MeasureSpec.getSize(height);
		if (mode == View.MeasureSpec.AT_MOST) {

		} else if (mode == View.MeasureSpec.EXACTLY) {
			return size;
		}

		return defaultSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int fontSize = KeyboardUtil.dip2px(getContext(), 14);
		Paint textPaint = new Paint();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(getResources().getColor(R.color.gn_seekbar_text_color));
		textPaint.setTextSize(fontSize);
		// The track is centred vertically on the thumbs and runs from the first to the last
		// thumb-centre position.
		int top = barTop + thumbHeight / 2 - barHeight / 2;
		int bottom = top + barHeight;
		int right = barWidth - thumbWidth / 2;
		LogUtil.log("onDraw---", "aaa-->" + top + "    bbb-->" + bottom);
		barBackground.setBounds((thumbWidth / 2), top, right, bottom);
		barBackground.draw(canvas);
		// The selected part runs between the two thumb centres.
		barSelected.setBounds((int) offsetLow, top, (int) offsetHigh, bottom);
		barSelected.draw(canvas);
		thumbLow.setBounds((int) (offsetLow - thumbWidth / 2), barTop, (int) (offsetLow + thumbWidth / 2), barTop
				+ thumbHeight);
		thumbLow.draw(canvas);
		thumbHigh.setBounds((int) (offsetHigh - thumbWidth / 2), barTop, (int) (offsetHigh + thumbWidth / 2), barTop
				+ thumbHeight);
		thumbHigh.draw(canvas);
		// Values are recomputed from the pixel offsets: offsetLow 120 with thumb 40 and distance
		// 480 gives 100 × 24 / 480 = 5.0.
		double progressLow = roundToTenth(((offsetLow - thumbWidth / 2) * 24 / distance));
		double progressHigh = roundToTenth(((offsetHigh - thumbWidth / 2) * 24 / distance));
		LogUtil.log(TAG, "onDraw-->mOffsetLow: " + offsetLow + "  mOffsetHigh: " + offsetHigh + "  progressLow: "
				+ progressLow + "  progressHigh: " + progressHigh + "   mDistance:" + distance);
		// Labels are truncated to ints and drawn centred over each thumb at y 40.
		canvas.drawText((int) progressLow + "", (int) offsetLow, 40, textPaint);
		canvas.drawText((int) progressHigh + "", (int) offsetHigh, 40, textPaint);
		Paint zeroPain = new Paint();
		zeroPain.setTextAlign(Paint.Align.CENTER);
		zeroPain.setTextSize(fontSize);
		zeroPain.setColor(getResources().getColor(R.color.gion_start_clock));
		// The end labels 0 and 24 are drawn in their own colour only when no thumb already shows
		// that value.
		if (progressLow != 0) {
			canvas.drawText("0", (float) roundToTenth(distance * 0 / 24 + thumbWidth / 2), 40, zeroPain);
		}
		if (progressHigh != 24) {
			canvas.drawText("24", (float) roundToTenth(distance * 24 / 24 + thumbWidth / 2), 40, zeroPain);
		}
		// Reports on every draw, including each redraw during a drag, unless the last change came
		// from a setter.
		if (rangeListener != null && !ignoreCallback) {
			rangeListener.onProgressChanged(this, progressLow, progressHigh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (rangeListener != null) {
				rangeListener.onDragStart();
				ignoreCallback = false;
			}
			// The zone hit on touch-down decides which offset later moves change; any zone other
			// than a thumb leaves both thumbs still.
			pressedThumb = hitTestZone(event);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (pressedThumb == HIT_LOW_THUMB) {
				// The low thumb is clamped to the left end. Near the right end it is pinned one
				// step before the end, with the high thumb at the end.
				if (event.getX() < 0 || event.getX() <= thumbWidth / 2) {
					offsetLow = thumbWidth / 2;
				} else if (event.getX() >= (barWidth - thumbWidth / 2 - thumbStep)) {
					offsetLow = thumbWidth / 2 + distance - thumbStep;
					offsetHigh = thumbWidth / 2 + distance;
				} else {
					// Touch x is truncated to an int; if the thumbs end up within one step, the
					// high thumb is pushed one step ahead.
					offsetLow = roundToTenth((int) event.getX());
					if (offsetHigh - offsetLow <= thumbStep) {
						if (offsetLow <= thumbWidth / 2 + distance) {
							offsetHigh = offsetLow + thumbStep;
						} else {
							offsetHigh = thumbWidth / 2 + distance;
						}
					}
				}
			} else if (pressedThumb == HIT_HIGH_THUMB) {
				// The high thumb cannot go below one step past the left end; there the low thumb
				// is reset to the left end.
				if (event.getX() < thumbWidth / 2 + thumbStep) {
					offsetHigh = thumbWidth / 2 + thumbStep;
					offsetLow = thumbWidth / 2;
				} else {
					if (event.getX() > barWidth - thumbWidth / 2) {
						offsetHigh = thumbWidth / 2 + distance;
					} else {
						// If the thumbs end up within one step, the low thumb is pushed down to
						// keep one step between them.
						offsetHigh = roundToTenth((int) event.getX());
						if (offsetHigh - offsetLow <= thumbStep) {
							if (offsetHigh >= thumbWidth / 2) {
								offsetLow = offsetHigh - thumbStep;
							} else {
								offsetLow = thumbWidth / 2;
							}
						}
					}
				}
			}
			// The redraw runs onDraw, which reports the new values to the listener.
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			thumbLow.setState(EMPTY_STATE);
			thumbHigh.setState(EMPTY_STATE);
			if (rangeListener != null) {
				rangeListener.onDragEnd();
			}
		}
		// Always consumes the event, so the move and up events of the sequence follow.
		return true;
	}

	/**
	 * Checks, in order: low thumb, high thumb, the part of the bar nearer the low thumb, the part
	 * nearer the high thumb, the rest of the bar, then none. Every zone except none requires y
	 * within the thumb row. With thumbs at 120 and 320 and thumb width 40, x 200 is left of the
	 * midpoint 220, giving HIT_LOW_RANGE.
	 */
	public int hitTestZone(MotionEvent event) {
		int top = barTop;
		int bottom = barTop + thumbHeight;
		return event.getY() >= top && event.getY() <= bottom && event.getX() >= (offsetLow - thumbWidth / 2)
				&& event.getX() <= (offsetLow + thumbWidth / 2) ? HIT_LOW_THUMB : event.getY() >= top
				&& event.getY() <= bottom && event.getX() >= (offsetHigh - thumbWidth / 2)
				&& event.getX() <= (offsetHigh + thumbWidth / 2) ? HIT_HIGH_THUMB : event.getY() >= top
				&& event.getY() <= bottom
				&& (event.getX() >= 0 && event.getX() < (offsetLow - thumbWidth / 2 )
						|| event.getX() > (offsetLow + thumbWidth / 2)
						&& event.getX() <= (((offsetHigh + offsetLow) / 2))) ? HIT_LOW_RANGE
				: event.getY() >= top
						&& event.getY() <= bottom
						&& (event.getX() > (((offsetHigh + offsetLow) / 2)) && event.getX() < (offsetHigh - thumbWidth / 2) || event
								.getX() > (offsetHigh + thumbWidth / 2)
								&& event.getX() <= barWidth) ? HIT_HIGH_RANGE : event.getX() >= 0
								&& event.getX() <= barWidth && event.getY() >= top && event.getY() <= bottom ? HIT_BAR
								: HIT_NONE;
	}

	private void refresh() {
		invalidate();
	}

	/**
	 * Places the low thumb using the current distance, so a call before measuring puts it at the
	 * left end; onMeasure sets both offsets again. Value 5 with distance 480 gives 100 + 20 = 120.
	 */
	public void setProgressLow(double progressLow) {
		this.progressLow = progressLow;
		offsetLow = roundToTenth(((progressLow / 24) * distance)) + thumbWidth / 2;
		// Suppresses listener reports in later draws until the next touch-down.
		ignoreCallback = true;
		refresh();
	}

	public void setProgressHigh(double progressHigh) {
		this.progressHigh = progressHigh;
		offsetHigh = roundToTenth(((progressHigh / 24) * distance)) + thumbWidth / 2;
		ignoreCallback = true;
		refresh();
	}

	public void setRangeListener(SeekBarDragListener rangeListener) {
		this.rangeListener = rangeListener;
	}

	/**
	 * Rounds half up to one decimal: 2.25 becomes 2.3. BigDecimal(double) keeps the exact binary
	 * value, so 0.15, stored slightly below 0.15, becomes 0.1.
	 */
	public static double roundToTenth(double d) {
		BigDecimal b = new BigDecimal(d);
		return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
