/*
 * Title-bar callback that logs the click and forwards it to the question list's onTitleClick
 * handler.
 */
package com.obtatec.client.activity.question;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.ClickCallback;

class QuestionListBackListener implements ClickCallback {

	final QuestionListActivity mActivity;

	QuestionListBackListener(QuestionListActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick() {
		LogUtil.log("QuestionListActivity", LogUtil.getThreadName());
		mActivity.onTitleClick();
	}

}
