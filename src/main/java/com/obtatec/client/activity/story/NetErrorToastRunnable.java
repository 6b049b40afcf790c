/*
 * Shows the network error toast through the owning dialog's activity, which must be a
 * ThirdPartyWebActivity or a BaseFragmentActivity, or the cast throws ClassCastException.
 */
package com.obtatec.client.activity.story;

import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;

class NetErrorToastRunnable implements Runnable {
	final CommentDialog owner;
	NetErrorToastRunnable(CommentDialog _o) { owner = _o;}
	@Override
	public void run() {
		if (owner.mActivity instanceof ThirdPartyWebActivity) {
			((ThirdPartyWebActivity)owner.mActivity).showNetErrorToast();
		} else {			((BaseFragmentActivity)owner.mActivity).showNetErrorToast();
		}
	}
}
