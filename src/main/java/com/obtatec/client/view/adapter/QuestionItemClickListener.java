package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;

class QuestionItemClickListener implements View.OnClickListener {
	final QuestionListAdapter2 adapter;
	final String id;
	final int position;
	
	QuestionItemClickListener(QuestionListAdapter2 adapter, String id, int position) {
		this.adapter = adapter;
		this.id = id;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		LogUtil.log("QuestionListAdapter",
				LogUtil.getThreadName());
		if (!((BaseFragmentActivity) adapter.mContext).isFastDoubleClick()) {
			QuestionListAdapter2.openQuestionDetail(adapter.mContext, id);
			// An id of "57" at position 2 gives the labels "id_57" and "2".
			StatService.onEvent(adapter.mContext, "q_list_click", "id_" + id);
			StatService.onEvent(adapter.mContext, "q_list_click", Integer.toString(position));
		}
	}
}
