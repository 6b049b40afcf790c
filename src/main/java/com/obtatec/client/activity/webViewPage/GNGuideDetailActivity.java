/*
 * Full-screen web page that loads a URL from the launching intent into a MyWebView, or a bundled
 * offline asset when the intent gives none. onCreate keeps a fixed order: views are found first,
 * then the URL is read, then the web view is configured and loads it, because loading needs both.
 * A retry view reloads the same URL, and the lifecycle callbacks pause and resume the inner web
 * view with its timers.
 */
package com.obtatec.client.activity.webViewPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.MyWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

@SuppressLint("NewApi")
public class GNGuideDetailActivity extends Activity implements OnClickListener {
    
    private static final String TAG = "Guide_page";
    
    MyWebView webView;
    ProgressBar mProgressBar;

    RelativeLayout retryButton;
    /**
     * Set by readUrlFromIntent and never null afterwards; retry reuses it.
     */
    private String mUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidedetail);
        initViews();
        readUrlFromIntent();
        initWebView();
    }
    
    /**
     * find views
     */
    private void initViews() {
		webView = (MyWebView)findViewById(R.id.wv);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_detail);
        retryButton = (RelativeLayout)findViewById(R.id.re_detail_retry);
		retryButton.setOnClickListener(this);
	}
    @SuppressLint("NewApi")
    private void configureWebView(){
        webView.getInnerWebView().requestFocusFromTouch();
        // Exposes this activity to page script under the name share.
        webView.getInnerWebView().addJavascriptInterface(this, "share");
        webView.setRefreshMode(Mode.DISABLED);
        webView.getInnerWebView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        webView.getWebView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are not fetched while this flag is set.
        webView.getWebView().getSettings().setBlockNetworkImage(true);
    }

    private void initWebView() {
    	configureWebView();
        webView.getWebView().loadUrl(mUrl);
		webView.getWebView().setWebViewClient(new GuideWebViewClient(this));
	}
    
    protected void readUrlFromIntent() {
    	Intent intent = getIntent();
    	mUrl = intent.getStringExtra("url");
        if (TextUtils.isEmpty(mUrl)) {
        	// Covers both a missing extra and an empty string.
        	mUrl = "file:///android_asset/guide_unnetwork.html";
        }
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_detail_retry:
			// Retry reloads the same URL held in mUrl.
			webView.getWebView().loadUrl(mUrl);
			break;
		case R.id.sns_close:
			this.finish();
			// The exit animation runs right after finish, as it does on back press.
			CommonUtils.playExitAnimation(this);
			break;
		default:
			break;
		}
    }
    
    @Override
    public void onBackPressed() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // 执行物理返回键的当前动作:关闭Activity
        super.onBackPressed();
        CommonUtils.playExitAnimation(this);
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        try {
            webView.getInnerWebView().requestFocus();
            // resumeTimers and pauseTimers act on every WebView in the process, not just this one;
            // errors here are only printed, so the lifecycle call still completes.
            webView.getInnerWebView().resumeTimers();
            webView.getInnerWebView().onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        try {
            webView.getInnerWebView().pauseTimers();
            webView.getInnerWebView().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
