package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;

/**
 * Search entry on the first question row: opens the question search. Rapid repeat taps are ignored.
 */
class DetailSearchEntryClickListener implements View.OnClickListener {
	final QuestionListAdapter2 adapter;

	DetailSearchEntryClickListener(QuestionListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		LogUtil.log("QuestionListAdapter", LogUtil.getThreadName());
		if (!((BaseFragmentActivity) adapter.mContext).isFastDoubleClick()) {
			QuestionListAdapter2.openSearch(adapter.mContext);
		}
	}
}
