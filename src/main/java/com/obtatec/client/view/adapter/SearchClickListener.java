/*
 * Handles a tap by logging the current thread name, calling QuestionListAdapter2.openSearch with
 * the adapter's context, and then recording a q_search event through Baidu StatService.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.util.LogUtil;

class SearchClickListener implements View.OnClickListener {
	final QuestionListAdapter2 adapter;
	SearchClickListener(QuestionListAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		LogUtil.log("QuestionListAdapter", LogUtil.getThreadName());
		QuestionListAdapter2.openSearch(adapter.mContext);
		StatService.onEvent(adapter.mContext,
				"q_search", "q_search");
	}
}
