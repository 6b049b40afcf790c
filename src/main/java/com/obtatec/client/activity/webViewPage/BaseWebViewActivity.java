package com.obtatec.client.activity.webViewPage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.samestyle.GNSameStyleActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.share.ShareType;
import com.obtatec.client.business.share.ShareHolder;
import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.ActionSheetDialog;
import com.obtatec.push.PushAgentFactory;
import com.obtatec.upgrade.UpgradeController;

/**
 * The app's web page: a head with title, close, refresh and share, a progress bar, the page with
 * pull-to-refresh, back/forward buttons with a page counter, an offline page with reload, file
 * downloads, Alipay and app links, and the JavaScript bridge (WebViewCallback) the pages call
 * under the name "share" once a subclass adds it. Extras: "url" (the page), "is_show_refresh".
 */
public class BaseWebViewActivity extends BaseFragmentActivity implements WebViewCallback, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "BaseWebViewActivity";
    static final String OFFLINE_PAGE = "file:///android_asset/unnetwork.html";
    /** Share type of startShare for Weibo; the others are ShareType's. */
    static final int SHARE_TYPE_WEIBO = 0;

    protected WebView mWebView;
    ProgressBar mProgressBar;
    TextView titleView;
    View mHeadView;
    View mBackButton;
    View mForwardButton;
    View mShareButton;
    View mRefreshButton;
    View reloadView;
    TextView counterView;
    SwipeRefreshLayout refreshLayout;
    final Runnable hideCounterTask = new HideCounterRunnable(this);

    protected String mDefaultWebTitle;
    protected int mPageRedirectStep;
    String mUrl;
    String mUid;
    String mInjectJs;
    String mFinishParam;
    boolean javascriptInjected;
    boolean mIsInitialLoad = true;
    int mPageCounter;
    boolean mLoadFinished;
    boolean mLoadStopped;
    boolean mFinishHandled;
    boolean reloadDone;
    final RequestAction mDataStore = new RequestAction();
    UpgradeController updater;

    String pageTitle;
    String pageUrl;
    String mDescription;
    String shareImageUrl;
    Bitmap shareBitmap;
    ShareHolder shareHolder;

    private boolean mShareEnabled = true;
    private boolean mBackEnabled = true;
    private WebViewClient mWebClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_webview_activity);
        mUrl = getIntent().getStringExtra("url");
        mUid = ClientUtil.getUid(this);
        mDefaultWebTitle = getString(R.string.loading);
        updater = new UpgradeController(this, false);
        initViews();
        initWebView();
        setRefreshEnabled(getIntent().getBooleanExtra("is_show_refresh", true));
        // The first load is posted, so the JavaScript interfaces subclasses add after
        // super.onCreate are in place before the page runs.
        mWebView.post(new ReloadOnceRunnable(this));
    }

    private void initViews() {
        mHeadView = findViewById(R.id.web_head);
        titleView = (TextView) findViewById(R.id.web_title);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progress);
        mWebView = (WebView) findViewById(R.id.web_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.web_refresh_layout);
        reloadView = findViewById(R.id.web_reload_view);
        counterView = (TextView) findViewById(R.id.web_counter);
        mBackButton = findViewById(R.id.web_go_back);
        mForwardButton = findViewById(R.id.web_go_forward);
        mShareButton = findViewById(R.id.web_share);
        mRefreshButton = findViewById(R.id.web_refresh);
        findViewById(R.id.web_close).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.web_back).setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mForwardButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mRefreshButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        mShareButton.setVisibility(isShareEnabled() ? View.VISIBLE : View.GONE);
        titleView.setText(mDefaultWebTitle);
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(true);
        mWebView.setWebViewClient(mWebClient != null ? mWebClient : new BaseWebViewClient(this));
        mWebView.setWebChromeClient(new WebViewChromeClient(this));
        mWebView.setDownloadListener(new WebDownloadListener(this));
    }

    /** A client used instead of BaseWebViewClient; set before onCreate. */
    public void setWebClient(WebViewClient client) {
        mWebClient = client;
    }

    /** Loads the page of the intent, or the offline page when there is no network. */
    void loadPage() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (isNetworkUnavailable()) {
            mWebView.loadUrl(OFFLINE_PAGE);
            showMessage(R.string.net_status_error);
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    /** Loads the page again; from the offline page the intent's page is loaded anew. */
    public void reload() {
        if (OFFLINE_PAGE.equals(mWebView.getUrl())) {
            runOnUiThread(new ReloadUrlRunnable(this));
        } else {
            mWebView.reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        if (shouldReload() && OFFLINE_PAGE.equals(mWebView.getUrl()) && !isNetworkUnavailable()) {
            runOnUiThread(new ReloadUrlRunnable(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /** A hot order posted from the page (1007): the page loads again to show it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        updater.finish();
        mWebView.removeCallbacks(hideCounterTask);
        super.onDestroy();
    }

    // ---- hooks of the pages --------------------------------------------------------------------

    /** Whether the offline page is replaced by the real one once the network is back. */
    protected boolean shouldReload() {
        return true;
    }

    /** The page started loading url. */
    protected void onPageStart(String url) {
    }

    /** The page finished loading url. */
    protected void onPageFinish(String url) {
    }

    /** True when the page itself takes url (it is not loaded). */
    public boolean handleUrl(String url) {
        return false;
    }

    /** True when url is opened in a new web page instead of this one. */
    public boolean gotoOtherPage(String url) {
        return false;
    }

    /** True when url is a Taobao login/logout the trade SDK shows instead. */
    protected boolean needOpenBaiChuanLogin(String url) {
        return false;
    }

    /** The screen's decision on a clicked url: true when the WebView does not load it. */
    public boolean shouldOverrideUrl(String url) {
        return needOpenBaiChuanLogin(url) || handleUrl(url) || gotoOtherPage(url);
    }

    /** Leaving the page: true when it may close. */
    protected boolean onBackClicked() {
        return true;
    }

    protected boolean isShareEnabled() {
        return mShareEnabled;
    }

    /** A download the user confirmed. */
    protected void onStartDownload(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            showMessage(R.string.download_file);
        }
    }

    /** The page asks to go to url outside itself (a confirmed download). */
    protected void onPageUrlChanged(String url) {
        onStartDownload(url);
    }

    // ---- page state, called by the clients -----------------------------------------------------

    void onUrlChanged(String url) {
        LogUtil.log(TAG, LogUtil.getThreadName() + url);
        mFinishParam = url;
        mFinishHandled = false;
        mPageRedirectStep++;
        onPageStart(url);
    }

    void handlePageFinished(String url) {
        mLoadFinished = true;
        if (TextUtils.isEmpty(mWebView.getTitle()) && !TextUtils.isEmpty(mDefaultWebTitle)) {
            titleView.setText(mDefaultWebTitle);
        }
        refreshLayout.post(new StopRefreshRunnable(this));
        mProgressBar.postDelayed(new HideProgressRunnable(this), 300);
        onPageFinish(url);
    }

    /** Progress reached 100: the bar fades out. */
    void onPageLoaded() {
        Animation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(300);
        fade.setAnimationListener(new FadeOutAnimationListener(this, mProgressBar));
        mProgressBar.startAnimation(fade);
    }

    void updateNavigation() {
        mBackButton.setEnabled(mWebView.canGoBack());
        updateForwardButton();
        runOnUiThread(new UiChangeRunnable(this));
    }

    void updateForwardButton() {
        mForwardButton.setEnabled(mWebView.canGoForward());
    }

    /** The number of pages behind this one. */
    int getCounterValue() {
        return mWebView.copyBackForwardList().getCurrentIndex();
    }

    void setCounterVisible(boolean visible, boolean animate) {
        if (!visible) {
            counterView.removeCallbacks(hideCounterTask);
            counterView.setVisibility(View.GONE);
            return;
        }
        if (animate) {
            Animation pop = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(200);
            pop.setAnimationListener(new CounterAnimationListener(this));
            counterView.startAnimation(pop);
        } else {
            counterView.setText(String.valueOf(getCounterValue()));
            counterView.setVisibility(View.VISIBLE);
        }
    }

    void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** Opens a link of another app (not http/https); true when the WebView must not load it. */
    protected boolean handleAppUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
                || url.startsWith("javascript:") || url.startsWith("about:")) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "app url " + url + " " + e);
        }
        return true;
    }

    /** Hands an Alipay web payment to the Alipay app; the page goes to its return url. */
    boolean interceptAlipay(WebView view, String url) {
        new Thread(new PayRunnable(this, url, new PayTask(this), view)).start();
        return true;
    }

    void onCloseClick() {
        exitActivity();
    }

    /** Runs after the page was closed from the page (exitWebView). */
    void onExitCleanup() {
        mFinishHandled = true;
        mWebView.stopLoading();
    }

    /** Back: the previous page of the history, or leaving when there is none. */
    public void goBack() {
        if (mBackEnabled && mWebView.canGoBack()) {
            mWebView.goBack();
            updateNavigation();
        } else if (onBackClicked()) {
            exitActivity();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    // ---- head and buttons ----------------------------------------------------------------------

    public void setHeadVisible(boolean visible) {
        mHeadView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShareEnabled(boolean enabled) {
        mShareEnabled = enabled;
        mShareButton.setVisibility(isShareEnabled() ? View.VISIBLE : View.GONE);
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        refreshLayout.setEnabled(enabled);
    }

    /** Whether back goes through the page's history before leaving. */
    public void setBackEnabled(boolean enabled) {
        mBackEnabled = enabled;
        mBackButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mForwardButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.web_back) {
            goBack();
        } else if (id == R.id.web_go_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else if (id == R.id.web_go_forward) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        } else if (id == R.id.web_refresh) {
            if (mLoadFinished || mLoadStopped) {
                reload();
            } else {
                mWebView.stopLoading();
                mLoadStopped = true;
            }
        } else if (id == R.id.web_share) {
            showWebShareDialog();
        } else if (id == R.id.sns_webchat_wechat) {
            runOnUiThread(new ShareRunnable(this, false));
            closeShareDialog();
        } else if (id == R.id.sns_webchat_friendcircle) {
            runOnUiThread(new ShareRunnable(this, true));
            closeShareDialog();
        } else if (id == R.id.sns_webchat_webo) {
            share(SHARE_TYPE_WEIBO);
            closeShareDialog();
        } else if (id == R.id.sns_webchat_qq) {
            share(ShareType.TYPE_QQ);
            closeShareDialog();
        } else if (id == R.id.sns_webchat_copylink) {
            copyLink();
            closeShareDialog();
        }
    }

    private void copyLink() {
        String url = TextUtils.isEmpty(pageUrl) ? mWebView.getUrl() : pageUrl;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
        showMessage(R.string.share_success);
    }

    // ---- sharing -------------------------------------------------------------------------------

    public String getmDescription() {
        return mDescription;
    }

    String getShareSummary() {
        return TextUtils.isEmpty(mDescription) ? getString(R.string.share_content) : mDescription;
    }

    /** Fills what the page did not set from the page itself. */
    void prepareShare() {
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = mWebView.getTitle();
        }
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = mWebView.getUrl();
        }
    }

    /** After the share sheet is up: its image is fetched if the page named one. */
    void finishShareSetup() {
        if (!TextUtils.isEmpty(shareImageUrl) && shareBitmap == null) {
            runOnUiThread(new ShareImageRunnable(this, shareImageUrl));
        }
    }

    void startShare(int type, String title, String description, String imageUrl, String url) {
        if (type == ShareType.TYPE_WEIXIN) {
            shareToWeixin(false, title, description, imageUrl, url);
        } else if (type == ShareType.TYPE_QQ || type == ShareType.TYPE_QZONE) {
            shareToPlatform(type, title, description, imageUrl, url);
        } else {
            shareWithBitmap(title, description, shareBitmap, url);
        }
    }

    // ---- JavaScript bridge (WebViewCallback) ---------------------------------------------------

    @Override
    @JavascriptInterface
    public void gotoHotOrderInterface(int activityId) {
        runOnUiThread(new HotOrderRunnable(this, activityId));
    }

    @Override
    @JavascriptInterface
    public void gotoCutPriceInterface() {
        runOnUiThread(new OpenCutRunnable(this));
    }

    @Override
    @JavascriptInterface
    public void exitWebView() {
        runOnUiThread(new ExitRunnable(this));
    }

    @Override
    @JavascriptInterface
    public void setmDescription(String description) {
        runOnUiThread(new SetDescriptionRunnable(this, description));
    }

    @Override
    @JavascriptInterface
    public void setShareTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageTitle = title;
            }
        });
    }

    @Override
    @JavascriptInterface
    public void setShareUrl(String url) {
        runOnUiThread(new SetUrlRunnable(this, url));
    }

    @Override
    @JavascriptInterface
    public void showWebShareDialog() {
        runOnUiThread(new ShareMenuRunnable(this));
    }

    @Override
    @JavascriptInterface
    public void share(int type) {
        runOnUiThread(new ShareSetupRunnable(this, type));
    }

    @Override
    @JavascriptInterface
    public void shareToWeixin(boolean friends) {
        runOnUiThread(new ShareRunnable(this, friends));
    }

    @Override
    @JavascriptInterface
    public void shareToWeibo() {
        share(SHARE_TYPE_WEIBO);
    }

    @Override
    @JavascriptInterface
    public String getVersionName() {
        return CommonUtils.getAppVersionName(this);
    }

    /** Checks for a new app version; false when offline. */
    @Override
    @JavascriptInterface
    public boolean showUpgradeDialog() {
        runOnUiThread(new NetworkCheckRunnable(this));
        return !isNetworkUnavailable();
    }

    @Override
    @JavascriptInterface
    public void checkGNPushSwitch() {
        if (!PushAgentFactory.getAgent(this).isSwitchOn(getPackageName())) {
            Toast.makeText(this, getString(R.string.open_push_switch_tip), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @JavascriptInterface
    public void setAllShareContent(String url, String title, String description, String imageUrl) {
        runOnUiThread(new ShareInfoRunnable(this, url, title, description, imageUrl));
    }

    @Override
    @JavascriptInterface
    public void shareApp() {
        runOnUiThread(new ShareDialogRunnable(this));
    }

    @Override
    @JavascriptInterface
    public void setmThumbBitmap(String imageUrl) {
        runOnUiThread(new ShareImageRunnable(this, imageUrl));
    }

    @Override
    @JavascriptInterface
    public void showSameStyleList(String id) {
        startActivity(new Intent(this, GNSameStyleActivity.class).putExtra("id", id));
    }
}
