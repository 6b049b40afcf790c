/*
 * Places the cursor at the end of the question text each time the question field gains focus;
 * losing focus does nothing beyond logging.
 */
package com.obtatec.client.activity.question;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class QuestionFocusListener implements View.OnFocusChangeListener {

	final AskQuestionActivity mActivity;

	QuestionFocusListener(AskQuestionActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		LogUtil.log("AskQuestionActivity", LogUtil.getThreadName());
		if (hasFocus) {
			mActivity.questionEdit.setSelection(mActivity.questionEdit.getText().toString().length());
		}
	}
}
