package com.obtatec.client.activity.webViewPage;

import android.os.Bundle;

/**
 * The app's own pages (help, rules, about): a web page without sharing whose back goes through
 * the page history with the reload view shown while the previous page comes back.
 */
public class GNSelfPageActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShareEnabled(false);
        try {
            mWebView.addJavascriptInterface(this, "share");
        } catch (Exception e) {
        }
    }

    @Override
    public void goBack() {
        if (mWebView.canGoBack()) {
            runOnUiThread(new SelfPageGoBackRunnable(this));
        } else {
            exitActivity();
        }
    }
}
