/*
 * Produces a value eased from a start to an end over a duration, sampled on demand from the wall
 * clock. start() records the time and the interpolator's outputs at 0 and 1. getValue() maps
 * elapsed time through the interpolator and rescales it into the value range, and getDelta()
 * reports the change since its previous call. Once finished, getValue returns the end value.
 */
package com.obtatec.client.view.widget;

import android.view.animation.Interpolator;

public class EasedValueAnimator {

	private static final float ZERO_VALUE = 0.0f;
	private static final float ONE_VALUE = 1.0f;

	private static final float SETTLE_THRESHOLD = 0.95f;
	private float startProgress;
	private float startValue;
	private float endValue;
	private float duration;
	private float lastValue;
	private Interpolator mInterpolator = null;
	private float endProgress;
	private long mStartTime;
	private boolean finished;
	private ScaleListener listener;

	public EasedValueAnimator(Interpolator interpolator) {
		this(interpolator, null);
	}
	
	public EasedValueAnimator(Interpolator interpolator, ScaleListener listener){
		mInterpolator = interpolator;
		this.finished = true;
		this.listener = listener;
	}

	/**
	 * dur is in milliseconds, since it is compared with a difference of currentTimeMillis values.
	 */
	public void start(float startVal, float endVal, float dur) {
		mStartTime = System.currentTimeMillis();
		startValue = startVal;
		endValue = endVal;
		duration = dur;

		lastValue = startValue;
		startProgress = mInterpolator.getInterpolation(ZERO_VALUE);
		endProgress = mInterpolator.getInterpolation(ONE_VALUE);
		finished = false;
	}

	public float getValue() {
		if (finished) {
			return endValue;
		}
		// Math.abs keeps elapsed time non-negative even if the clock is set back.
		final long passTime = Math.abs(System.currentTimeMillis() - mStartTime);

		if (isComplete(passTime, duration)) {
			// animation complete
			this.finished = true;
			if(listener != null){
				listener.onScale(this.endValue);
			}
			return this.endValue;
		}

		final float timePercent = ZERO_VALUE + (ONE_VALUE) * (passTime / duration);
		final float interpolatedPercent = mInterpolator.getInterpolation(timePercent);
		// Rescales by the interpolator's outputs at 0 and 1 so the result runs from startValue to
		// endValue; e.g. start 0, end 100, interpolated 0.5 with progress 0..1 gives 50.
		float ret = startValue + (interpolatedPercent - startProgress) / (endProgress - startProgress) * (endValue - startValue);
		if (Math.abs(ret - endValue) < 0.05) {
			ret = endValue;
		}
		return ret;
	}
	
	public float getDelta(){
		if(finished){
			return 0.0f;
		}
		final float currentValue = getValue();
		final float ret = currentValue - lastValue;
		lastValue = currentValue;
		return ret;
	}

	/**
	 * Returns true if the animation is close enough to the end position.
	 */
	private boolean isComplete(final float passTime, final float duration) {
		// Past 95% of the duration counts as done, so the last 5% jumps to endValue, and a zero
		// duration finishes on the first sample without dividing.
		return duration == 0.0f || passTime / duration > SETTLE_THRESHOLD;
	}

	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * Reports lastValue, the value last seen by getDelta, rather than endValue.
	 */
	public void finish(){
		this.finished = true;
		if(listener != null){
			listener.onScale(lastValue);
		}
	}
	
	public void setEndValue(int value){
		endValue = value;
	}
}
