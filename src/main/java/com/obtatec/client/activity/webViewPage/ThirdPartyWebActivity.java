/*
 * Hosts third-party web pages in the base WebView activity, exposing this object to page
 * JavaScript as "share" and routing Taobao login and logout URLs to the Baichuan SDK. A JavaScript
 * click runs a hit test that sets mIsGotoOtherPage, which gotoOtherPage then consumes to open the
 * next http(s) URL as a new page for result. Story-detail clicks are counted in a statistics store
 * that is loaded in onCreate, saved in onStop and cleared in onDestroy. When the intent asks for
 * the foot bar, each page start submits a UrlMatchRunnable to an IO executor. Each instance is
 * pushed onto WebViewHistory when created and handed to its goBack when paused while finishing.
 */
package com.obtatec.client.activity.webViewPage;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.obtatec.client.R;
import com.obtatec.client.activity.GNCutActivity;
import com.obtatec.client.business.core.ActivityStack;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.core.WebViewHistory;
import com.obtatec.client.business.account.LoginHelper;
import com.obtatec.client.business.statistics.StatisticsStore;
import com.obtatec.client.business.statistics.StatisticsEventManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DownloadHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.business.urlMatcher.UrlMatcher;

import java.lang.ref.WeakReference;

public class ThirdPartyWebActivity extends BaseWebViewActivity {

	private static final String TAG = "ThirdPartyWebActivity";

	private boolean mIsGoBack;

	private boolean mIsGotoOtherPage;

	private static final String STATISTICS_KEY_ID = "StoryDetailActivity";

	private View mWebGuideView;

	private StatisticsStore mStatisticsEventManager;

	private String mBannerType;

	private String mLastUrl = "";

	/** The foot bar, shown on pages UrlMatcher does not know when the intent asks for it. */
	View footView;

	private boolean mShowFootBar;

	Handler mHandler;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadVisible(true);

		try {
			// Page scripts reach onJsClick and return_by_login_register through the name "share";
			// a failure is only printed, so setup continues.
			mWebView.addJavascriptInterface(this, "share");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This push pairs with the WebViewHistory.goBack call in onPause, which runs only when the
		// activity is finishing.
		WebViewHistory.getInstance().push(this);

		// Both load calls run before any add, save or clear on this store.
		mStatisticsEventManager = new StatisticsEventManager(this, STATISTICS_KEY_ID);
		mStatisticsEventManager.loadSaved();
		mStatisticsEventManager.loadArray();

		mDefaultWebTitle = getString(R.string.default_goods_title);

		// The foot bar stays off unless the launching intent sets "is_show_footbar" to true;
		// updateFootView checks this flag again.
		mShowFootBar = getIntent().getBooleanExtra("is_show_footbar", false);
		mHandler = new ThirdPartyHandler(this);
		footView = findViewById(R.id.web_foot_view);
		findViewById(R.id.web_foot_close).setOnClickListener(new FootViewCloseClickListener(this));
	}

	@Override
	protected void onPageStart(final String url) {
		// With the foot bar disabled, no URL matching is started for the page.
		if (mShowFootBar) {
			MultipleExecutor.executeIoTask(new UrlMatchRunnable(this, url));
		}
	}

	Activity getTopActivity() {
		return ActivityStack.getInstance().getTopActivity();
	}

	void updateFootView(final boolean show) {
		// All three conditions must hold. For example, show=true with the intent flag false leaves
		// the bar GONE.
		boolean visible = show && mShowFootBar && ConfigManager.getInstance().isGuideEnabled("guide_webview");
		footView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** A page opened another app: the app-link score task of the user (none here). */
	public void cumulateAppLinkScore() {
	}

	@Override
	protected boolean handleAppUrl(final String url) {
		// The app-link hook runs only when the base class reports that it handled the URL; the
		// base result is returned unchanged.
		boolean handled = super.handleAppUrl(url);
		if (handled) {
			cumulateAppLinkScore();
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected boolean onBackClicked() {
		// Only a banner type of exactly "cut_detail" opens GNCutActivity with an exit animation;
		// null, empty or any other value does nothing, and true is returned in every case.
		if (!TextUtils.isEmpty(mBannerType)) {
			if (mBannerType.equals("cut_detail")) {
				gotoActivityWithOutParams(GNCutActivity.class);
				CommonUtils.playExitAnimation(this);
			}
		}
		return true;
	}

	@JavascriptInterface
	public void onJsClick() {
		// JavaScript bridge calls arrive off the UI thread, so the WebView hit test is posted to
		// it; any exception there is swallowed.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					setIsGotoNewPage();
				} catch (Exception e) {
				}
			}
		});
	}

	public void setIsGotoNewPage() {
		WebView target = this.mWebView;
		WebView.HitTestResult hr = target.getHitTestResult();
		if (hr != null) {
			int type = hr.getType();
			LogUtil.log("jsOnclick", "setIsGotoNewPag--type=" + type + "  ,  jsExtra=" + hr.getExtra());
			if (isUrlLink(type)) {
				// The redirect step resets to 0 for any link-like hit, before the extra is
				// checked.
				mPageRedirectStep = 0;
				String jsExtra = hr.getExtra();
				if (!TextUtils.isEmpty(jsExtra)
						&& (jsExtra.contains("http://") || jsExtra.contains("javascript:void(0)") || jsExtra.contains("https://"))) {
					mIsGotoOtherPage = true;
					mLastUrl = mWebView.getUrl();
					LogUtil.log("jsOnclick", "mIsGotoOtherPage=" + mIsGotoOtherPage);
				}
			}
		}
	}

	private boolean isUrlLink(int type) {
		// UNKNOWN_TYPE counts as a link, so taps on elements the WebView cannot classify still
		// reach the extra check.
		return (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.ANCHOR_TYPE || type == WebView.HitTestResult.UNKNOWN_TYPE || type == WebView.HitTestResult.SRC_ANCHOR_TYPE);
	}

	@Override
	public boolean gotoOtherPage(final String url) {
		boolean result = true;
		// The flag is one-shot: an http(s) URL after an armed click opens as a new page for result
		// and clears it, while a non-http(s) URL leaves it armed and returns false unless
		// mIsGoBack is set.
		if ((mIsGotoOtherPage) && (url.startsWith("http://") || url.startsWith("https://"))) {
			gotoWebPageForResult(url, true);
			mIsGotoOtherPage = false;
		} else if (!mIsGoBack) {
			result = false;
		}
		return (result);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            下载的资源的URL
	 */
	@Override
	protected void onStartDownload(final String url) {
		// After the download starts, the WebView goes back from the page that triggered it;
		// exceptions from goBack are ignored.
		DownloadHelper.startDownload(this, url);
		try {
			mWebView.goBack();
		} catch (Exception e) {}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log("WebViewManager", "onpause finish=" + isFinishing());
		if (isFinishing()) {
			WebViewHistory.getInstance().goBack(new WeakReference<BaseWebViewActivity>(this));
		}
	}

	@Override
	protected void onDestroy() {
		LogUtil.log(TAG, LogUtil.getFunctionName());
		super.onDestroy();
		// The store was saved in onStop before this clear.
		mStatisticsEventManager.clearSaved();
	}

	@JavascriptInterface
	public void return_by_login_register(final String yingGouUserId, final String userName, final boolean isNeedFinish) {
		// The login result from the page is stored in LoginHelper before RESULT_OK reports success
		// to the caller; isNeedFinish decides whether the activity also exits.
		LoginHelper.getInstance().setUserName(userName);
		LoginHelper.getInstance().saveLoginStatus(this, true);
		LoginHelper.getInstance().setLoggedIn(true);
		LoginHelper.getInstance().setRegistered(true);
		LoginHelper.getInstance().setUserId(yingGouUserId);
		LoginHelper.getInstance().saveLoginStatus(this, true);

		setResult(RESULT_OK);
		if (isNeedFinish) {
			exitActivity();
		}
	}

	public void addFlowStatistics(final String prizeValue) {
		mStatisticsEventManager.add(prizeValue);
	}

	public void saveStatisticsData(final int userId) {
		mStatisticsEventManager.saveStatisticsData(userId);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saving on every stop keeps the counts when the activity goes to the background.
		mStatisticsEventManager.save();
	}

	public void addStoryFlowStatistics(final String url) {
		// Both branches need a "Story/detail" URL: one that also contains "push" adds "1",
		// otherwise "0". For example, ".../Story/detail?id=42&from=push" adds "1" and passes 42 to
		// saveStatisticsData.
		if (UrlMatcher.getInstance().isMatch(url, ".*Story/detail.*") && UrlMatcher.getInstance().isMatch(url, ".*push.*")) {
			LogUtil.log(TAG, LogUtil.getFunctionName() + "matcher success.");
			addFlowStatistics("1");
			saveStoryClickStatData(url);
		} else if (UrlMatcher.getInstance().isMatch(url, ".*Story/detail.*") && !UrlMatcher.getInstance().isMatch(url, ".*push.*")) {
			addFlowStatistics("0");
			saveStoryClickStatData(url);
		}
	}

	private void saveStoryClickStatData(final String url) {
		Uri goodsUri = Uri.parse(url);
		String id = goodsUri.getQueryParameter("id");
		LogUtil.log(TAG, "favId==" + id);
		// A missing or empty "id" parameter skips the save, although the flow value has already
		// been added.
		if (!TextUtils.isEmpty(id)) {
			saveStatisticsData(Integer.parseInt(id));
		}
	}

	public void showTaobaoLoginPage() {
		AlibcLogin alibcLogin = AlibcLogin.getInstance();
		// A null SDK instance means the login page is not shown.
		if (alibcLogin != null) {
			alibcLogin.showLogin(this, new TaoBaoLoginCallback(this));
		}
	}

	public void showTaobaoLogoutPage() {
		AlibcLogin alibcLogin = AlibcLogin.getInstance();
		if (alibcLogin != null) {
			alibcLogin.logout(this, new LogoutReloadCallback(this));
		}
	}

	/**
	 * Both SDK callbacks hold the activity through a WeakReference, so a pending callback does not
	 * keep a finished activity alive; on success the page reloads.
	 */
	private static class LogoutReloadCallback implements LogoutCallback {
		private final WeakReference<ThirdPartyWebActivity> activityRef;

		public LogoutReloadCallback(final ThirdPartyWebActivity activity) {
			activityRef = new WeakReference<ThirdPartyWebActivity>(activity);
		}

		@Override
		public void onSuccess() {
			ThirdPartyWebActivity webActivity = activityRef.get();
			if (webActivity != null) {
				webActivity.reload();
			}
		}

		@Override
		public void onFailure(final int code, final String msg) {
			// 失败以后请建议增加一些提示。
		}
	}

	private static class TaoBaoLoginCallback implements AlibcLoginCallback {

		private final WeakReference<ThirdPartyWebActivity> mLoginReference;

		public TaoBaoLoginCallback(final ThirdPartyWebActivity thirdPartyWebActivity) {
			mLoginReference = new WeakReference<ThirdPartyWebActivity>(thirdPartyWebActivity);
		}

		@Override
		public void onSuccess() {
			ThirdPartyWebActivity activity = mLoginReference.get();
			if (activity != null) {
				Toast.makeText(activity, activity.getString(R.string.license_success), Toast.LENGTH_SHORT).show();
				activity.reload();
			}
		}

		@Override
		public void onFailure(final int code, final String msg) {
			// 失败以后请建议增加一些提示。
		}
	}

	@Override
	protected boolean needOpenBaiChuanLogin(final String url) {
		// Taobao login and logout URLs are intercepted only when Baichuan pay is on. True means
		// the SDK login or logout page was shown for this URL.
		if (ConfigManager.getInstance().isBaichuanPayOn(this)) {
			if (UrlMatcher.getInstance().isTaobaoLoginUrl(url)) {
				showTaobaoLoginPage();
				return true;
			} else if (UrlMatcher.getInstance().isTaobaoLogoutUrl(url)) {
				showTaobaoLogoutPage();
				return true;
			}
		}
		return false;
	}

}
