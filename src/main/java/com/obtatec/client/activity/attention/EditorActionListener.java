/*
 * Runs the activity's search when the keyboard's search action fires and toasts when no results
 * remain; it returns true for every action, so each one counts as handled here.
 */
package com.obtatec.client.activity.attention;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;

class EditorActionListener implements TextView.OnEditorActionListener {

	final AddAttentionActivity activity;

	 EditorActionListener(AddAttentionActivity addAttentionActivity) {
		activity = addAttentionActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.performSearch();
			if (activity.resultAdapter.getCount() == 0) {
				Toast.makeText(activity,R.string.no_match_attention, Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}
}
