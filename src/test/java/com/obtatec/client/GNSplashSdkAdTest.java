package com.obtatec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.prefs.PrefsHelper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** A later launch after the server turned SDK ads on: the splash shows the ad server's ad, then home; without an ad, home. */
@RunWith(RobolectricTestRunner.class)
public class GNSplashSdkAdTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        String base = "http://127.0.0.1:" + backend.getPort() + "/";
        System.setProperty("gngou.api.base", base);
        System.setProperty("obtatec.ad.server", base);
        Backend.useDevice("2c4e6a8b0d1f3e57");
        android.content.Context context = GNApplication.getAppContext();
        PrefsHelper.putStringPref(context, "opened_app_version_name", CommonUtils.getAppVersionName(context));
        PrefsHelper.putBooleanPref(context, "user_agreed", true);
        ConfigManager.getInstance().saveConfig(context, new JSONObject().put("sdk_ads_status", true));
    }

    @After
    public void tearDown() {
        Backend.stop(backend);
        System.clearProperty("obtatec.ad.server");
    }

    private boolean requested(String prefix) {
        for (String request : backend.getRequests()) {
            if (request.contains(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ad server fails (HTTP error, a body that is not JSON, "no ad", an answer later than the ad's 0.2 s
     * timeout): each launch logs the failure code, shows no ad and opens home.
     */
    @Test
    public void failedAdRequestsOpenHomeWithoutTheAd() throws Exception {
        final Object[] answer = new Object[3];
        HttpServer adServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        adServer.setExecutor(Executors.newCachedThreadPool());
        adServer.createContext("/", exchange -> {
            try {
                Thread.sleep((Long) answer[2]);
            } catch (InterruptedException ignored) {
            }
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders((Integer) answer[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        adServer.start();
        String base = "http://127.0.0.1:" + adServer.getAddress().getPort() + "/";
        System.setProperty("obtatec.ad.server", base);
        String lateAd = "{\"error_code\":0,\"request_id\":\"r1\",\"ads\":[{\"ad_id\":2,\"style\":2,\"source_type\":1,"
                + "\"timeout\":0.2,\"img_url\":\"" + base + "img.png\",\"display_tracker\":[\"" + base + "track/show\"]}]}";
        Object[][] cases = {{500, "oops", 0L, 500}, {200, "not json", 0L, -1}, {200, "{\"error_code\":6}", 0L, 6},
                {200, lateAd, 600L, -2}};
        try {
            for (Object[] failure : cases) {
                System.arraycopy(failure, 0, answer, 0, 3);
                ShadowLog.clear();
                ActivityController<GNSplashActivity> controller = Robolectric.buildActivity(GNSplashActivity.class).setup();
                GNSplashActivity splash = controller.get();
                Backend.poll(() -> splash.isFinishing(), 1200, 10, 5);
                String log = ShadowLog.getLogsForTag("kkkkkk").toString();
                assertTrue(log, log.contains("onAdLoadFailed:code" + failure[3] + "-"));
                assertEquals(View.GONE, splash.findViewById(R.id.ad_view).getVisibility());
                assertEquals(GnHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
                controller.pause().stop().destroy();
            }
        } finally {
            adServer.stop(0);
        }
    }

    @Test
    public void sdkAdIsShownWithImpressionReportedThenHomeOpens() throws Exception {
        ActivityController<GNSplashActivity> controller = Robolectric.buildActivity(GNSplashActivity.class).setup();
        GNSplashActivity splash = controller.get();
        Backend.poll(() -> requested("track/show"), 1200, 10, 5);
        assertTrue(backend.getRequests().toString(), requested("v1.1/getad") && requested("img/splash_ad_autumn.png")
                && requested("track/show"));
        ViewGroup adView = (ViewGroup) splash.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, adView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GnHomeActivity.class.getName(), next.getComponent().getClassName());
        // the finished splash is destroyed, which frees the ad slot for the next launch
        controller.pause().stop().destroy();
    }
}
