package com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obtatec.sdk.ad.asdkBase.common.util.AesCrypto;
import com.obtatec.sdk.ad.asdkBase.common.util.DrawableUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.DownloadItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BrowserView implements View.OnClickListener {
    private static final String ERROR_TAG = "hj_error";
    private static final String IMAGE_PATH_FORMAT = "gionee_ad/%s.png";
    private static final String[] NAV_BUTTONS = new String[] { "back", "forward", "refesh", "close" };
    private WebView mWebView;
    LoopWebCallback callback;
    ProgressBar progressBar;
    Context mContext;
    ViewGroup rootLayout;
    ViewGroup errorLayout;
    int navHeight;
    ArrayList<String> history = new ArrayList<String>();

    BrowserView(Context context, LoopWebCallback callback) {
        navHeight = (int)((SdkUtils.getScreenSize(context,true)[0]) * 0.14);
        this.callback = callback;
        try {
            this.mContext = context;
            initView();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    View getRootView() {
        return rootLayout;
    }

    private void initView() throws IOException {
        FrameLayout root = new FrameLayout(mContext);
        FrameLayout.LayoutParams webLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webLayout.setMargins(0, 0, 0, navHeight);
        root.addView(createWebContainer(), webLayout);
        root.addView(createErrorView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(createNavigationBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navHeight, Gravity.BOTTOM));
        this.rootLayout = root;
    }

    @SuppressLint("NewApi")
    private View createErrorView() {
        try {
            errorLayout = new FrameLayout(mContext);
            errorLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            errorLayout.setVisibility(View.INVISIBLE);
            ImageView errorView = new ImageView(mContext);
            errorView.setOnClickListener(this);
            errorView.setTag(ERROR_TAG);
            InputStream is = mContext.getAssets().open(String.format(IMAGE_PATH_FORMAT, ERROR_TAG));
            Drawable drawable;
            try {
                drawable = Drawable.createFromStream(is, ERROR_TAG);
            } finally {
                is.close();
            }
            if (Build.VERSION.SDK_INT <= 16) {
                errorView.setBackgroundDrawable(drawable);
            } else {
                errorView.setBackground(drawable);
            }
            int imageSize = 4 * navHeight;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageSize, imageSize, Gravity.CENTER);
            errorLayout.addView(errorView, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return errorLayout;
    }

    @SuppressLint("NewApi")
    private View createNavigationBar() throws IOException {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < NAV_BUTTONS.length; i++) {
            FrameLayout buttonGroup = new FrameLayout(mContext);
            buttonGroup.setTag(NAV_BUTTONS[i]);
            StateListDrawable selector = DrawableUtils.createButtonSelector(Color.rgb(248, 247, 247), Color.rgb(226, 226, 226));
            if (Build.VERSION.SDK_INT <= 16) {
                buttonGroup.setBackgroundDrawable(selector);
            } else {
                buttonGroup.setBackground(selector);
            }
            buttonGroup.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4f);
            bar.addView(buttonGroup, params);            
            
            ImageView icon = new ImageView(mContext);
            InputStream is = mContext.getAssets().open(String.format(IMAGE_PATH_FORMAT, NAV_BUTTONS[i]));
            Drawable drawable;
            try {
                drawable = Drawable.createFromStream(is, NAV_BUTTONS[i]);
            } finally {
                is.close();
            }
            if (Build.VERSION.SDK_INT <= 16) {
                icon.setBackgroundDrawable(drawable);
            } else {
                icon.setBackground(drawable);
            }
            int iconSize = (int)(0.5 * navHeight);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
            buttonGroup.addView(icon, iconParams);
            if(i != NAV_BUTTONS.length - 1) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#d5d4d4"));
                FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(1, (int)(navHeight * 0.8), Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                buttonGroup.addView(line, lineParams);
            }
        }
        return bar;
    }

    private View createWebContainer() {
        FrameLayout webContainer = new FrameLayout(mContext);
        mWebView = new WebView(mContext);
        mWebView.setInitialScale(0);
        configureWebView(mContext,mWebView,new LoopWebViewClient(this), new LoopChromeClient(this));
        mWebView.setDownloadListener(new LoopDownloadListener(this));
        FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(mWebView, webParams);
        return webContainer;
    }

    public DownloadItem createDownloadTask(String url) {
        DownloadItem item = new DownloadItem();
        item.setName(AesCrypto.getMD5(url));
        item.setDownloadUrl(url.trim());
        item.setCallback(new LoopDownloadCallback(this, url));
        return item;
    }

    void loadUrl(String url) {
        if (mWebView != null) {
            if (!TextUtils.isEmpty(url)) {
                mWebView.clearHistory();
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onClick(View view) {
        String tag = (String)view.getTag();
        if (NAV_BUTTONS[0].equals(tag)) {
            goBack();
        } else if (NAV_BUTTONS[1].equals(tag)) {
            goForward();
        } else if (NAV_BUTTONS[2].equals(tag) || ERROR_TAG.equals(tag)) {
            reload();
        } else if (NAV_BUTTONS[3].equals(tag)) {//close button
            if (callback != null) {
                callback.onPageReset();
            }
        }
    }

    void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    private boolean goForward() {
        boolean forward = false;
        if (mWebView != null && mWebView.canGoForward()) {
            mWebView.goForward();
            forward = true;
        }
        return forward;
    }

    boolean goBack() {
        boolean back = false;
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            back = true;
        } else {
            if (callback != null) {
                callback.onPageReset();
            }
        }
        return back;
    }

    void onResume() {
        if (mWebView != null) {
            mWebView.resumeTimers();
            if (Build.VERSION.SDK_INT >= 11) {
                mWebView.onResume();
            }
        }
    }

    void onPause() {
        if (mWebView != null) {
            mWebView.pauseTimers();
            if (Build.VERSION.SDK_INT >= 11) {
                mWebView.onPause();
            }
            mWebView.clearCache(true);
        }
    }

    void destroy() {
        if (callback != null) {
            callback.onPageReset();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(Context context, WebView view, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        WebSettings settings = view.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true); // chrome inspect webview
        }
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(5 * 1048576);
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenDensity = metrics.densityDpi;
        if (screenDensity == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (screenDensity == DisplayMetrics.DENSITY_DEFAULT) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (screenDensity == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (screenDensity == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (screenDensity == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        
        if (webViewClient != null) {
            view.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            view.setWebChromeClient(webChromeClient);
        }
        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);
    }

    private void dispatchEvent(int type, String message) {
        if (this.callback != null) {
            this.callback.onError(type, message);
        }
    }
}
