/*
 * Decides how the BrowserView's WebView handles navigation and tracks whether the current page
 * loaded without error. tel and sms links are sent to other apps through intents, http and https
 * links are decided by hit-test type, and any other scheme is swallowed. errorCode is reset to 200
 * at each page start, set by onReceivedError, and checked at page finish to decide whether
 * errorLayout is hidden. Page start and finish are forwarded to owner.callback when it is set.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

class LoopWebViewClient extends WebViewClient {

	final BrowserView owner;
	private int errorCode;

	LoopWebViewClient(BrowserView ownerView) {
		this.owner = ownerView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdLog.info("shouldOverrideUrlLoading   :   " + url);
		// False lets the WebView load the URL itself, so any http(s) hit type not handled below is
		// loaded normally.
		boolean override = false;
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			if (owner.mContext != null) {
				try {
					owner.mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Returns true even without a context or a dialer, so the WebView never tries to load
			// the tel: URL as a page.
			override = true;
		} else if (url.startsWith("smsto:") || url.startsWith("sms:")) {

			Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (owner.mContext != null) {
				try {
					owner.mContext.startActivity(sendIntent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			override = true;
		} else if (url.startsWith("http://") || url.startsWith("https://")) {
			try {

				HitTestResult hitTestResult = view.getHitTestResult();
				int hitType = hitTestResult.getType();
				// A tapped link is loaded explicitly with loadUrl, and true stops the WebView from
				// loading it a second time.
				if (hitType == HitTestResult.SRC_ANCHOR_TYPE) {
					override = true;
					AdLog.debug("shouldOverrideUrlLoading    超链     ：   " + url);
					view.loadUrl(url);
				} else if (hitType == HitTestResult.UNKNOWN_TYPE) {
					override = false;
					AdLog.debug("shouldOverrideUrlLoading     302    ：   " + url);
				}
			} catch (Exception e) {
				e.printStackTrace();
				override = false;
			}
		} else {
			// Other schemes are consumed without loading
			override = true;
		}
		return override;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		AdLog.debug("onPageStarted     页面开始加载    ：   " + url);
		// 200 marks "no error so far"; the codes passed to onReceivedError are the negative
		// WebViewClient ERROR_* constants, so they never equal 200.
		errorCode = 200;
		if (owner.callback != null) {
			owner.callback.onPageStart();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		AdLog.debug("onPageFinished     页面加载完成    ：   " + url);
		// After a failed load the error layout shown by onReceivedError stays visible.
		if (errorCode == 200) {
			owner.errorLayout.setVisibility(View.INVISIBLE);
		}
		if (owner.callback != null) {
			owner.callback.onPageFinish();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.errorCode = errorCode;
		owner.errorLayout.setVisibility(View.VISIBLE);
		AdLog.info("onReceivedError() \n errorCode:" + errorCode + "\n description" + description + "\n failingUrl" + failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Reject pages whose certificate fails validation
		handler.cancel();
	}
}
