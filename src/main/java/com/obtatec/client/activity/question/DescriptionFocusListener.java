/*
 * Moves the cursor to the end of the description text whenever the field gains focus, so typing
 * continues after existing content; losing focus only logs.
 */
package com.obtatec.client.activity.question;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class DescriptionFocusListener implements View.OnFocusChangeListener {

	final AddDescriptionActivity mActivity;

	DescriptionFocusListener(AddDescriptionActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		LogUtil.log("AddDescriptionActivity", LogUtil.getThreadName());
		if (hasFocus) {
			mActivity.descriptionEdit.setSelection(mActivity.descriptionEdit.getText().toString().length());
		}
	}
}
