/*
 * Enables the search button only while the search box holds text, and keeps the cursor at the end
 * of the text after each edit.
 */
package com.obtatec.client.activity.question;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final SearchQuestion mActivity;
	private CharSequence mLastText;

	SearchTextWatcher(SearchQuestion activity) {
		mActivity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text seen in onTextChanged is kept for afterTextChanged, which runs next for the
		// same edit.
		mLastText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mLastText.length() == 0) {
			mActivity.mSearchButton.setEnabled(false);
		} else {
			mActivity.mSearchButton.setEnabled(true);
		}
		Selection.setSelection((Spannable) mLastText, mLastText.length());
	}

}
