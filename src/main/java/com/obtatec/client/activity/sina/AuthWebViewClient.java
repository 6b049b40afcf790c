package com.obtatec.client.activity.sina;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Catches the sign-in page's redirect to REDIRECT_URL and hands it to the activity instead of
 * loading it.
 */
class AuthWebViewClient extends WebViewClient {

    private final WeiboAuthActivity activity;

    AuthWebViewClient(WeiboAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(WeiboAuthActivity.REDIRECT_URL)) {
            activity.handleRedirect(view, url);
            return true;
        }
        return false;
    }
}
