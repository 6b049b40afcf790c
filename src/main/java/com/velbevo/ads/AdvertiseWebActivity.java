/*
 * Shows an ad page in a WebView. The page is the "url" intent extra, and the screen has back,
 * close and reload buttons wired to the WebView. onCreate finds the views, then intMyWebView sets
 * up the WebView, loads the page and installs a download listener plus the two clients that
 * initWebViewClient builds. Those clients drive the shared MyProgress bar and the title view as
 * pages start, report progress, finish or fail. The activity finishes itself in onStop, and
 * onDestroy blanks and destroys the WebView, so each launch starts with a fresh page.
 */
package com.velbevo.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.a.a.d.b;
import com.velbevo.a.a.d.p;
import com.velbevo.a.a.d.u;
import com.velbevo.ads.model.WebViewUtills;
import com.velbevo.ads.view.MyProgress;

public class AdvertiseWebActivity extends Activity {

	WebView mWebView;
	TextView mWebViewTitle;
	final String TAG = AdvertiseWebActivity.class.getSimpleName();
	private final String HTTP = "http://";
	/**
	 * Both clients are built in initWebViewClient and stay null until then, which is why
	 * intMyWebView calls it before passing them to the WebView.
	 */
	private WebViewClient mDefaultWebViewClient;
	private WebChromeClient mDefaultWebChromeClient;
	private ImageView mWebViewBackBtn;
	/**
	 * Shared progress bar. It is reset to 0 by refresh and on errors, fed by onProgressChanged,
	 * and hidden when a page finishes or fails.
	 */
	protected MyProgress mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(b.a(this, "com_velbevo_ads_advertise_webview"));
		mWebView = (WebView) findViewById(b.e(this, "mywebview"));
		mWebViewBackBtn = (ImageView) findViewById(b.e(this, "webview_back_top"));
		mWebViewTitle = (TextView) findViewById(b.e(this, "webview_title"));
		mProgress = (MyProgress) findViewById(b.e(this, "loading_bar"));

		// Must run after the findViewById calls above, since it uses mWebView at once.
		intMyWebView();
		mWebViewBackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		ImageView finish = (ImageView) findViewById(b.e(this, "webview_finish"));
		finish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvertiseWebActivity.this.finish();
			}
		});
		ImageView mWebViewReflash = (ImageView) findViewById(b.e(this,
				"webview_refresh"));
		mWebViewReflash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();

			}
		});
	}

	@Override
	protected void onStop() {
		p.c(TAG, p.c());
		super.onStop();
		// Finishing on stop means this screen never survives going to the background; onDestroy
		// then releases the WebView.
		AdvertiseWebActivity.this.finish();
	}

	@SuppressLint("NewApi")
	private void intMyWebView() {
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Images are held back while the page loads; onPageFinished lifts the block.
		mWebView.getSettings().setBlockNetworkImage(true);
		WebViewUtills.initWebView(mWebView, false);
		// Set after initWebView, so LOAD_NO_CACHE is the mode in effect whatever that call chose.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The extra is required: without "url" this is null and the startsWith check below throws.
		String url = getIntent().getStringExtra("url");
		p.a(TAG, "url=" + url);
		if (!url.startsWith(HTTP) && !url.startsWith("https://")) {
			url = HTTP + url;
		}
		mWebView.loadUrl(url);
		mWebView.setDownloadListener(new MyWebViewDownLoadListener(this));
		initWebViewClient();
		mWebView.setWebChromeClient(mDefaultWebChromeClient);
		mWebView.setWebViewClient(mDefaultWebViewClient);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Shared by the toolbar arrow and the system back key. It steps back through WebView history
	 * while there is any and otherwise closes the activity; an exception from the WebView also
	 * closes it.
	 */
	public void goBack() {
		try {
			if (!mWebView.canGoBack()) {
				AdvertiseWebActivity.this.finish();
			} else {
				mWebView.goBack();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AdvertiseWebActivity.this.finish();
		}
	}

	/**
	 * Reached from the download listener for any link the WebView treats as a download. The url
	 * goes to u.b, then the WebView goes back one page; a failing goBack is only logged.
	 */
	final void onStartDownload(String url) {
		u.b(this, url);
		try {
			mWebView.goBack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class MyWebViewDownLoadListener implements DownloadListener {
		final AdvertiseWebActivity activity;

		MyWebViewDownLoadListener(AdvertiseWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			p.a(
					TAG,
					p.c()
							+ "help page load url="
							+ url
							);
			onStartDownload(url);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearWebViewMemory();
	}

	/**
	 * Zeroes the bar before reloading, so it climbs again from 0 as onProgressChanged reports the
	 * new load.
	 */
	final void refresh() {
		mProgress.setProgress(0);
		try {
			mWebView.reload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWebViewClient() {
		mDefaultWebViewClient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				p.a(
						TAG,
						"help page load url="
								+ url
								);
				boolean result = false;
				super.shouldOverrideUrlLoading(view, url);
				// getScheme is null for a url with no scheme, and the equals calls below then
				// throw.
				Uri uri = Uri.parse(url);
				// These two custom schemes are handed to another app through the method below, and
				// the WebView stays on its current page.
				if (uri.getScheme().equals("taobao")
						|| uri.getScheme().equals("taobaowebview")) {
					gotoTaobao(uri);
					result = true;
				} else if (uri.getScheme().equals("http")) {
					result = true;
					mWebView.loadUrl(url);
				}
				return result;
			}

			// Wraps the uri in a BROWSABLE ACTION_VIEW intent. If no installed app accepts it,
			// startActivity throws and the exception is only logged.
			public void gotoTaobao(Uri uri) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (mProgress != null)
					mProgress.setVisibility(View.VISIBLE);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try {
					// Lifts the image block set in intMyWebView; nothing sets it again, so later
					// pages load images from the start.
					mWebView.getSettings().setBlockNetworkImage(false);
					mProgress.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Code and description are joined with no separator, so -2 with "failed" logs as
				// "-2failed".
				p.a(
						"WebViewRecievedError", errorCode
								+ description
								);
				try {
					mProgress.setVisibility(View.GONE);
					mProgress.setProgress(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops the load on any certificate error, and the bar is hidden and
				// reset as in onReceivedError.
				handler.cancel();
				mProgress.setVisibility(View.GONE);
				mProgress.setProgress(0);
			}

		};
		mDefaultWebChromeClient = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				try {
					// Titles are parsed as HTML, so an entity such as "&amp;" shows as "&".
					mWebViewTitle.setText(Html.fromHtml(title));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// This override and the four after it only return or call the default, so JavaScript
			// dialogs, new windows and custom views behave as in a plain WebChromeClient.
			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, JsPromptResult result) {
				return super.onJsPrompt(view, url, message, defaultValue,
						result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean userGesture, Message resultMsg) {
				return super.onCreateWindow(view, isDialog, userGesture,
						resultMsg);
			}

			@Override
			public void onShowCustomView(View view,
					android.webkit.WebChromeClient.CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				try {
					// Takes the WebView's 0 to 100 value as reported.
					mProgress.setProgress(newProgress);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Asks the user whether the origin may use location. OK grants it; Cancel, dismissing
			// the dialog, or a failure to show it all deny it. Every path passes retain=false, so
			// no choice is remembered and the prompt returns on the next request.
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				try {
					new AlertDialog.Builder(AdvertiseWebActivity.this)
							.setMessage(origin)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											callback.invoke(origin, true, false);
										}
									})
							.setNegativeButton(android.R.string.cancel,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											callback.invoke(origin, false, false);
										}
									})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									callback.invoke(origin, false, false);
								}
							})
							.show();
				} catch (Exception e) {
					e.printStackTrace();
					callback.invoke(origin, false, false);
				}
			}

		};

	}

	/**
	 * Loads a blank page and clears the in-memory cache (false keeps disk files) before destroy.
	 * After destroy the WebView can no longer be used, so this runs only from onDestroy.
	 */
	private void clearWebViewMemory() {
		try {
			mWebView.loadUrl("about:blank");
			mWebView.clearCache(false);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
