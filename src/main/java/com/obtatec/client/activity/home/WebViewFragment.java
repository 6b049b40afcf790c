/*
 * Hosts a web view tab that shows a server-configured page, a bundled start page, or a page named
 * by a custom-scheme link in the activity's intent. onCreateView binds the views, configures the
 * web view, picks the URL (initHomeUrl, then initUrl), loads it and requests the URL-matching
 * rules. When those rules arrive or fail, reloadStartUrl switches to the configured address unless
 * a link page is shown. Page scripts call the fragment as "share", and their reload and click
 * calls move to the UI thread through tasks. onDestroy removes the delayed main-handler tasks
 * before destroying the web view.
 */
package com.obtatec.client.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.SwipeRefreshListFragment;
import com.obtatec.client.activity.history.HistoryItem;
import com.obtatec.client.activity.webViewPage.WebViewCallback;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.db.HistoryDbManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.business.urlMatcher.UrlMatcher;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DataHelper;
import com.obtatec.client.business.util.DownloadHelper;
import com.obtatec.client.business.util.FileUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatusBarUtils;
import com.obtatec.client.business.util.UrlClassifier;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.widget.CustomToast;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.push.PushAgentFactory;

import java.lang.reflect.Field;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class WebViewFragment extends SwipeRefreshListFragment implements WebViewCallback, ContextHost {
    private static final String TAG = "SecondTabFragment";
    private static final long LOAD_TIMEOUT_MS = 15 * 1000;
    /**
     * Delay before StopRefreshTask runs after a pull to refresh, whether or not the page has
     * finished.
     */
    private static final long REFRESH_DELAY_MS = 1000;
    /**
     * Delay before pendingAction runs once postPendingAction is called.
     */
    private static final long POST_DELAY_MS = 500L;
    protected WebView mWebView;
    protected RelativeLayout anchorLayout;
    protected TextView titleView;
    /**
     * Set by onRefresh, and showErrorToast shows its toast only once a pull to refresh has
     * happened.
     */
    private boolean isPullRefresh = false;
    private RequestAction requestAction;
    /**
     * Kept apart from requestAction and used only for the order request sent when the start URL
     * matches a rule.
     */
    RequestAction urlRequestAction = new RequestAction();
    String mUid = "";
    String pendingUrl = "";
    /**
     * Bundled start page, which initHomeUrl swaps for the no-cache variant when no tab
     * configuration is stored.
     */
    String homeUrl = "file:///android_asset/secondtab.html";
    /**
     * Limits loadMatchRegular to one rule request at a time, and each response callback clears it.
     */
    private boolean isMatchRegularLoading = false;
    String blankUrl = "file:///android_asset/secondtab_blank.html";
    private View mView;
    /**
     * Set by setIsGotoNewPage once a real page is shown, after which gotoNewPageIfNeeded opens
     * http and https links as new pages.
     */
    private boolean isGotoNewPage;
    Runnable pendingAction = new PendingActionTask(this);
    private Runnable stopRefreshTask = new StopRefreshTask(this);
    /** Gives up on a page that is still loading LOAD_TIMEOUT_MS after LoadUrlTask started it. */
    Runnable timeoutRunnable = new LoadTimeoutTask(this);
    /** Set when a new page starts; the click hook is put into it once it is half loaded. */
    boolean needsJsInjection = true;
    /** The helper-script loader last put into a finished page (see BrowserWebViewClient). */
    String injectScript;
    /**
     * Page to load. When it is empty, initUrl takes it from the activity's intent, falling back to
     * homeUrl.
     */
    protected String mUrl;
    /** The tab shows the page of a gngou link (initUrl), which the start page does not replace. */
    boolean linkPage;

    public WebViewFragment(String url) {
        mUrl = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_second_tab, null, false);
        mUid = ClientUtil.getUid(getContext2());

        initViews(mView, true);

        // The order matters: bindViews sets mWebView for the settings and loading calls, and
        // initHomeUrl runs before initUrl because initUrl falls back to homeUrl.
        bindViews(mView);
        setupWebViewSettings();
        initHomeUrl();
        initUrl();
        loadStartUrl();
        // The server's configuration names the page this tab shows (second_tab) and the order rules.
        loadMatchRegular();
        setWindowManager((WindowManager) getContext2().getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE));
        // Adds the bottom spacer when a navigation bar is shown, and 24 dp of top padding when the
        // status bar is tinted.
        if (CommonUtils.isNavBarVisible(getActivity())) {
            mView.findViewById(R.id.more_bottom).setVisibility(View.VISIBLE);
        }
        if (StatusBarUtils.needsStatusBarTint(getActivity())) {
            mView.setPadding(0, CommonUtils.dip2px(getActivity(), 24), 0, 0);
        }

        // Without a network the tip is shown. Otherwise finishRefreshing stops the spinner, unless
        // no page or only the start page is loaded.
        if (isNetworkUnavailable()) {
            showWebNetErrorToast();
        } else {
            finishRefreshing();
        }
        return mView;
    }

    private void initHomeUrl() {
        if (ConfigManager.getInstance().getSecondTab(getContext2()) == null) {
            homeUrl = "file:///android_asset/secondtab_nocache.html";
        }
    }

    public void showWebNetErrorToast() {
        tipWindow.setMessage(getString(R.string.web_net_error));
        // The tip sits at the anchor's bottom edge, 25 dp lower when the status bar is not tinted.
        // An anchor bottom of 120 px at density 2 places it at 170 px.
        int height = StatusBarUtils.needsStatusBarTint(getActivity()) ? anchorLayout.getBottom() : anchorLayout.getBottom() + CommonUtils.dip2px(getContext2(), 25);
        tipWindow.show(anchorLayout, height);
    }

    public void showNetErrToast() {
        Toast.makeText(getContext2(), getString(R.string.web_net_error), Toast.LENGTH_SHORT).show();
    }

    public void swithToSelectAndCopyTextMode() {
        try {
            // A shift key-down sent to the web view starts text selection, and onCreateContextMenu
            // calls this when the context menu opens.
            KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
            shiftPressEvent.dispatch(mWebView);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Acts only when mUrl is empty. The intent's data must start with one of two custom-scheme
     * prefixes, which are stripped to leave the page address, and linkPage records whether an
     * address remained.
     */
    protected void initUrl() {
        LogUtil.log(TAG, mUrl);
        try {
            if (TextUtils.isEmpty(mUrl)) {
                Uri data = ((Activity) getContext2()).getIntent().getData();
                // Data with any other scheme leaves mUrl empty and linkPage false, while empty
                // data selects homeUrl.
                if (!TextUtils.isEmpty(data.toString())) {
                    if (data.toString().startsWith("gngou://web/")) {
                        mUrl = data.toString().replace("gngou://web/", "");
                    } else if (data.toString().startsWith("gngou://webview/")) {
                        mUrl = data.toString().replace("gngou://webview/", "");
                    }
                    linkPage = !TextUtils.isEmpty(mUrl);
                }
                if (TextUtils.isEmpty(data.toString())) {
                    mUrl = homeUrl;
                }
            }
        } catch (Exception e) {
            // Null intent data makes toString() throw, so that path also ends at homeUrl.
            e.printStackTrace();
            mUrl = homeUrl;
        }
    }

    /** Loads the gngou link of the activity's intent that arrived after the tab was built. */
    public void loadLink() {
        // Clearing mUrl makes initUrl read the intent again, and the page loads only when a link
        // address was found.
        mUrl = null;
        initUrl();
        if (linkPage) {
            isLoading = true;
            mWebView.loadUrl(mUrl);
        }
    }

    @SuppressLint("NewApi")
    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        anchorLayout = (RelativeLayout) view.findViewById(R.id.anchor_layout);
        // Pull to refresh starts disabled.
        swipeRefreshLayout.setEnabled(false);
    }

    private void setupWebViewSettings() {
        mWebView.requestFocusFromTouch();
        // Page scripts reach this fragment's @JavascriptInterface methods through the object
        // "share".
        mWebView.addJavascriptInterface(this, "share");
        mWebView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mWebView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are blocked from the start.
        mWebView.getSettings().setBlockNetworkImage(true);
    }

    protected void setAnchorVisible(boolean show) {
        if (show) {
            anchorLayout.setVisibility(View.VISIBLE);
        } else {
            anchorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the input method actually hid. With no decor view, no window token or
     * an exception, it returns false.
     */
    private boolean hideKeyboard() {
        try {
            View view = ((Activity) getContext2()).getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager mImm = (InputMethodManager) getContext2().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                return mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void refresh() {
        if (isNetworkUnavailable()) {
            return;
        }
        try {
            isLoading = true;
            // A reload of the start page would show the bundled page again, so mUrl is loaded
            // instead, since it may by now hold the configured address.
            if (homeUrl.equals(mWebView.getUrl())) {
                mWebView.loadUrl(mUrl);
            } else {
                mWebView.reload();
            }

        } catch (Exception e) {
        }
    }

    final boolean isNetworkUnavailable() {
        int networkType = CommonUtils.getNetworkType(GNApplication.getAppContext());
        // Network type 0 is treated as no connection.
        return networkType == 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            mWebView.requestFocus();
            // resumeTimers and pauseTimers act on every web view in the process, so they are
            // paired with this fragment's resume and pause.
            mWebView.resumeTimers();
            mWebView.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mWebView.pauseTimers();
            mWebView.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // before the view exists (the tab opened from onCreate) onActivityCreated applies the hint
        if (isVisibleToUser && mWebView != null) {
            mWebView.requestFocus();
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies a visible hint that arrived before the view existed.
        if (getUserVisibleHint()) {
            mWebView.requestFocus();
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delayed tasks are removed first so that none of them runs against the web view destroyed
        // below.
        GNApplication.getMainHandler().removeCallbacks(pendingAction);
        GNApplication.getMainHandler().removeCallbacks(stopRefreshTask);
        GNApplication.getMainHandler().removeCallbacks(timeoutRunnable);

        hideKeyboard();
        try {
            setWindowManager(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearWebViewMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void clearWebViewMemory() {
        try {
            if (mWebView != null) {
                // Loading about:blank stops the current page before the cache is cleared and the
                // view destroyed, and clearCache(false) drops only the in-memory cache.
                mWebView.loadUrl("about:blank");
                mWebView.clearCache(false);
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView.removeAllViews();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    final void recordAndGoBack(String url) {
        // The URL is recorded before going back, even if goBack then fails.
        FileUtils.recordUrl(getContext2(), url);
        try {
            mWebView.goBack();
        } catch (Exception e) {
        }
    }

    // On API 16 and lower, sets the window manager held by WebView's static config callback via reflection.
    public void setWindowManager(WindowManager windowManager) {
        try {
            // On later API levels nothing happens, and with a null windowManager the fields are
            // only looked up.
            if (CommonUtils.getAndroidSDKVersion() <= 16) {
                Field webViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
                Field browserFrameField = webViewCoreField.getType().getDeclaredField("mBrowserFrame");
                Field sConfigCallbackField = browserFrameField.getType().getDeclaredField("sConfigCallback");
                sConfigCallbackField.setAccessible(true);
                // sConfigCallback is static, so it is read with a null receiver.
                Object sConfigCallback = sConfigCallbackField.get(null);
                if (sConfigCallback != null && windowManager != null) {
                    Field mWindowManagerField = sConfigCallbackField.getType().getDeclaredField(
                            "mWindowManager");
                    mWindowManagerField.setAccessible(true);
                    mWindowManagerField.set(sConfigCallback, windowManager);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void loadStartUrl() {
        DataHelper.setupWebViewOptions(mWebView, true);
        // Pages are always fetched from the network, not from the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        try {
            // isLoading is raised before each load this class starts.
            isLoading = true;
            mWebView.loadUrl(mUrl);
            // When the start URL matches an order rule, its order JSON is sent as an
            // "add_order_jo" request, and an empty string means no match.
            String matcherUrl = UrlMatcher.getInstance().getOrderJson(getContext2(), mUrl);
            if (!"".equals(matcherUrl)) {
                urlRequestAction.requestAddOrder(this, "add_order_jo", matcherUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setDownloadListener(new DownloadStartListener(this));
        mWebView.setDownloadListener(new DownloadStartListener(this));

        // Clients are created only once, and a client set through setWebViewClient before this
        // point is used instead of BrowserWebViewClient.
        if (webViewClient == null) {
            createClients();
        }
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    private void createClients() {
        webViewClient = new BrowserWebViewClient(this);
        chromeClient = new BrowserChromeClient(this);
    }

    /**
     * Page scripts call this as share.insertUrlHistory on the web view's background thread. It
     * saves the page in the history database, uses the default title when none is given, and only
     * prints any failure.
     */
    @JavascriptInterface
    public void insertUrlHistory(String url, String title, String summary, String image) {
        title = TextUtils.isEmpty(title) ? getString(R.string.default_url_title) : title;
        try {
            HistoryItem historyItem = new HistoryItem();
            historyItem.setUrl(url);
            historyItem.setTitle(title);
            historyItem.setSummary(summary);
            historyItem.setImage(image);
            HistoryDbManager.getInstance(getContext2().getApplicationContext()).insert(
                    getContext2().getApplicationContext(), historyItem);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public String getVersionName() {
        return CommonUtils.getAppVersionName(getContext2());
    }

    /** The fragment has left its activity or its web view is gone. */
    final boolean isPageStopped() {
        return mWebView == null || getActivity() == null;
    }

    /** The page the start page asks for (share.reload()): the server-configured tab address. */
    final String getPendingUrl() {
        return getSecondTabUrl();
    }

    final void cancelTimeout() {
        GNApplication.getMainHandler().removeCallbacks(timeoutRunnable);
    }

    /** No page to show: the blank page stays, without spinner or pull to refresh. */
    final void showBlankPage() {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
    }

    final void startDownload(String url) {
        DownloadHelper.startDownload((Activity) getContext2(), url);
    }

    final void postPendingAction() {
        // Runs pendingAction on the main thread after 500 ms, and onDestroy removes it if it has
        // not run yet.
        GNApplication.getMainHandler().postDelayed(pendingAction, POST_DELAY_MS);
    }

    final void finishRefreshing() {
        // The spinner keeps running while the web view has no URL or still shows the start page,
        // and stops once a real page is loaded.
        if (TextUtils.isEmpty(mWebView.getUrl()) || homeUrl.equals(mWebView.getUrl())) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    final void showErrorToast(int resId) {
        // Errors are shown only after a pull to refresh, and are placed like the network tip under
        // the anchor.
        if (isPullRefresh) {
            CustomToast toast = new CustomToast(getContext2());
            toast.setMessage(resId);
            int height = StatusBarUtils.needsStatusBarTint(getActivity()) ? anchorLayout.getBottom() : anchorLayout.getBottom() + CommonUtils.dip2px(getContext2(), 25);
            toast.show(mWebView, height);
        }
    }

    /**
     * Set true right before each load or reload started in this class.
     */
    boolean isLoading;
    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreateContextMenu(menu, v, menuInfo);
        swithToSelectAndCopyTextMode();
    }

    /**
     * Page scripts call share.reload() on a non-UI thread, so the load runs in LoadUrlTask on the
     * UI thread.
     */
    @JavascriptInterface
    public void reload() {
        ((Activity) getContext2()).runOnUiThread(new LoadUrlTask(this));
    }

    /**
     * Points the tab at the configured address, or at homeUrl when none is stored or it is empty.
     * A link page keeps its page, and without a network the tip is shown but the load still
     * starts.
     */
    private void reloadStartUrl() {
        if (linkPage) {
            return;
        }
        if (isNetworkUnavailable()) {
            showWebNetErrorToast();
        }
        String secondTabUrl = getSecondTabUrl();
        if (!TextUtils.isEmpty(secondTabUrl)) {
            mUrl = secondTabUrl;
        } else {
            mUrl = homeUrl;
        }
        try {
            isLoading = true;
            mWebView.loadUrl(mUrl);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped after REFRESH_DELAY_MS regardless of when the load ends.
        GNApplication.getMainHandler().postDelayed(stopRefreshTask, REFRESH_DELAY_MS);
        isPullRefresh = true;
        refresh();
        com.baidu.mobstat.StatService.onEvent(getContext2(), "refresh", "refresh");
    }

    /**
     * Page scripts report a click through share.onJsClick(), and GotoNewPageTask handles it on the
     * UI thread.
     */
    @JavascriptInterface
    public void onJsClick() {
        ((Activity) getContext2()).runOnUiThread(new GotoNewPageTask(this));
    }

    final void setIsGotoNewPage() {
        // Clicks on the start page, or when no page is loaded, do not switch to new-page mode.
        if (TextUtils.isEmpty(mWebView.getUrl()) || homeUrl.equals(mWebView.getUrl())) {
            return;
        }
        isGotoNewPage = true;
    }

    /**
     * Returns true when it takes the URL over, which happens only in new-page mode and only for
     * http or https addresses. The host must be a GnHomeActivity.
     */
    final boolean gotoNewPageIfNeeded(String url) {
        if (isGotoNewPage && (url.startsWith("http://") || url.startsWith("https://"))) {
            gotoWebPage(url, true);
            ((GnHomeActivity) getContext2()).showTab(true);
            return true;
        }
        return false;
    }

    @Override
    public void showWebShareDialog() {

    }

    @Override
    public void exitWebView() {

    }

    @Override
    public void setmDescription(String description) {

    }

    @Override
    public void setShareTitle(String title) {

    }

    @Override
    public void setmThumbBitmap(String image) {

    }

    @Override
    public void setShareUrl(String url) {

    }

    @Override
    public void shareToWeixin(boolean isTimeLine) {

    }

    @Override
    public void shareToWeibo() {

    }

    @Override
    public void share(int pos) {

    }

    @Override
    public void shareApp() {

    }

    @Override
    public void gotoCutPriceInterface() {

    }

    @Override
    public void showSameStyleList(String key) {

    }

    @Override
    public void gotoHotOrderInterface(int pos) {

    }

    @Override
    public void setAllShareContent(String weixinTitle, String weixinContent, String blogTitle, String blogContent) {

    }

    protected boolean isZakerStoryPage() {
        return UrlClassifier.isZakerStoryUrl(mWebView.getUrl());
    }

    final String getSecondTabUrl() {
        // Returns null when no configuration is stored and an empty string when it lacks
        // "second_tab_url", and reloadStartUrl treats both as no address.
        JSONObject jObject = ConfigManager.getInstance().getSecondTab(getContext2());
        String secondTabUrl = null;
        if (jObject != null) {
            secondTabUrl = jObject.optString("second_tab_url");
        }
        return secondTabUrl;
    }

    final void loadMatchRegular() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // A second call while a request is in flight is dropped.
        if (isMatchRegularLoading) {
            return;
        }
        isMatchRegularLoading = true;
        if (requestAction == null) {
            requestAction = new RequestAction();
        }
        requestAction.requestMatchRegular(this, "match_regular");
    }

    public void updateMatchRegular(String key) {
        // Old rules are cleared so that only the new "match_regular" response applies, and the
        // same JSON is then saved as the configuration.
        UrlMatcher.getInstance().clearRules();
        JSONObject jsonObject = bean.getJSONObject("match_regular");
        UrlMatcher.getInstance().loadRules(GNApplication.getAppContext(), jsonObject);
        ConfigManager.getInstance().saveConfig(GNApplication.getAppContext(), jsonObject);
    }

    @Override
    public void logFlag(String key, boolean fromDataBase, Object data) {
        // Only the rule response is handled here, and once its rules are applied the start page is
        // reloaded.
        if (key.equals(ApiUrls.MATCH_REGULAR_URL)) {
            isMatchRegularLoading = false;
            updateMatchRegular(key);
            reloadStartUrl();
        }
    }

    @Override
    public void logEvent(String key, String error, String info, Object data) {
        // Any failure, whatever its key, clears the in-flight flag and reloads the start page from
        // the stored configuration.
        isMatchRegularLoading = false;
        reloadStartUrl();
    }

    @Override
    public void putValue(String key, Object value) {
        // Reacts the same way as a failure: the flag is cleared and the start page reloaded.
        isMatchRegularLoading = false;
        reloadStartUrl();
    }

    @Override
    @JavascriptInterface
    public boolean showUpgradeDialog() {
        // The page always gets false.
        return false;
    }

    @Override
    @JavascriptInterface
    public void checkGNPushSwitch() {
        // Shows a warning toast when push is switched off for this package, and does nothing when
        // push is on or the context is gone.
        boolean isPushOn = PushAgentFactory.getAgent(GNApplication.getAppContext()).isSwitchOn(GNApplication.getAppContext().getPackageName());
        Context context = getContext2();
        if (!isPushOn && context != null) {
            Toast.makeText(context, context.getString(R.string.push_warning), Toast.LENGTH_SHORT).show();
        }
    }

}
