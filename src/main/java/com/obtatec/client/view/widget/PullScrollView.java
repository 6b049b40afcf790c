/*
 * ScrollView whose first child, together with a separately supplied header view, can be pulled
 * down past the top with a damped drag and springs back on release, optionally asking a
 * Refreshable to refresh. During normal scrolling, onScrollChanged moves the header up by the
 * scroll amount so it tracks the content, and tells a VisibilityListener whether the scroll is
 * beyond 96 dp. A gesture starts in onInterceptTouchEvent, which records the touch position and
 * header bounds; onTouchEvent passes moves to doActionMove, which picks a direction and shifts the
 * header and content, and ACTION_UP runs resetPosition. setHeaderView must be called before any
 * scroll or touch, because mHeader is dereferenced without a check.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;

/**
 * 可拉伸的ScrollView
 */
public class PullScrollView extends ScrollView {
	private int lastScrollY = -1;
	/**
	 * Fraction of finger travel applied to the pull: 0.25 while pulling down, 1.0 otherwise.
	 */
	private float dragRatio = 0.25f;
	/**
	 * Content bounds saved when a pull starts; an empty rect means no pull has moved the content
	 * since the last reset.
	 */
	private Rect contentRect = new Rect();
	/**
	 * While true, onTouchEvent reports the event as handled without passing it to ScrollView, so
	 * the view does not scroll during a pull.
	 */
	private boolean consumeTouch = false;
	private View contentView;
	/**
	 * Header bounds at the start of the gesture; the pull offset is added to these, and
	 * resetPosition lays the header back here.
	 */
	private int headerTopOrigin;
	private int headerBottomOrigin;
	private int headerTop, headerBottom;
	private float lastTouchY;
	private boolean isPulling = false;
	/**
	 * Set when the scroll reaches 0 while atTop is true. The next move at the top then rebases
	 * lastTouchY, so the pull is measured from that point. atTop is restored on ACTION_UP, which
	 * allows this once per gesture.
	 */
	private boolean isFirstPull = false;
	private boolean atTop = true;
	/**
	 * This is scaled by density / 3, like the pull offset cap, before it is compared with the
	 * header offset.
	 */
	private static final int MAX_OFFSET = 100;
	private View mHeader;
	private Context mContext;
	private Refreshable pullListener;
	/**
	 * Header bounds captured at an ACTION_DOWN while still 0; onScrollChanged positions the header
	 * relative to these.
	 */
	private int headerTopInit;
	private int headerBottomInit;
	/**
	 * 下拉幅度的三种状态，上拉，下拉和正常状态。
	 */
	private enum State {
		UP, DOWN, NORMAL
	}
	private State currentState = State.NORMAL;

	private VisibilityListener scrollListener;

	public PullScrollView(Context context) {
		super(context);
		init(context, null);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@SuppressLint("NewApi")
	private void init(Context context, AttributeSet attrs) {
		this.mContext = context;
		// The platform over-scroll effect is disabled; the pull effect is produced by laying out
		// views by hand.
		setOverScrollMode(OVER_SCROLL_NEVER);
		if (attrs != null) {
			// No PullScrollView attribute is read; the array is only obtained and recycled.
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.PullScrollView);
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
	}

	public void setHeaderView(View headview) {
		this.mHeader = headview;
	}

	public void setOnPullListener(Refreshable listener) {
		pullListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// With no child, contentView stays null and onTouchEvent skips the pull handling
			// entirely.
			contentView = getChildAt(0);
		}
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		
		if(scrollListener != null) {	
			if(y > CommonUtils.dip2px(mContext, 96)) {
				scrollListener.setHeaderVisible(true);
			}else {
				scrollListener.setHeaderVisible(false);
			}
		}	
		
		if (getScrollY() == 0 && atTop) {
			isFirstPull = true;
			atTop = false;
		}
		if (y < 0) {
			return;
		}
		if (y != lastScrollY) {
			if (isFirstPull) {
				headerTopOrigin = mHeader.getTop();
				headerBottomOrigin = mHeader.getBottom();
				headerTop = headerTopOrigin;
				headerBottom = headerBottomOrigin;
			}
			// Example: with headerTopInit 0, headerBottomInit 300 and y 50, the header is laid out
			// from -50 to 250, moving up exactly as far as the content scrolled.
			mHeader.layout(mHeader.getLeft(), headerTopInit - y,
					mHeader.getRight(), headerBottomInit - y);
			lastScrollY = y;
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			headerTopOrigin = mHeader.getTop();
			headerBottomOrigin = mHeader.getBottom();
			headerTop = headerTopOrigin;
			headerBottom = headerBottomOrigin;
			// Each value is captured only while it is still 0, so later downs keep the first
			// nonzero bounds.
			if (headerTopInit == 0) {
				headerTopInit = headerTopOrigin;
			}
			if (headerBottomInit == 0) {
				headerBottomInit = headerBottomOrigin;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null) {
			handleTouchEvent(ev);
		}

		return consumeTouch || super.onTouchEvent(ev);
	}

	private void handleTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// resetPosition runs only if this gesture actually moved the content.
			if (isPullingDown()) {
				resetPosition();
			}
			if (getScrollY() == 0) {
				currentState = State.NORMAL;
			}
			isPulling = false;
			consumeTouch = false;

			// Re-arms isFirstPull for the next time the scroll reaches 0.
			atTop = true;
			break;
		case MotionEvent.ACTION_MOVE:
			doActionMove(ev);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void doActionMove(MotionEvent ev) {
		if (getScrollY() == 0) {// 滚动回到顶部,重置MOVE记录起始值
			currentState = State.NORMAL;
			if (isFirstPull) {
				isFirstPull = false;
				lastTouchY = ev.getY();
			}
		}
		float deltaY = ev.getY() - lastTouchY;
		// The state is reset to NORMAL on every move at scroll 0, so the direction is chosen
		// afresh there. Once the view has scrolled away from 0, the first direction is kept even
		// if the finger reverses.
		if (deltaY < 0 && currentState == State.NORMAL) {
			currentState = State.UP;
		} else if (deltaY > 0 && currentState == State.NORMAL) {
			currentState = State.DOWN;
		}
		if (currentState == State.UP) {
			if (deltaY < 0) {
				deltaY = deltaY;
			} else {
				deltaY = 0;
			}
			isPulling = false;
			consumeTouch = false;
			dragRatio = 1.0f;
		} else if (currentState == State.DOWN) {
			dragRatio = 0.25f;
			// Pulling starts once the finger has travelled at least as far down as the view is
			// scrolled; at scroll 0, any downward move qualifies.
			if (getScrollY() <= deltaY) {
				consumeTouch = true;
				isPulling = true;
			}
			if (deltaY < 0) {
				deltaY = 0;
			} else {
				deltaY = deltaY;
			}
		} else {
			dragRatio = 1.0f;
		}
		if (isPulling) {
			if (contentRect.isEmpty()) {
				contentRect.set(contentView.getLeft(), contentView.getTop(),
						contentView.getRight(), contentView.getBottom());
			}
			float offset = deltaY * dragRatio;
			// Cap on the offset in px: density 3 gives 140 px, reached after 560 px of finger
			// travel at ratio 0.25. A move beyond the cap leaves the views where the last smaller
			// offset put them. Example: a 200 px drag gives offset 50, shifting the header and
			// content down 50 px.
			float maxWidth = mContext.getResources().getDisplayMetrics().density * 140 / 3;
			if (offset <= maxWidth) {
				headerTop = (int) (headerTopOrigin + offset);
				headerBottom = (int) (headerBottomOrigin + offset);
				int top = (int) (contentRect.top + offset);
				int bottom = (int) (contentRect.bottom + offset);
				contentView.layout(contentRect.left, top, contentRect.right,
						bottom);
				mHeader.layout(mHeader.getLeft(), headerTop,
						mHeader.getRight(), headerBottom);
			}

		}
	}

	private void resetPosition() {
		TranslateAnimation headerAnimation = new TranslateAnimation(0, 0,
				Math.abs(headerTopOrigin - headerTop), 0);
		headerAnimation.setDuration(200);
		mHeader.startAnimation(headerAnimation);
		mHeader.layout(mHeader.getLeft(), headerTopOrigin, mHeader.getRight(),
				headerBottomOrigin);
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				contentView.getTop(), contentRect.top);
		animation.setDuration(200);
		contentView.startAnimation(animation);
		contentView.layout(contentRect.left, contentRect.top,
				contentRect.right, contentRect.bottom);
		// Clearing the rect ends the pull, so isPullingDown stays false until the next pull saves
		// the bounds again.
		contentRect.setEmpty();
		// headerTop must exceed its origin by density * MAX_OFFSET / 3, scaled like the cap: 100
		// px at density 3, about 67 px at density 2. At density 3 it takes over 400 px of finger
		// travel.
		float minOffset = mContext.getResources().getDisplayMetrics().density * MAX_OFFSET / 3;
		if (headerTop > headerTopOrigin + minOffset && pullListener != null) {
			pullListener.refresh();
		}
	}

	private boolean isPullingDown() {
		return !contentRect.isEmpty() && isPulling;
	}
	
	public void setOnScrollListener(VisibilityListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
