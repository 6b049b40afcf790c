package com.obtatec.client.activity.question;

import com.obtatec.client.business.util.LogUtil2;
import com.obtatec.client.view.shoppingmall.ClickCallback;

/**
 * Forwards the title bar's simple click to the activity's onTitleClick.
 */
class QuestionListBackListener implements ClickCallback {

	final QuestionListActivity mActivity;

	QuestionListBackListener(QuestionListActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick() {
		LogUtil2.log("QuestionListActivity", LogUtil2.getThreadName());
		mActivity.onTitleClick();
	}

}
