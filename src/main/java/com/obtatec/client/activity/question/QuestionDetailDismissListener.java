/*
 * When a dialog on the question detail screen is dismissed, it logs and lets the activity refresh
 * its comments progress display.
 */
package com.obtatec.client.activity.question;

import android.content.DialogInterface;

import com.obtatec.client.business.util.LogUtil;

class QuestionDetailDismissListener implements DialogInterface.OnDismissListener {

	final QuestionDetailActivity mActivity;

	QuestionDetailDismissListener(QuestionDetailActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		LogUtil.log("QuestionDetailActivity", LogUtil.getThreadName());
		mActivity.refreshCommentsProgress();
	}

}
