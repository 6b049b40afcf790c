/*
 * Reacts to taps on the search-history list: the trailing clear row opens a confirmation dialog,
 * and any other row copies its keyword into the search box and runs a search.
 */
package com.obtatec.client.activity.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.DialogFactory;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final SearchQuestion mActivity;

	HistoryItemClickListener(SearchQuestion activity) {
		mActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 10 matches HistoryAdapter's ten-entry cap, where the clear row sits when
		// history is longer than ten.
		if (position == mActivity.mHistoryItems.length || position == 10) {
			clearHistory();
		} else {
			String keyword = (String) mActivity.mHistoryAdapter.getItem(position);
			if (!TextUtils.isEmpty(keyword)) {
				mActivity.mSearchEditText.setText(keyword);
				mActivity.submitSearch();
			}
		}
	}

	public void clearHistory() {
		DialogFactory.buildDialogWithResId(mActivity, new ClearHistoryClickListener(this),
				R.string.txt_confirm_to_clear_history).show();
	}

}
