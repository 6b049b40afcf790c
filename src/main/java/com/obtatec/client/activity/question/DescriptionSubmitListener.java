/*
 * Validates the description and, when acceptable, returns it to the caller under the extra
 * "content" with RESULT_OK before finishing the activity.
 */
package com.obtatec.client.activity.question;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.image.KeyboardUtil;

class DescriptionSubmitListener implements View.OnClickListener {

	final AddDescriptionActivity mActivity;

	DescriptionSubmitListener(AddDescriptionActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log("AddDescriptionActivity", LogUtil.getThreadName());
		String content = mActivity.descriptionEdit.getText().toString();
		// Accepted length is 10 to 500 characters, untrimmed, and a text of exactly a newline is
		// rejected. Example: 9 characters shows the notice dialog, 501 shows the warning dialog.
		if (!TextUtils.isEmpty(content) && !content.equals("\n") && content.length() >= 10) {
			if (content.length() > 500) {
				DialogFactory.buildWarningDialog(mActivity).show();
			} else {
				KeyboardUtil.hideKeyboard(mActivity, mActivity.descriptionEdit);
				Intent data = new Intent();
				// The text is read again from the field rather than reusing content.
				data.putExtra("content", mActivity.descriptionEdit.getText().toString());
				mActivity.setResult(mActivity.RESULT_OK, data);
				CommonUtils.finishActivity(mActivity);
			}
		} else {
			DialogFactory.buildNoticeDialog(mActivity).show();
		}
	}
}
