/*
 * Forwards a click on any view this listener is attached to into the activity's close handling.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final BaseWebViewActivity activity;

	ActionClickListener(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void onClick(View view) {
		this.activity.onCloseClick();
	}
}
