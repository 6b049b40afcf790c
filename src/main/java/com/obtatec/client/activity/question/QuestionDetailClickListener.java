/*
 * On click, marks the question detail screen as submitting and shows its comments progress bar; it
 * performs no request itself.
 */
package com.obtatec.client.activity.question;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class QuestionDetailClickListener implements View.OnClickListener {

	final QuestionDetailActivity mActivity;

	QuestionDetailClickListener(QuestionDetailActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log("QuestionDetailActivity", LogUtil.getThreadName());
		mActivity.submitting = true;
		mActivity.commentsProgressBar.setProgressVisible(true);
	}

}
