package com.obtatec.client.activity.webViewPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.GNCutActivity;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.view.widget.CustomGallery;
import com.obtatec.client.view.widget.PullToRefreshListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A web page opened the way the app opens it (a banner of the stories tab), loading a page the
 * backend stand-in serves, with the page's script calls answered by the "share" bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyWebActivityTest {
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
    public void setUp() {
        Backend.useDevice("5a3c9e10b2d4f687");
    }

    /** What the WebView gets from the stand-in for url. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Home, stories tab, tap on the second banner: the page the app starts. */
    private static ThirdPartyWebActivity openSaleBanner() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_story).performClick();
        Backend.await(() -> home.findViewById(R.id.image_gallery) != null
                && ((View) home.findViewById(R.id.image_gallery).getParent()).getVisibility() == View.VISIBLE);
        CustomGallery banner = (CustomGallery) home.findViewById(R.id.image_gallery);
        banner.performItemClick(banner.getChildAt(0), 1, 1);

        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ThirdPartyWebActivity.class.getName(), intent.getComponent().getClassName());
        ThirdPartyWebActivity web = Robolectric.buildActivity(ThirdPartyWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    @Test
    public void bannerOpensTheServedPageWhoseBridgeCallOpensBargainCutting() throws Exception {
        ThirdPartyWebActivity web = openSaleBanner();
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + backend.getPort() + "/page/spring-sale.html", url);

        // the WebView's part: the page comes from the stand-in, its title goes to the head
        String page = fetch(url);
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        assertTrue(title.find());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title.group(1));
        assertEquals("Spring sale picks", ((TextView) web.findViewById(R.id.web_title)).getText().toString());

        // the page's button calls share.<method>() on the bridge the activity added
        Matcher call = Pattern.compile("onclick=\"share\\.(\\w+)\\(\\)\"").matcher(page);
        assertTrue(call.find());
        Object bridge = shadowOf(webView).getJavascriptInterface("share");
        bridge.getClass().getMethod(call.group(1)).invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();

        Intent cut = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(GNCutActivity.class.getName(), cut.getComponent().getClassName());
        GNCutActivity cutting = Robolectric.buildActivity(GNCutActivity.class, cut).setup().get();
        final ListView list = (ListView) ((PullToRefreshListView) cutting.findViewById(R.id.cut_list)).getRefreshableView();
        Backend.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        assertEquals(4, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void shareSheetCopiesThePageLink() throws Exception {
        ThirdPartyWebActivity web = openSaleBanner();
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_share).getVisibility());
        web.findViewById(R.id.web_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        web.shareDialog.getContentView().findViewById(R.id.sns_webchat_copylink).performClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/page/spring-sale.html"));
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void aLoadErrorShowsTheOfflinePageAndRefreshLoadsThePageAgain() throws Exception {
        ThirdPartyWebActivity web = openSaleBanner();
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", url);
        assertEquals(BaseWebViewActivity.OFFLINE_PAGE, shadowOf(webView).getLastLoadedUrl());

        // the offline page finishes loading: the WebView tells the activity's client
        shadowOf(webView).getWebViewClient().onPageFinished(webView, BaseWebViewActivity.OFFLINE_PAGE);
        web.findViewById(R.id.web_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_reload_view).getVisibility());
    }
}
