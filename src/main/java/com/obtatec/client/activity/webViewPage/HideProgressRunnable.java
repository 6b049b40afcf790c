package com.obtatec.client.activity.webViewPage;

import android.view.View;

import com.obtatec.client.business.util.LogUtil2;

class HideProgressRunnable implements Runnable {
	final BaseWebViewActivity activity;
	HideProgressRunnable(BaseWebViewActivity _a) { activity = _a;}
	@Override
	public void run() {
		  LogUtil2.log("BaseWebViewActivity", LogUtil2.getThreadName());
          activity.mProgressBar.setVisibility(View.GONE);
	}

}
