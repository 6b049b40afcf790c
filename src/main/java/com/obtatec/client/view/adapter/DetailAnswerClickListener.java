package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.question.QuestionDetailActivity;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

class DetailAnswerClickListener implements View.OnClickListener {
	final QuestionDetailAdapter adapter;
	final JSONObject item;
	final int position;

	DetailAnswerClickListener(QuestionDetailAdapter adapter,
			int position,
			JSONObject item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log("QuestionDetailListAdapter", LogUtil.getThreadName());
		// adapter.mContext must be a BaseFragmentActivity, and a QuestionDetailActivity for the
		// calls below, or the casts throw ClassCastException.
		if (!((BaseFragmentActivity) adapter.mContext).isFastDoubleClick()) {
			// Row 0 passes a null answer id and an empty nickname; position 3 passes the item's
			// "id" and "a_author_nickname", and optString gives "" for a missing key.
			if (position == 0) {
				((QuestionDetailActivity) adapter.mContext)
						.showAnswerInput(adapter.questionId, null, "");
			} else {
				((QuestionDetailActivity) adapter.mContext)
						.showAnswerInput(adapter.questionId,
								item.optString("id"),
								item.optString("a_author_nickname"));
				StatService.onEvent(adapter.mContext, "q_answer_click", "q_answer_click");
			}
		}
				
	}


}
