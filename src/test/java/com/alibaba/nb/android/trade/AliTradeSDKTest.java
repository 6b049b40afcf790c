package com.alibaba.nb.android.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;
import com.alibaba.nb.android.trade.uibridge.AliTradeMyOrdersPage;
import com.alibaba.nb.android.trade.uibridge.AliTradeService;

import com.obtatec.client.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliTradeSDKTest {

    private final StringBuilder outcome = new StringBuilder();

    @Before
    public void init() throws Exception {
        AliTradeSDK.asyncInit(RuntimeEnvironment.getApplication(), "test-app-key", new AliTradeInitCallback() {
            @Override
            public void onFailure(int code, String msg) {
                outcome.append("failure:").append(code);
            }

            @Override
            public void onSuccess() {
                outcome.append("success");
            }
        });
        // init runs on the SDK's worker thread and reports on the main looper
        Backend.poll(() -> outcome.length() != 0, 600, 10, 0);
    }

    @Test
    public void loginLogoutAndPayPagesAreTakenOverInTradeWebView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        new AliTradeService().show(activity, webView, null, AliTradeContext.HOME_URL, null, null);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // a login page goes to the sign-in service; on success the page is reloaded
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://login.m.taobao.com/login.htm?redirectURL=x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // a logout page signs out and goes back to the home page
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://login.m.taobao.com/logout.htm"));
        assertEquals(AliTradeContext.HOME_URL, shadowOf(webView).getLastLoadedUrl());

        // a cashier page is paid through the Alipay SDK, which answers unpaid: the unpaid orders tab opens
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://mclient.alipay.com/cashier/mobilepay.htm?order=1"));
        Backend.poll(() -> shadowOf(webView).getLastLoadedUrl().startsWith(AliTradeContext.MY_ORDERS_URL), 300, 10, 0);
        assertEquals(new AliTradeMyOrdersPage(1, false).genOpenUrl(), shadowOf(webView).getLastLoadedUrl());

        // other pages are left to the WebView
        assertTrue(!client.shouldOverrideUrlLoading(webView, "https://example.org/page"));
    }
}
