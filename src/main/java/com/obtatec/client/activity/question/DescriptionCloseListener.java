/*
 * Closes the description editor without returning a result: it logs, hides the soft keyboard from
 * the description field, then finishes the activity.
 */
package com.obtatec.client.activity.question;

import android.view.View;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.image.KeyboardUtil;

class DescriptionCloseListener implements View.OnClickListener {

	final AddDescriptionActivity mActivity;

	DescriptionCloseListener(AddDescriptionActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log("AddDescriptionActivity", LogUtil.getThreadName());
		KeyboardUtil.hideKeyboard(mActivity, mActivity.descriptionEdit);
		// No setResult call is made here, unlike the submit path.
		CommonUtils.finishActivity(mActivity);
	}
}
