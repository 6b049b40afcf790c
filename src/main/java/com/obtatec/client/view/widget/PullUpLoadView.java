package com.obtatec.client.view.widget;

/**
 * A page whose list loads more rows when the user scrolls to its end (see PageScrollListener).
 */
public interface PullUpLoadView {

    /** Loads the next page. */
    void pullUpToRefresh();

    /** Shows the "load failed" footer. */
    void showFailTextView();

    /** Shows the "loading" footer in place of "no more". */
    void hideNoMoreTextview();
}
