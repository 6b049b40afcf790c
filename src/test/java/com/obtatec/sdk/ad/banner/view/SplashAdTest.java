package com.obtatec.sdk.ad.banner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.sdk.ad.asdkBase.core.net.http.ApiUrls;
import com.obtatec.sdk.ad.banner.listener.BannerAdListener;
import com.obtatec.sdk.ad.nativead.AdManager;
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

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The splash ad as GNSplashActivity shows it: AdManager.initialize, then AdManager.showSplash
 * against a local ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdTest {
    public static class HomeActivity extends Activity {
    }

    private HttpServer server;
    private String base;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile int adStatus;
    private volatile String adBody;
    private volatile long adDelayMs;
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(ApiUrls.SERVER_SETTING, base);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AdManager.initialize(app, "test_app", false));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // releases the SDK's receivers, which are registered once per process
        AdManager.onDestroy();
        server.stop(0);
        System.clearProperty(ApiUrls.SERVER_SETTING);
    }

    private void serve(HttpExchange ex) throws java.io.IOException {
        String uri = ex.getRequestURI().toString();
        requests.add(uri);
        int status = 200;
        byte[] body = new byte[0];
        if (uri.startsWith("/v1.1/getad")) {
            try {
                Thread.sleep(adDelayMs);
            } catch (InterruptedException ignored) {
            }
            status = adStatus;
            body = adBody.getBytes("UTF-8");
        } else if (uri.startsWith("/img.png")) {
            body = new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private String adJson(double timeoutSeconds) {
        return "{\"error_code\":0,\"request_id\":\"r1\",\"ads\":[{\"ad_id\":2,\"style\":2,\"source_type\":1,"
                + "\"timeout\":" + timeoutSeconds + ",\"img_url\":\"" + base + "img.png\",\"tag\":\"" + base + "landing\","
                + "\"display_tracker\":[\"" + base + "track/show\"],\"click_tracker\":[\"" + base + "track/click\"]}]}";
    }

    private SplashAd showSplash(String slot) {
        SplashAd splash = new SplashAd(activity, HomeActivity.class, slot);
        splash.setTimeoutMillis(60000);
        AdManager.showSplash(activity, splash, new BannerAdListener() {
            public void onFailed(String msg, int code) {
                events.add("failed:" + code);
            }

            public void onClickAd(int source) {
            }

            public void onCloseAd(int closeType) {
            }

            public void onDisplayAd() {
                events.add("displayed");
            }
        });
        return splash;
    }

    /** Runs due main-thread tasks until cond holds (network work runs on the SDK's threads). */
    private void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(10);
        }
        assertTrue("timed out; events " + events + " requests " + requests, cond.getAsBoolean());
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void adFromServerIsShownImpressionReportedThenHomeOpens() throws Exception {
        adStatus = 200;
        adBody = adJson(0);
        showSplash("splash_ok");

        waitFor(() -> requests.contains("/track/show"));
        String request = requests.get(0);
        assertTrue(request, request.startsWith("/v1.1/getad?reqjson=") && request.contains("splash_ok")
                && request.contains("test_app"));
        assertTrue(events.contains("displayed"));
        assertTrue(requests.contains("/img.png"));

        // the 3 s display ends by opening the next screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedRequestsEndInOnFailedAndHomeOpens() throws Exception {
        // HTTP error, a body that is not JSON, "no ad" from the server, an answer later than the
        // ad's timeout (0.2 s)
        Object[][] cases = {
                {500, "oops", 0L, 500},
                {200, "not json", 0L, -1},
                {200, "{\"error_code\":6}", 0L, 6},
                {200, adJson(0.2), 600L, -2},
        };
        for (int i = 0; i < cases.length; i++) {
            adStatus = (Integer) cases[i][0];
            adBody = (String) cases[i][1];
            adDelayMs = (Long) cases[i][2];
            events.clear();
            showSplash("splash_fail_" + i);
            final String expected = "failed:" + cases[i][3];
            waitFor(() -> events.contains(expected));
            assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        assertTrue(!requests.contains("/track/show"));
    }
}
