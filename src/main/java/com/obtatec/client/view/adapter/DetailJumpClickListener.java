package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

/**
 * Opens the detail screen for the question in the row's "jid". A missing key passes an empty id.
 */
class DetailJumpClickListener implements View.OnClickListener {
	final QuestionDetailAdapter adapter;
	final JSONObject item;

	DetailJumpClickListener(QuestionDetailAdapter adapter,
			JSONObject item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		LogUtil.log("QuestionDetailListAdapter",
				LogUtil.getThreadName());
		String id = item.optString("jid");
		QuestionDetailAdapter.openQuestionDetail(adapter.mContext, id);
	}

}
