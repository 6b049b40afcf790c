package com.obtatec.client.activity.sina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Following the app on Weibo from the Mine tab: Weibo sign-in in a web view, then the follow. */
@RunWith(RobolectricTestRunner.class)
public class WeiboAuthActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop(backend);
    }

    @Before
    public void setUpDevice() {
        Backend.useDevice("6b3e9d1f0a7c2458");
    }

    @Test
    public void signingInOnTheWeiboPageFollowsTheApp() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.menu_weibo_auth).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        WeiboAuthActivity auth = Robolectric.buildActivity(WeiboAuthActivity.class, opened).setup().get();

        // The web view opens the sign-in page; the page (signed in at once) redirects with the token.
        WebView web = auth.webView.getWebView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page.startsWith("http://127.0.0.1:" + backend.getPort() + "/weibo/oauth2/authorize?"));
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String redirect = connection.getHeaderField("Location");
        connection.disconnect();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));

        Backend.poll(() -> auth.resultText.getVisibility() == View.VISIBLE, 750, 20, 0);
        assertEquals(View.VISIBLE, auth.resultText.getVisibility());
        assertEquals(View.GONE, auth.retryButton.getVisibility());
        String token = redirect.substring(redirect.indexOf("access_token=") + 13, redirect.indexOf('&'));
        assertEquals(token, backend.getPosted("weibo/friendships/create").get(0).optString("access_token"));
    }

    @Test
    public void cancellingTheSignInClosesThePage() {
        WeiboAuthActivity auth = Robolectric.buildActivity(WeiboAuthActivity.class).setup().get();
        WebView web = auth.webView.getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                WeiboAuthActivity.REDIRECT_URL + "?error=access_denied&error_code=21330");
        assertTrue(auth.isFinishing());
    }
}
