/*
 * Runs Weibo OAuth authorization in a web view and follows an account once a token is obtained.
 * onCreate loads the authorization URL, or a bundled offline page when there is no network.
 * handleRedirect parses a redirect URL and reports cancel, failure or success through listener
 * methods that this class implements itself. On success the token is parsed and retryAuth calls
 * the follow API. The authorized and pullRefreshed flags, shared across callbacks, decide how back
 * navigation and tip popups behave.
 */
package com.obtatec.client.activity.sina;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.manager.CleanupManager;
import com.obtatec.client.business.sina.FollowApi;
import com.obtatec.client.business.sina.UrlUtils;
import com.obtatec.client.business.sina.WeiboAuthListener;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.UrlConstants;
import com.obtatec.client.view.widget.GNWebView;
import com.obtatec.client.view.widget.MyWebView;
import com.obtatec.client.view.widget.TipPopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboAuthActivity extends BaseFragmentActivity implements
		View.OnClickListener, WeiboAuthListener, PullToRefreshBase.OnRefreshListener<GNWebView> {

	private static final String TAG = "WeiBo_Auth";
	private static final long APP_KEY = 3624167944L;

	private static final String SOURCE_NAME = "ExampleAccount";

	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	private Oauth2AccessToken accessToken;
	/**
	 * Set only by onRefresh; until then showTipPopup shows nothing.
	 */
	private boolean pullRefreshed = false;

	private WeiboAuthListener authListener;

	MyWebView webView;

	TextView resultText;
	TextView tipText;
	Button retryButton;

	private static final long RETRY_DELAY_MS = 100l;
	RelativeLayout rootLayout;
	/**
	 * Set in onComplete. Once true, goBack finishes the activity instead of stepping back through
	 * web history.
	 */
	boolean authorized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_weiboauth);

		authListener = this;
		initView();
		initWebView();
		if (!isNetworkAvailable()) {
			webView.getWebView().loadUrl("file:///android_asset/unnetwork.html");
		} else {
			webView.getWebView().loadUrl(UrlConstants.WEIBO_AUTH_URL);
		}
		CommonUtils.adjustTitleBar(this, findViewById(R.id.weiboauth_parent));

	}

	private void initWebView() {
		webView.init(false);
		webView.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setOnRefreshListener(this);
		// Exposes this object to page JavaScript under the name share, so the page can call the
		// annotated reload method.
		webView.getRefreshableView().addJavascriptInterface(this, "share");
		webView.setMode(PullToRefreshBase.Mode.DISABLED);
		webView.getWebView().setWebViewClient(new AuthWebViewClient(this));
	}

	/**
	 * Any error, error_code or empty access_token counts as failure. An error of access_denied
	 * cancels and finishes the activity; every other failure reports a new WeiboException, which
	 * onException only logs. A URL with a token and no error keys completes with the whole
	 * parameter bundle.
	 */
	final void handleRedirect(WebView view, String url) {
		Bundle regBundle = UrlUtils.parseUrl(url);
		String err = regBundle.getString("error");
		String errCode = regBundle.getString("error_code");
		String token = regBundle.getString("access_token");
		if (err != null || errCode != null || TextUtils.isEmpty(token)) {
			if (!TextUtils.isEmpty(err) && err.equals("access_denied")) {
				authListener.onCancel();
			} else {
				WeiboException e = new WeiboException();
				authListener.onException(e);
			}
		} else {
			authListener.onComplete(regBundle);
		}
	}

	private void initView() {
		webView = (MyWebView) findViewById(R.id.myWebView);
		rootLayout = (RelativeLayout) findViewById(R.id.weiboauth_parent);
		resultText = (TextView) findViewById(R.id.auth_result);
		tipText = (TextView) findViewById(R.id.auth_tip);
		retryButton = (Button) findViewById(R.id.wauth_refocus);
		retryButton.setOnClickListener(this);
	}

	@Override
	public void onCancel() {
		LogUtil.log(TAG, LogUtil.getFunctionName());
		finish();
	}

	@Override
	public void onComplete(Bundle values) {
		LogUtil.log(TAG, "WeiboAuthListener: " + LogUtil.getFunctionName() + values);
		authorized = true;
		// retryAuth uses this token and only logs if it is null.
		accessToken = Oauth2AccessToken.parseAccessToken(values);
		retryAuth();
		tipText.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
	}

	@Override
	public void onException(Exception e) {
		LogUtil.log(TAG, LogUtil.getFunctionName() + "  " + e);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wauth_refocus:
			LogUtil.log(TAG, "refocus");
			retryAuth();
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.title_close:
			this.finish();
			CommonUtils.playExitAnimation(this);
		default:

			break;

		}
	}

	/**
	 * Before onComplete stores a token, a tap on the retry button only logs. The follow call
	 * passes APP_KEY and SOURCE_NAME with the token.
	 */
	private void retryAuth() {
		if (accessToken == null) {
			LogUtil.log(TAG, "token is null !");
			return;
		}
		FollowApi followApi = new FollowApi(accessToken);
		followApi.follow(APP_KEY, SOURCE_NAME, new FollowListener(this));
	}

	@Override
	public void onRefresh(PullToRefreshBase<GNWebView> refreshView) {
		LogUtil.log(TAG, LogUtil.getFunctionName());
		pullRefreshed = true;
		refresh();
		resultText.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
	}

	@JavascriptInterface
	public void reload() {
		LogUtil.log(TAG, LogUtil.getFunctionName());
		// JavaScript calls arrive off the UI thread, so the load is posted to it. When offline,
		// only onRefreshComplete is called.
		if (!isNetworkAvailable()) {
			webView.onRefreshComplete();
		} else {
			runOnUiThread(new ReloadRunnable(this));
		}
	}

	final void showTipPopup(int resId) {
		if (pullRefreshed) {
			TipPopup tipPopup = new TipPopup(this);
			tipPopup.setTip(resId);
			// The offset passed to show is the root layout's bottom plus 25 dp converted to
			// pixels.
			int offset = rootLayout.getBottom() + CommonUtils.dip2px(this, 25);
			tipPopup.show(webView.getWebView(), offset);
		}
	}

	/**
	 * When offline, handleNoNetwork ends the refresh and shows a toast, and nothing is loaded. On
	 * the offline page the authorization URL is loaded instead of reloading the bundled file. If
	 * reading the URL throws, for example when getUrl returns null, the catch loads the
	 * authorization URL too.
	 */
	private void refresh() {
		if (handleNoNetwork()) {
			return;
		}
		try {
			String url = webView.getWebView().getUrl();
			if (url.equals("file:///android_asset/unnetwork.html")) {
				webView.getWebView().loadUrl(UrlConstants.WEIBO_AUTH_URL);
			} else {
				webView.getWebView().reload();
			}
		} catch (Exception e) {
			webView.getWebView().loadUrl(UrlConstants.WEIBO_AUTH_URL);
		} finally {
			resetRefreshLater();// 避免下拉后页面无法刷新的情况
		}
	}

	private boolean handleNoNetwork() {
		if (CommonUtils.getNetworkType(this) == 0) {
			webView.onRefreshComplete();
			showNetErrorToast();
			return true;
		}
		return false;
	}

	/**
	 * Network type 0 means no connection. In that case the method posts netErrorRunnable to run
	 * after RETRY_DELAY_MS (100 ms) and returns false. If the check throws, the network is assumed
	 * available.
	 */
	private boolean isNetworkAvailable() {
		try {
			int netType = CommonUtils.getNetworkType(this);
			if (netType == 0) {
				GNApplication.getMainHandler().postDelayed(netErrorRunnable, RETRY_DELAY_MS);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return true;
	}

	/**
	 * A single stored instance lets onDestroy remove the pending callback from the main handler.
	 */
	private Runnable netErrorRunnable = new NetErrorRunnable(this);

	private void resetRefreshLater() {
		webView.postDelayed(new StopRefreshRunnable(this), 10000L);
	}

	@Override
	public void onBackPressed() {
		LogUtil.log(TAG, LogUtil.getFunctionName());
		goBack();
		if (resultText.isShown()) {
			resultText.setVisibility(View.GONE);
		}
	}

	public void goBack() {
		// The conditions are checked left to right. handleNoNetwork, which ends any refresh and
		// shows a toast when offline, runs only for an unauthorized page that has back history.
		// Stepping back is refused when isAtBlankPage is true.
		if (!authorized && webView.getWebView().canGoBack() && !handleNoNetwork() && !isAtBlankPage()) {
			webView.getWebView().goBack(); // goBack()表示返回webView的上一页面
		} else {
			this.finish();
			CommonUtils.playExitAnimation(this);
		}
	}

	/**
	 * True when the current page or the previous history entry is the offline page, or the
	 * previous URL is empty. Any exception, such as from a null current URL, yields false.
	 */
	protected boolean isAtBlankPage() {
		try {
			String currentUrl = webView.getWebView().getUrl();
			if (currentUrl.equals("file:///android_asset/unnetwork.html")) {
				return true;
			} else {
				String previousUrl = getPreviousUrl();
				if (TextUtils.isEmpty(previousUrl)) {
					return true;
				} else {
					if (previousUrl.equals("file:///android_asset/unnetwork.html")) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads the back-forward entry one step before the current index. For example, at index 2 it
	 * returns the URL at index 1. Returns an empty string when there is no back history or the
	 * lookup throws.
	 */
	private String getPreviousUrl() {
		String previousUrl = "";
		try {
			int step = -1;
			int pos = webView.getWebView().copyBackForwardList().getCurrentIndex();
			if (webView.getWebView().canGoBack()) {
				previousUrl = webView.getWebView().copyBackForwardList().getItemAtIndex(pos + step).getUrl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return previousUrl;
	}

	@Override
	protected void onDestroy() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onDestroy();
		CleanupManager.getInstance().onDestroy();
		// Cancels a pending network-error toast so it cannot run after the activity is destroyed.
		GNApplication.getMainHandler().removeCallbacks(netErrorRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// 使用webView一定要在Activity的生命周期中对其进行管理。
			webView.getRefreshableView().requestFocus();
			webView.getRefreshableView().resumeTimers();// 使用此方法恢复所有webView子视图的所有布局、解析、javascript定时器。
			webView.getRefreshableView().onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			webView.getRefreshableView().pauseTimers();// 使用此方法暂停所有webView子视图的所有布局、解析、javascript定时器。
			webView.getRefreshableView().onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
