package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

class DetailActionClickListener implements View.OnClickListener {
	final QuestionDetailAdapter adapter;
	final DetailViewHolder holder;
	final JSONObject item;

	DetailActionClickListener(QuestionDetailAdapter adapter,
			DetailViewHolder holder, JSONObject item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	public void onClick(View v) {
		
		LogUtil.log("QuestionDetailListAdapter", LogUtil.getThreadName());
		try {
			if (adapter.requestAction == null) {
				adapter.requestAction = new RequestAction();
			}
			// Clicks are turned off before the request is sent so a second tap cannot submit
			// twice; any exception along the way is logged and swallowed.
			holder.supportButton.setClickable(false);
			adapter.requestAction.submitAnswerSupport(
					adapter, null, item.optString("id"));
			adapter.refreshHolder(holder);
		} catch (Exception e) {
			LogUtil.loge("QuestionDetailListAdapter",
					LogUtil.getThreadName() + e);
			e.printStackTrace();
		}
	}
}
