package com.obtatec.client.activity.story;

import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.webViewPage.ThridPartyWebActivity;

class NetErrorToastRunnable implements Runnable {
	final CommentDialog owner;
	NetErrorToastRunnable(CommentDialog _o) { owner = _o;}
	@Override
	public void run() {
		if (owner.mActivity instanceof ThridPartyWebActivity) {
			((ThridPartyWebActivity)owner.mActivity).showNetErrToast();
		} else {			((BaseFragmentActivity)owner.mActivity).showNetErrorToast();
		}
	}
}
