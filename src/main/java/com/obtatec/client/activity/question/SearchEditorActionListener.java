/*
 * Starts a search when the keyboard's search action fires; it returns true for every action, so
 * the editor treats all actions as handled.
 */
package com.obtatec.client.activity.question;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchQuestion mActivity;

	SearchEditorActionListener(SearchQuestion activity) {
		mActivity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			mActivity.submitSearch();
		}
		return true;
	}

}
