package com.obtatec.zaltavia.statistics.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.obtatec.statistics.aidl.StatisticsStub;
import com.sun.net.httpserver.HttpServer;
import com.zaltavia.statistics.UploadSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltaViaApplication.class)
public class StatisticsProviderUploadTest {

    private static final Uri APP_EVENTS = Uri.parse("content://com.obtatec.zaltavia.statistics/app_event");

    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(UploadSettings.PROPERTY_SERVER);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void rowsSentToProviderAreUploadedByServiceThenRemoved() throws Exception {
        final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stats/upload", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            received.add(body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(UploadSettings.PROPERTY_SERVER,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/stats/upload");
        ZaltaViaApplication app = (ZaltaViaApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(StatisticsProvider.class).create("com.obtatec.zaltavia.statistics");
        ContentResolver resolver = app.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("app_id", "app-1");
        values.put("package_name", app.getPackageName());
        values.put("event_id", "open");
        assertNotNull(resolver.insert(APP_EVENTS, values));
        values.remove("app_id");
        assertNull(resolver.insert(APP_EVENTS, values));

        StatisticsStub consent = new StatisticsStub() {
            @Override
            public boolean setImprovementEnabled(boolean enabled) {
                return false;
            }

            @Override
            public boolean getUserImprovementState() {
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface")
                        .setPackage("com.obtatec.gncustomerservice"),
                new ComponentName("com.obtatec.gncustomerservice", "StatisticsService"), consent);
        UploadService service = Robolectric.buildIntentService(UploadService.class).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(new Intent()));
        worker.start();
        // the service waits on a worker thread for the binding delivered on the main looper
        while (worker.isAlive()) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            worker.join(20);
        }

        assertTrue(received.poll(5, TimeUnit.SECONDS).contains("\"event_id\":\"open\""));
        Cursor cursor = resolver.query(APP_EVENTS, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
