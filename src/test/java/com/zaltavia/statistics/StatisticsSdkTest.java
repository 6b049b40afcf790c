package com.zaltavia.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.statistics.aidl.StatisticsStub;
import com.sun.net.httpserver.HttpServer;
import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.core.event.AppEvent;
import com.zaltavia.statistics.core.event.Event;
import com.zaltavia.statistics.core.event.SessionEvent;
import com.zaltavia.statistics.manager.EventStorage;
import com.zaltavia.statistics.storage.DataStore;
import com.zaltavia.statistics.util.Flags;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsSdkTest {

    private HttpServer server;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    private final AtomicInteger status = new AtomicInteger(200);
    private final AtomicReference<String> settings = new AtomicReference<String>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stats/upload", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            received.add(body.toString("UTF-8"));
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        server.createContext("/stats/sysncfg", exchange -> {
            byte[] answer = settings.get() == null ? new byte[0] : settings.get().getBytes("UTF-8");
            exchange.sendResponseHeaders(settings.get() == null ? 404 : 200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty(UploadSettings.PROPERTY_SERVER,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/stats/upload");
        app = RuntimeEnvironment.getApplication();
        StatisticsManager.setAppId("test-app");
        ZaltaViaAgent.init(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(UploadSettings.PROPERTY_SERVER);
        Flags.userImprovement = false;
        UploadSettings.setUploadEnabled(true, true);
        server.stop(0);
    }

    @Test
    public void eventIsStoredUploadedWhenAppGoesToBackgroundThenRemoved() throws Exception {
        ZaltaViaAgent.onResume(app);
        ZaltaViaAgent.onEvent(app, "buy", "shoes");
        waitFor(() -> rows(EventTypes.APP_EVENT).size() == 1);
        AppEvent stored = (AppEvent) rows(EventTypes.APP_EVENT).get(0);
        assertEquals("buy", stored.getEventId());
        assertEquals(StatisticsManager.getInstance(app).getSessionId(), stored.getSessionId());

        ZaltaViaAgent.onPause(app);
        // one second after the pause the app counts as in the background and uploads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        JSONObject body = new JSONObject(received.poll(10, TimeUnit.SECONDS));
        assertEquals("test-app", body.getString("app_id"));
        JSONArray events = body.getJSONArray("app_event");
        assertEquals("shoes", events.getJSONObject(0).getString("label"));
        waitFor(() -> rows(EventTypes.APP_EVENT).isEmpty());
        // the newest session may still go on: it is kept and marked as uploaded
        List<Event> sessions = rows(EventTypes.SESSION);
        assertEquals(1, sessions.size());
        assertTrue(((SessionEvent) sessions.get(0)).isUploaded());
    }

    @Test
    public void sessionContinuesWithinIntervalAndNewOneBeginsAfterIt() throws Exception {
        StatisticsManager.getInstance(app).setSessionInterval(300);
        ZaltaViaAgent.onResume(app);
        ZaltaViaAgent.onPause(app);
        ZaltaViaAgent.onResume(app);
        ZaltaViaAgent.onPause(app);
        waitFor(() -> rows(EventTypes.SESSION).size() == 1
                && ((SessionEvent) rows(EventTypes.SESSION).get(0)).getEndTime() > 0);
        Thread.sleep(400);
        ZaltaViaAgent.onResume(app);
        waitFor(() -> rows(EventTypes.SESSION).size() == 2);

        List<Event> sessions = rows(EventTypes.SESSION);
        assertNotEquals(((SessionEvent) sessions.get(0)).getSessionId(),
                ((SessionEvent) sessions.get(1)).getSessionId());
        assertEquals(0, ((SessionEvent) sessions.get(1)).getEndTime());
    }

    @Test
    public void optedOutUserUploadsNothingUntilConsentIsGiven() throws Exception {
        final boolean[] consent = {false};
        StatisticsStub service = new StatisticsStub() {
            @Override
            public boolean setImprovementEnabled(boolean enabled) {
                consent[0] = enabled;
                return true;
            }

            @Override
            public boolean getUserImprovementState() {
                return consent[0];
            }
        };
        Intent bind = new Intent("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface")
                .setPackage("com.obtatec.gncustomerservice");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.obtatec.gncustomerservice", "StatisticsService"), service);
        Flags.userImprovement = true;
        StatisticsManager.setEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();

        ZaltaViaAgent.onEvent(app, "share");
        waitFor(() -> rows(EventTypes.APP_EVENT).size() == 1);
        StatisticsManager manager = StatisticsManager.getInstance(app);
        assertFalse(manager.shouldUpload());

        service.setImprovementEnabled(true);
        assertTrue(manager.shouldUpload());
        manager.uploadIfNeeded();
        assertTrue(received.poll(10, TimeUnit.SECONDS).contains("share"));
        waitFor(() -> rows(EventTypes.APP_EVENT).isEmpty());
    }

    @Test
    public void failedUploadKeepsRowsForTheNextUpload() throws Exception {
        status.set(500);
        ZaltaViaAgent.onEvent(app, "search", "tv");
        waitFor(() -> rows(EventTypes.APP_EVENT).size() == 1);

        StatisticsManager.getInstance(app).uploadIfNeeded();
        assertTrue(received.poll(10, TimeUnit.SECONDS).contains("search"));
        // a later upload starts only after the failed one ended, and still finds the row
        long deadline = System.currentTimeMillis() + 10000;
        String again = null;
        while (again == null && System.currentTimeMillis() < deadline) {
            StatisticsManager.getInstance(app).uploadIfNeeded();
            again = received.poll(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(again.contains("search"));
        assertEquals(0, PreferenceOperator.getInstance(app).getPreviousUploadTime());
    }

    @Test
    public void uploadFromATurkishPhoneKeepsTheSectionNames() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            ZaltaViaAgent.onEvent(app, "search", "tv");
            waitFor(() -> rows(EventTypes.APP_EVENT).size() == 1);
            StatisticsManager.getInstance(app).uploadIfNeeded();
            JSONObject body = new JSONObject(received.poll(10, TimeUnit.SECONDS));
            assertTrue(body.has("session") && body.has("activity") && body.has("exception"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void serverSettingsTurnMobileUploadsOffAndSetTheSessionInterval() throws Exception {
        // the app starts again, now with a server whose settings turn uploads on mobile networks off
        settings.set("{\"version\":2,\"session_interval\":45000,\"wifi_upload\":true,\"mobile_upload\":false}");
        resetSingletons();
        ZaltaViaAgent.init(app);
        StatisticsManager manager = StatisticsManager.getInstance(app);
        waitFor(() -> manager.getSessionInterval() == 45000);

        ZaltaViaAgent.onEvent(app, "buy", "kettle");
        waitFor(() -> rows(EventTypes.APP_EVENT).size() == 1);
        // Robolectric's network is a mobile one
        assertFalse(manager.shouldUpload());
        manager.uploadIfNeeded();
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
    }

    private static List<Event> rows(int type) {
        EventStorage storage = DataStore.getInstance(RuntimeEnvironment.getApplication()).getStorage();
        return storage.loadAll(type);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /**
     * The SDK keeps process-wide singletons; each test starts with a new application.
     */
    private static void resetSingletons() throws Exception {
        String[] classes = {"com.zaltavia.statistics.core.StatisticsManager",
                "com.zaltavia.statistics.core.PreferenceOperator",
                "com.zaltavia.statistics.storage.DataStore",
                "com.zaltavia.statistics.manager.EventDispatcher",
                "com.zaltavia.statistics.core.control.SwitchController"};
        for (String name : classes) {
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
