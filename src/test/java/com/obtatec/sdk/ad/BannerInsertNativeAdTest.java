package com.obtatec.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb.BrowserActivity;
import com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb.BrowserDialog;
import com.obtatec.sdk.ad.asdkBase.core.net.http.ApiUrls;
import com.obtatec.sdk.ad.banner.listener.BannerAdListener;
import com.obtatec.sdk.ad.banner.listener.BannerLoadListener;
import com.obtatec.sdk.ad.nativead.AdItem;
import com.obtatec.sdk.ad.nativead.AdManager;
import com.obtatec.sdk.ad.nativead.NativeAd;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Banner (float), interstitial and native ads through the SDK's public AdManager calls against a
 * local ad server: request, image, display, impression tracker, and for the banner the click that
 * opens BrowserActivity and reports the click tracker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerInsertNativeAdTest {
    private HttpServer server;
    private String base;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile String adBody;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(ApiUrls.SERVER_SETTING, base);
        assertTrue(AdManager.initialize(RuntimeEnvironment.getApplication(), "test_app", false));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdManager.onDestroy();
        server.stop(0);
        System.clearProperty(ApiUrls.SERVER_SETTING);
    }

    private void serve(HttpExchange ex) throws java.io.IOException {
        String uri = ex.getRequestURI().toString();
        requests.add(uri);
        byte[] body = new byte[0];
        if (uri.startsWith("/v1.1/getad")) {
            body = adBody.getBytes("UTF-8");
        } else if (uri.endsWith(".png")) {
            body = new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        }
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** An image ad (ad_id 2) of the given style that opens base+landing when clicked. */
    private String adJson(int style, String extra) {
        return "{\"error_code\":0,\"request_id\":\"r1\",\"ads\":[{\"ad_id\":2,\"style\":" + style
                + ",\"source_type\":1,\"img_url\":\"" + base + "img.png\",\"tag\":\"" + base + "landing\","
                + "\"display_tracker\":[\"" + base + "track/show\"],\"click_tracker\":[\"" + base
                + "track/click\"]" + extra + "}]}";
    }

    private BannerAdListener listener() {
        return new BannerAdListener() {
            public void onFailed(String msg, int code) {
                events.add("failed:" + code);
            }

            public void onClickAd(int source) {
                events.add("click:" + source);
            }

            public void onCloseAd(int closeType) {
                events.add("close:" + closeType);
            }

            public void onDisplayAd() {
                events.add("displayed");
            }
        };
    }

    private void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(10);
        }
        assertTrue("timed out; events " + events + " requests " + requests, cond.getAsBoolean());
    }

    @Test
    public void floatBannerIsShownReportedAndItsClickOpensBrowserWithClickTracker() throws Exception {
        adBody = adJson(1, "");
        AdManager.showFloat(activity, "banner_ok", Gravity.BOTTOM, listener());

        waitFor(() -> requests.contains("/track/show"));
        assertTrue(requests.get(0), requests.get(0).startsWith("/v1.1/getad?reqjson=")
                && requests.get(0).contains("banner_ok"));
        assertTrue(requests.contains("/img.png"));
        assertTrue(events.contains("displayed"));

        // the banner is the view showFloat added to the activity's content
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertTrue(events.contains("click:1"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(base + "landing", browser.getStringExtra(BrowserActivity.URL));

        // the landing page loads in BrowserActivity; its end reports the click tracker
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals(base + "landing", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, base + "landing");
        waitFor(() -> requests.contains("/track/click"));
    }

    @Test
    public void dialAndSmsLinksOnLandingPageWithoutSuchAppsLeaveBrowserOpen() throws Exception {
        Intent browser = new Intent(activity, BrowserActivity.class).putExtra(BrowserActivity.URL, base + "landing");
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        // no app on this device takes dial or SMS links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:10086"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void backOnFirstPageOfBrowserDialogClosesOnlyTheDialog() throws Exception {
        new BrowserDialog(activity).showUrl(base + "landing", false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().getDecorView().findViewWithTag("back").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void interstitialIsShownInADialogReportedAndClosedByBack() throws Exception {
        adBody = adJson(3, "");
        AdManager.showInsert(activity, "insert_ok", listener());

        waitFor(() -> requests.contains("/track/show"));
        assertTrue(requests.get(0).contains("insert_ok"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("[displayed]", events.toString());

        // back dismisses the dialog; its ad view leaves the window first, so the close is type 3
        dialog.onBackPressed();
        waitFor(() -> events.contains("close:3"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void nativeAdBoundThroughMappersReportsItsImpression() throws Exception {
        adBody = adJson(4, ",\"material\":{\"type\":1,\"title\":\"Spring sale\",\"tags\":[\"" + base
                + "native.png\"]}");
        NativeAd nativeAd = new NativeAd(activity, "native_ok");
        final List<AdItem> items = new CopyOnWriteArrayList<>();
        AdManager.setNativeListener(nativeAd, new BannerLoadListener() {
            public void onAdLoaded(List<AdItem> ads) {
                items.addAll(ads);
            }

            public void onFailed(String msg, int code) {
                events.add("failed:" + code);
            }
        });
        waitFor(() -> !items.isEmpty());
        final AdItem item = items.get(0);
        assertEquals("Spring sale", item.getTitle());

        final LinearLayout card = new LinearLayout(activity);
        item.bindTitle(title -> {
            TextView view = new TextView(activity);
            view.setId(View.generateViewId());
            view.setText(title);
            card.addView(view, new LinearLayout.LayoutParams(300, 60));
            return view;
        });
        item.bindViews(urls -> {
            View[] views = new View[urls.length];
            for (int i = 0; i < urls.length; i++) {
                ImageView image = new ImageView(activity);
                image.setId(View.generateViewId());
                card.addView(image, new LinearLayout.LayoutParams(300, 200));
                item.bindUrl(image, urls[i]);
                views[i] = image;
            }
            return views;
        });
        activity.setContentView(card);
        item.bind(card, true);

        waitFor(() -> requests.contains("/track/show") && requests.contains("/native.png"));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
