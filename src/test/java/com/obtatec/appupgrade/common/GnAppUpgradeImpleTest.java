package com.obtatec.appupgrade.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.appupgrade.common.utils.UpgradeFileUtils;
import com.obtatec.client.testing.FileProviderRoots;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GnAppUpgradeImpleTest {

    private static final byte[] APK = new byte[100 * 1024];
    private HttpServer server;
    private String base;
    private volatile String checkAnswer;
    private final List<String> events = new ArrayList<String>();
    private Application app;

    private final UpgradeListener listener = new UpgradeListener() {
        @Override public void onStatus(int statusCode, String packageName) { events.add("status:" + statusCode); }
        @Override public void onProgress(int versionCode, int progress, String packageName) {
            if (progress == 100) events.add("progress:100");
        }
        @Override public void onError(int errorCode, String packageName) { events.add("error:" + errorCode); }
    };

    private void serve(String path, final int code, final byte[] body) {
        server.createContext(path, new HttpHandler() {
            @Override public void handle(HttpExchange exchange) throws IOException {
                byte[] out = body != null ? body : checkAnswer.getBytes("UTF-8");
                exchange.sendResponseHeaders(code, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        for (int i = 0; i < APK.length; i++) APK[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/check", 200, null);
        serve("/apk", 200, APK);
        serve("/gone", 404, new byte[0]);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(GnAppUpgradeImple.SERVER_URL_PROPERTY, base + "/check");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(GnAppUpgradeImple.SERVER_URL_PROPERTY);
    }

    private String md5Of(byte[] data) throws IOException {
        File f = File.createTempFile("apk", ".bin");
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return UpgradeFileUtils.md5Hex(f);
    }

    private String offer(String urlPath, String md5) {
        return "{\"hasUpdate\":\"1\",\"versionCode\":5,\"versionName\":\"2.0\",\"url\":\"" + base + urlPath
                + "\",\"md5\":\"" + md5 + "\",\"size\":" + APK.length + ",\"wifiOnly\":\"0\",\"silent\":\"0\"}";
    }

    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 1500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("expected " + event + " in " + events, events.contains(event));
    }

    private GnAppUpgradeImple checkAndDownload() throws InterruptedException {
        events.clear();
        GnAppUpgradeImple upgrader = new GnAppUpgradeImple();
        upgrader.startUpgrade(listener, app, app.getPackageName(), "1.0");
        awaitEvent("status:" + DownloadStatusCodes.resultTwo);
        upgrader.createDownloadTask(false, false).run();
        shadowOf(Looper.getMainLooper()).idle();
        return upgrader;
    }

    @Test
    public void checkDownloadVerifyAndInstall() throws Exception {
        checkAnswer = offer("/apk", md5Of(APK));
        GnAppUpgradeImple upgrader = checkAndDownload();

        assertTrue(events.toString(), events.contains("progress:100"));
        assertEquals("status:" + DownloadStatusCodes.resultThree, events.get(events.size() - 1));
        assertEquals(GnAppUpgradeImple.State.DOWNLOAD_COMPLETE, upgrader.getState());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        upgrader.createInstallTask(activity, 7).run();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("application/vnd.android.package-archive", started.intent.getType());
        // Android 7+ lets no file:// address leave the app: the installer reads it through the file provider
        assertEquals("content", started.intent.getData().getScheme());
        assertTrue((started.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void noUpdateFailedDownloadAndBadFileEndAsTheHandlerSays() throws Exception {
        checkAnswer = "{\"hasUpdate\":\"0\"}";
        new GnAppUpgradeImple().startUpgrade(listener, app, app.getPackageName(), "1.0");
        awaitEvent("status:10009");

        checkAnswer = offer("/gone", "");
        GnAppUpgradeImple refused = checkAndDownload();
        assertEquals("error:" + ErrorCodes.errorDownloadFailed, events.get(events.size() - 1));
        assertEquals(GnAppUpgradeImple.State.READY_TO_DOWNLOAD, refused.getState());

        checkAnswer = offer("/apk", "0123456789abcdef0123456789abcdef");
        GnAppUpgradeImple bad = checkAndDownload();
        assertEquals("error:" + ErrorCodes.errorVerifyFailed, events.get(events.size() - 1));
        assertEquals(null, UpgradeFileUtils.findApkFile(app, app.getPackageName(), "2.0", true));
        assertEquals(GnAppUpgradeImple.State.READY_TO_DOWNLOAD, bad.getState());
    }
}
