package com.obtatec.client.view.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obtatec.client.business.util.LogUtil;

/**
 * A web page in a fragment: the page of the "url" argument in a pull-to-refresh web view, with a
 * loading view while pages load. Pulling reloads the page; a refresh that has not ended after
 * REFRESH_TIMEOUT_MS is ended (RefreshStopTask). goBack() steps back in the page's history.
 */
public class WebPageFragment extends Fragment {
    private static final String TAG = "GnWebFragment";
    public static final String ARG_URL = "url";
    private static final long REFRESH_TIMEOUT_MS = 15000;

    View mLoadingView;
    PullToRefreshWebView mPullRefreshWebView;
    private String mUrl;

    public static WebPageFragment newInstance(String url) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        mUrl = getArguments() == null ? null : getArguments().getString(ARG_URL);
        FrameLayout root = new FrameLayout(getActivity());
        mPullRefreshWebView = new PullToRefreshWebView(getActivity());
        root.addView(mPullRefreshWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingView = new ProgressBar(getActivity());
        mLoadingView.setVisibility(View.GONE);
        root.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        GNWebView webView = mPullRefreshWebView.getRefreshableView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mLoadingView.setVisibility(View.GONE);
            }
        });
        mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GNWebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GNWebView> refreshView) {
                refreshView.getRefreshableView().reload();
                mPullRefreshWebView.postDelayed(new RefreshStopTask(WebPageFragment.this), REFRESH_TIMEOUT_MS);
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
        return root;
    }

    /** Steps back in the page's history; false when there is nothing to go back to. */
    public boolean goBack() {
        if (mPullRefreshWebView == null || !mPullRefreshWebView.getRefreshableView().canGoBack()) {
            return false;
        }
        mPullRefreshWebView.post(new GnWebGoBackTask(this));
        return true;
    }

    void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
