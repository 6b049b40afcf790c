/*
 * Passes each title-bar click on to the GNTitleBar first, then records a statistics event when the
 * left button was the one clicked.
 */
package com.obtatec.client.activity.question;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.GNTitleBar;

class QuestionListTitleClickListener implements View.OnClickListener {

	final GNTitleBar mTitleBar;
	final QuestionListActivity mActivity;

	QuestionListTitleClickListener(QuestionListActivity activity, GNTitleBar bar) {
		mActivity = activity;
		mTitleBar = bar;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log("QuestionListActivity", LogUtil.getThreadName());
		mTitleBar.onClick(v);
		switch (v.getId()) {
		// Falls through to default, which only breaks, so other ids record nothing.
		case R.id.leftBtn:
			StatService.onEvent(mActivity, "q_list_back", "top_back");
		default:
			break;
		}
	}

}
