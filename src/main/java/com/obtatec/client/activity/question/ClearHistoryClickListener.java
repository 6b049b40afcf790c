/*
 * Handles confirmation of clearing search history: it empties the stored history string and asks
 * the search screen to reload its list.
 */
package com.obtatec.client.activity.question;

import android.view.View;

import com.obtatec.client.business.prefs.PrefsHelper;

class ClearHistoryClickListener implements View.OnClickListener {

	final HistoryItemClickListener mParent;

	ClearHistoryClickListener(HistoryItemClickListener parent) {
		mParent = parent;
	}

	@Override
	public void onClick(View v) {
		// The key must match SEARCH_HISTORY_KEY in SearchQuestion, which reads this same literal.
		PrefsHelper.putStringPref(mParent.mActivity, "question_search_history", "");
		mParent.mActivity.loadHistory();
	}

}
