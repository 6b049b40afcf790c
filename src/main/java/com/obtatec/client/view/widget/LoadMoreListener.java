/*
 * Callbacks for a list footer that loads more on pull-up and shows its states.
 */
package com.obtatec.client.view.widget;

public interface LoadMoreListener {
	public void pullUpToRefresh();
	public void showNoMoreTextview();
	public void hideNoMoreTextview();
	public void showFailTextView();
	public void hideFootview();
}
