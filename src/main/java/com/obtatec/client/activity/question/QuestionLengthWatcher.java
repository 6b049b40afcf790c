/*
 * Watches the question field against a 50-character limit. Android calls beforeTextChanged,
 * onTextChanged and afterTextChanged in that order for each edit, so the length recorded first
 * lets the last step detect the moment the limit is crossed.
 */
package com.obtatec.client.activity.question;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

class QuestionLengthWatcher implements TextWatcher {

	final AskQuestionActivity mActivity;
	private int mBeforeLength;

	QuestionLengthWatcher(AskQuestionActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int afterLength = s.length();
		LogUtil.log("AskQuestionActivity", LogUtil.getThreadName() + "length = " + afterLength);
		// Example: 53 characters shows the limit view with an excess of 3; 50 or fewer hides it.
		if (afterLength > 50) {
			mActivity.limitView.setVisibility(View.VISIBLE);
			mActivity.limitView.setText(mActivity.getString(R.string.txt_limit_count, afterLength - 50));
		} else {
			mActivity.limitView.setVisibility(View.GONE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		mBeforeLength = s.length();
		LogUtil.log("AskQuestionActivity", LogUtil.getThreadName() + " length = " + mBeforeLength);
	}

	@Override
	public void afterTextChanged(Editable s) {
		LogUtil.log("AskQuestionActivity", LogUtil.getThreadName());
		String question = mActivity.questionEdit.getText().toString();
		// The toast appears only when crossing from 50 or fewer to over 50, not on each further
		// keystroke.
		if (!TextUtils.isEmpty(question) && question.length() > 50 && mBeforeLength <= 50) {
			CommonUtils.showToast(mActivity, R.string.txt_question_limit);
		}
	}

}
