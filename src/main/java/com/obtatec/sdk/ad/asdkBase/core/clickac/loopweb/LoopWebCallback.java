package com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb;

/**
 * Page events that BrowserView passes on; LoopWebViewClient calls onPageStart and onPageFinish.
 */
interface LoopWebCallback {
	
	public void onPageReset();
	
	public void onPageStart();
	
	public void onPageFinish();
	
	public void onError(int code,String message);
}
