/*
 * Hides the self-page reload indicator; its parent SelfPageGoBackRunnable posts it 15 seconds
 * after going back.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;

class SelfPageHideLoadingRunnable implements Runnable {

	final SelfPageGoBackRunnable parent;

	SelfPageHideLoadingRunnable(SelfPageGoBackRunnable selfPageGoBackRunnable) {
		this.parent = selfPageGoBackRunnable;
	}

	public void run() {
		this.parent.activity.reloadView.setVisibility(View.GONE);
	}
}
