/*
 * Wraps another WebViewClient and passes each WebView callback on to it, so subclasses can
 * override a few callbacks while the wrapped client still receives the rest. The wrapped client is
 * held only through a weak reference. Once it has been garbage-collected, void callbacks do
 * nothing, and value-returning ones fall back to the base WebViewClient result or to false.
 * Several callbacks are forwarded only on newer API levels. onReceivedError also shows a toast
 * when the network is unavailable before it forwards.
 */
package com.alibaba.nb.android.trade.web.client;

import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ali.auth.third.core.util.CommonUtils;
import com.ali.auth.third.core.util.ResourceUtils;
import com.alibaba.nb.android.trade.AliTradeContext;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ForwardingWebViewClient extends WebViewClient {

    /**
     * Held weakly so this wrapper does not keep the wrapped client alive; each forwarding method
     * checks get() for null before calling into it.
     */
    private WeakReference<WebViewClient> delegate;

    public static boolean enabled = false;

    Map<String, String> extraParams;

    /**
     * The caller must keep its own strong reference to delegate, otherwise forwarding can stop
     * silently once the client is collected.
     */
    public ForwardingWebViewClient(WebViewClient delegate, Map<String, String> extraParams) {
        this.delegate = new WeakReference<WebViewClient>(delegate);
        this.extraParams = extraParams;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (delegate != null && delegate.get() != null) {
            delegate.get().doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        if (delegate != null && delegate.get() != null) {
            delegate.get().onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (delegate != null && delegate.get() != null) {
            delegate.get().onLoadResource(view, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // On API levels below 23 this callback is dropped without being forwarded.
        if (Build.VERSION.SDK_INT < 23) return;
        if (delegate != null && delegate.get() != null) {
            delegate.get().onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        int queryIndex = url.indexOf('?');
        if (queryIndex > 0) {
            String urlWithoutQuery = url.substring(0, queryIndex);
        }

        if (delegate != null && delegate.get() != null) {
            delegate.get().onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Below API 21 the client certificate request is not forwarded to the wrapped client.
        if (Build.VERSION.SDK_INT < 21) return;
        if (delegate != null && delegate.get() != null) {
            delegate.get().onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Before forwarding, a short toast with a network-unavailable resource string is shown
        // whenever connectivity is missing, independent of what the wrapped client does with the
        // error.
        if (!CommonUtils.isNetworkAvailable()) {
            Toast.makeText(
                    AliTradeContext.context,
                    ResourceUtils
                            .getString("com_taobao_tae_sdk_network_not_available_message"),
                    Toast.LENGTH_SHORT).show();
        }
        String urlWithoutQuery = failingUrl;
        if (failingUrl != null && failingUrl.length() > 0) {
            int queryIndex = failingUrl.indexOf('?');
            if (queryIndex > 0) {
                urlWithoutQuery = failingUrl.substring(0, queryIndex);
            }
        }
        if (delegate != null && delegate.get() != null) {
            delegate.get()
                    .onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (delegate != null && delegate.get() != null) {
            delegate.get().onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view,
                                    WebResourceRequest request, WebResourceResponse errorResponse) {
        if (Build.VERSION.SDK_INT < 23) return;
        if (delegate != null && delegate.get() != null) {
            delegate.get().onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm,
                                       String account, String args) {
        // Gated to API 23 and up, the same as onPageCommitVisible, onReceivedHttpError and
        // onUnhandledInputEvent.
        if (Build.VERSION.SDK_INT < 23) return;
        if (delegate != null && delegate.get() != null) {
            delegate.get().onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        if (delegate != null && delegate.get() != null) {
            delegate.get().onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (delegate != null && delegate.get() != null) {
            delegate.get().onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    @Deprecated
    public void onTooManyRedirects(WebView view, Message cancelMsg,
                                   Message continueMsg) {
        if (delegate != null && delegate.get() != null) {
            delegate.get().onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledInputEvent(WebView view, InputEvent event) {
        if (Build.VERSION.SDK_INT < 23) return;

        if (delegate != null && delegate.get() != null) {
            delegate.get().onUnhandledInputEvent(view, event);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (delegate != null && delegate.get() != null) {
            delegate.get().onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Forwards only on API 21 or later with a live delegate. Otherwise it returns the base
        // class result, which lets the WebView load the resource normally.
        if (Build.VERSION.SDK_INT >= 21
                && delegate != null && delegate.get() != null) {
            return delegate.get().shouldInterceptRequest(view, request);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    @Deprecated
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // On API 23 and below this overload never forwards and returns the base result; above 23
        // it forwards when the delegate is still live.
        if (Build.VERSION.SDK_INT <= 23) {
        } else {
            if (delegate != null && delegate.get() != null) {
                return delegate.get().shouldInterceptRequest(view, url);
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Without a live delegate the base decision is returned, so the WebView processes the key
     * event itself.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (delegate != null && delegate.get() != null) {
            return delegate.get().shouldOverrideKeyEvent(view, event);
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * Returns false when the delegate is gone, letting the WebView load the URL itself.
     * UrlLoadingWebViewClient relies on that false to fall through to its own dispatcher.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (delegate != null && delegate.get() != null) {
            return delegate.get().shouldOverrideUrlLoading(view, url);
        }
        return false;
    }
}
