// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served on Maven Central): lets a fling
// that runs past the start or end of the refreshable view show the loading layout briefly (over-scroll).
package com.handmark.pulltorefresh.library;

import android.view.View;

public final class OverscrollHelper {

    static final float DEFAULT_OVERSCROLL_SCALE = 1f;

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            int scrollRange, boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, scrollRange, 0, DEFAULT_OVERSCROLL_SCALE, isTouchEvent);
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        final int deltaValue = deltaY, scrollValue = scrollY, currentScrollValue = view.getScrollY();
        // Only a fling (not the finger) over-scrolls, and never while refreshing.
        if (!view.overScrollEnabled || isTouchEvent || view.isRefreshing()) {
            return;
        }
        final PullToRefreshBase.Mode mode = view.getMode();
        if (!mode.permitsPullToRefresh()) {
            return;
        }
        final int newScrollValue = deltaValue + scrollValue;
        if (newScrollValue < -fuzzyThreshold) {
            if (mode.showHeaderLoadingLayout()) {
                if (currentScrollValue == 0) {
                    view.setState(PullToRefreshBase.State.OVERSCROLLING);
                }
                view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue)));
            }
        } else if (newScrollValue > scrollRange + fuzzyThreshold) {
            if (mode.showFooterLoadingLayout()) {
                if (currentScrollValue == 0) {
                    view.setState(PullToRefreshBase.State.OVERSCROLLING);
                }
                view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue - scrollRange)));
            }
        } else if (Math.abs(newScrollValue) <= fuzzyThreshold
                || Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {
            // Back inside the content: the over-scroll ends.
            if (view.getState() == PullToRefreshBase.State.OVERSCROLLING) {
                view.setState(PullToRefreshBase.State.RESET);
            }
        }
    }
}
