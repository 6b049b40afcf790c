/*
 * Hides the foot view of a third-party web page on click and marks the guide_webview guide as done
 * in the shared config manager.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;

import com.obtatec.client.business.core.ConfigManager;

class FootViewCloseClickListener implements View.OnClickListener {

	final ThirdPartyWebActivity activity;

	FootViewCloseClickListener(ThirdPartyWebActivity thirdPartyWebActivity) {
		this.activity = thirdPartyWebActivity;
	}

	public void onClick(View view) {
		this.activity.footView.setVisibility(View.GONE);
		ConfigManager.getInstance().markGuideDone("guide_webview");
	}
}
