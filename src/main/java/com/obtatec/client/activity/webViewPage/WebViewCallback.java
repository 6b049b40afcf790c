/*
 * Set of actions a web page can ask of its host screen: navigating to other screens, exiting,
 * setting up share content and sharing, version and upgrade queries, and a push-switch check.
 */
package com.obtatec.client.activity.webViewPage;

public interface WebViewCallback {
	void gotoHotOrderInterface(int i);

	void gotoCutPriceInterface();

	void exitWebView();

	void setmDescription(String str);

	void setShareTitle(String str);

	void setShareUrl(String str);

	void showWebShareDialog();

	void share(int i);

	void shareToWeixin(boolean timeline);

	void shareToWeibo();

	String getVersionName();

	boolean showUpgradeDialog();

	void checkGNPushSwitch();

	void setAllShareContent(String str, String str2, String str3, String str4);

	void shareApp();

	void setmThumbBitmap(String str);

	void showSameStyleList(String str);
}
