/*
 * Removes a tag from the question form when its close image is tapped, dropping the view from the
 * container and its entry from the tag map.
 */
package com.obtatec.client.activity.question;

import android.view.View;
import android.widget.ImageView;

import com.obtatec.client.business.util.LogUtil;

class TagRemoveListener implements View.OnClickListener {

	final AskQuestionActivity mActivity;
	final ImageView mImageView;

	TagRemoveListener(AskQuestionActivity activity, ImageView imageView) {
		mActivity = activity;
		mImageView = imageView;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log("AskQuestionActivity", LogUtil.getThreadName());
		// The image's tag must be a ViewStringPair pairing the tag view with its map key.
		ViewStringPair viewId = (ViewStringPair) mImageView.getTag();
		mActivity.tagContainer.removeView(viewId.getView());
		mActivity.tagMap.remove(viewId.getTag());
		if (mActivity.tagContainer.getChildCount() < 5) {
			mActivity.addTagButton.setVisibility(View.VISIBLE);
		}
	}
}
