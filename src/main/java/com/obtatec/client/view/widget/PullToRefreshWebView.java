package com.obtatec.client.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obtatec.client.R;

/**
 * Pull-to-refresh around a GNWebView: pulling down reloads the page; the refresh ends once the page
 * reports 100% progress (PullWebChromeClient).
 */
public class PullToRefreshWebView extends PullToRefreshBase<GNWebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    private void init() {
        setOnRefreshListener(new WebViewReloadListener());
        refreshableView.setWebChromeClient(new PullWebChromeClient(this));
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected GNWebView createRefreshableView(Context context, AttributeSet attrs) {
        GNWebView webView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new PullWebView(this, context, attrs);
        } else {
            webView = new GNWebView(context, attrs);
        }
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        float exactContentHeight = (float) Math.floor(refreshableView.getContentHeight() * refreshableView.getScale());
        return refreshableView.getScrollY() >= (exactContentHeight - refreshableView.getHeight());
    }
}
