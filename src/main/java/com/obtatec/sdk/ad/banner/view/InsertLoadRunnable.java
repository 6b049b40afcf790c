/*
 * Worker-thread task started by InsertAd.showAd that only calls awaitRenderResult, off the UI
 * thread.
 */
package com.obtatec.sdk.ad.banner.view;

class InsertLoadRunnable implements Runnable {
	
	final InsertAd insertAd;

	InsertLoadRunnable(InsertAd insertAd) {
		this.insertAd = insertAd;
	}

	@Override
	public void run() {
		insertAd.awaitRenderResult();

	}
}
