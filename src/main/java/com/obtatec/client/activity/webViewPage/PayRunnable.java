/*
 * Hands a payment URL to the payment library's PayTask.h5Pay and, when the result carries a return
 * URL, loads that URL on the UI thread through PayResultRunnable.
 */
package com.obtatec.client.activity.webViewPage;

import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

class PayRunnable implements Runnable {

	final BaseWebViewActivity activity;
	final String payUrl;
	final PayTask payTask;
	final View view;

	PayRunnable(BaseWebViewActivity baseWebViewActivity, String payUrl,
			PayTask payTask, View view) {
		this.activity = baseWebViewActivity;
		this.payUrl = payUrl;
		this.payTask = payTask;
		this.view = view;
	}

	public void run() {
		System.out.println("payTask:::" + this.payUrl);
		H5PayResultModel h5Pay = this.payTask.h5Pay(this.payUrl, true);
		// A null or empty return URL leaves the page as it is.
		if (!TextUtils.isEmpty(h5Pay.getReturnUrl())) {
			this.activity.runOnUiThread(new PayResultRunnable(this, h5Pay));
		}
	}
}
