// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served on Maven Central): the base view
// that wraps a refreshable view (list, grid, scroll view, web view) between a header and a footer loading layout,
// follows pull gestures and calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.obtatec.client.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED(0), PULL_FROM_START(1), PULL_FROM_END(2), BOTH(3), MANUAL_REFRESH_ONLY(4);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        public boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /** The wrapped refreshable view. */
    public T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode;
    private State state = State.RESET;
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshingEnabled = false;
    private boolean layoutVisibilityChangesEnabled = true;
    boolean overScrollEnabled = true;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private final int touchSlop;
    private boolean isBeingDragged;
    private float lastMotionY, initialMotionY, initialMotionX;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            mode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
        }
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        if (a.hasValue(R.styleable.PullToRefresh_ptrOverScroll)) {
            overScrollEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrOverScroll, true);
        }
        if (a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
            scrollingWhileRefreshingEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
        }
        handleStyledAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    /** Creates the refreshable view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The pull direction. */
    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the refreshable view is at its start, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** Reads the subclass's own styled attributes. */
    protected void handleStyledAttributes(TypedArray typedArray) {
    }

    /** Creates a loading layout for one end. */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout layout = new LoadingLayout(context, mode);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    /** Creates a proxy over the loading layouts shown by the current mode. */
    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return createLoadingLayoutProxy(true, true);
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean isShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setMode(Mode newMode) {
        if (newMode != mode) {
            mode = newMode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allow) {
        scrollingWhileRefreshingEnabled = allow;
    }

    protected final void disableLoadingLayoutVisibilityChanges() {
        layoutVisibilityChangesEnabled = false;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getFooterSize() {
        return footerLayout.getContentSize();
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final int getHeaderSize() {
        return headerLayout.getContentSize();
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    /** Scrolls this view so that |value| pixels of a loading layout show (negative: header). */
    protected final void setHeaderScroll(int value) {
        int max = Math.max(getHeight(), Math.max(getHeaderSize(), getFooterSize()) * 3);
        value = Math.min(max, Math.max(-max, value));
        if (layoutVisibilityChangesEnabled) {
            headerLayout.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
            footerLayout.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        scrollTo(0, value);
    }

    /** Animates the header scroll to the given value. */
    protected final void smoothScrollTo(int value) {
        smoothScrollTo(value, null);
    }

    private void smoothScrollTo(int value, final Runnable after) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        int from = getScrollY();
        if (from == value) {
            if (after != null) {
                after.run();
            }
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(from, value);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        if (after != null) {
            scrollAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(android.animation.Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (!cancelled) {
                        after.run();
                    }
                }
            });
        }
        scrollAnimator.start();
    }

    final void setState(State newState, boolean... params) {
        state = newState;
        switch (state) {
        case RESET:
            onReset();
            break;
        case PULL_TO_REFRESH:
            (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
            break;
        case RELEASE_TO_REFRESH:
            (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
            break;
        case REFRESHING:
        case MANUAL_REFRESHING:
            onRefreshing(params.length > 0 ? params[0] : true);
            break;
        default:
            break;
        }
    }

    /** Shows the refreshing state and calls the listener (after scrolling the loading layout into view). */
    protected void onRefreshing(boolean doScroll) {
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            if (showViewWhileRefreshing) {
                Runnable callListener = new Runnable() {
                    @Override
                    public void run() {
                        callRefreshListener();
                    }
                };
                if (currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY) {
                    smoothScrollTo(getFooterSize(), callListener);
                } else {
                    smoothScrollTo(-getHeaderSize(), callListener);
                }
            } else {
                smoothScrollTo(0);
            }
        } else {
            callRefreshListener();
        }
    }

    /** Back to the idle state. */
    protected void onReset() {
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void updateUIForMode() {
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
        currentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
    }

    /** Hides the loading layouts outside the visible area by negative padding. */
    private void refreshLoadingViewsSize() {
        int top = mode.showHeaderLoadingLayout() ? -getHeaderSize() : 0;
        int bottom = mode.showFooterLoadingLayout() ? -getFooterSize() : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            lp.weight = 0;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children given in XML go into the refreshable view when it is a ViewGroup.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    private boolean isReadyForPull() {
        switch (mode) {
        case PULL_FROM_START:
            return isReadyForPullStart();
        case PULL_FROM_END:
            return isReadyForPullEnd();
        case BOTH:
            return isReadyForPullEnd() || isReadyForPullStart();
        default:
            return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
        case MotionEvent.ACTION_MOVE:
            if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                return true;
            }
            if (isReadyForPull()) {
                final float y = event.getY(), x = event.getX();
                final float diff = y - lastMotionY;
                final float absDiff = Math.abs(diff);
                if (absDiff > touchSlop && absDiff > Math.abs(x - initialMotionX)) {
                    if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                        lastMotionY = y;
                        isBeingDragged = true;
                        if (mode == Mode.BOTH) {
                            currentMode = Mode.PULL_FROM_START;
                        }
                    } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                        lastMotionY = y;
                        isBeingDragged = true;
                        if (mode == Mode.BOTH) {
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
            }
            break;
        case MotionEvent.ACTION_DOWN:
            if (isReadyForPull()) {
                lastMotionY = initialMotionY = event.getY();
                initialMotionX = event.getX();
                isBeingDragged = false;
            }
            break;
        default:
            break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (isBeingDragged) {
                lastMotionY = event.getY();
                pullEvent();
                return true;
            }
            break;
        case MotionEvent.ACTION_DOWN:
            if (isReadyForPull()) {
                lastMotionY = initialMotionY = event.getY();
                initialMotionX = event.getX();
                return true;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (isBeingDragged) {
                isBeingDragged = false;
                if (state == State.RELEASE_TO_REFRESH
                        && (onRefreshListener != null || onRefreshListener2 != null)) {
                    setState(State.REFRESHING, true);
                    return true;
                }
                if (isRefreshing()) {
                    smoothScrollTo(0);
                    return true;
                }
                setState(State.RESET);
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = getFooterSize();
        } else {
            newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = getHeaderSize();
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
