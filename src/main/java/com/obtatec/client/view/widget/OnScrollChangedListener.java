/*
 * Callback that receives an ObservableScrollView's new and old scroll offsets.
 */
package com.obtatec.client.view.widget;

public interface OnScrollChangedListener {
	public void onScrollChanged(ObservableScrollView instance,
			int l, int t, int oldl, int oldt);
}
