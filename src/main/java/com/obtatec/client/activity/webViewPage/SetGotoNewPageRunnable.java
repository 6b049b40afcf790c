package com.obtatec.client.activity.webViewPage;

class SetGotoNewPageRunnable implements Runnable {

	final ThridPartyWebActivity activity;

	SetGotoNewPageRunnable(ThridPartyWebActivity thridPartyWebActivity) {
		this.activity = thridPartyWebActivity;
	}

	/**
	 * Any exception from setIsGotoNewPage is swallowed, so callers never see it fail.
	 */
	public void run() {
		try {
			this.activity.setIsGotoNewPage();
		} catch (Exception e) {
		}
	}
}
