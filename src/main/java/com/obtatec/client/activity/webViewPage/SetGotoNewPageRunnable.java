/*
 * Calls the third-party activity's setIsGotoNewPage and discards any Exception it throws, so such
 * a failure does not propagate to the caller.
 */
package com.obtatec.client.activity.webViewPage;

class SetGotoNewPageRunnable implements Runnable {

	final ThirdPartyWebActivity activity;

	SetGotoNewPageRunnable(ThirdPartyWebActivity thirdPartyWebActivity) {
		this.activity = thirdPartyWebActivity;
	}

	public void run() {
		try {
			this.activity.setIsGotoNewPage();
		} catch (Exception e) {
		}
	}
}
