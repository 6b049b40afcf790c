/*
 * Gets a ScrollView with its new and previous scroll offsets.
 */
package com.obtatec.client.view.widget;

import android.widget.ScrollView;

public interface ScrollListener {
    void onScrollChanged(ScrollView observableScrollView, int left, int top, int oldLeft, int oldTop);
}
