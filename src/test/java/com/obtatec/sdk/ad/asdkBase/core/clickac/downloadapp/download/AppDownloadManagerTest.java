package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.obtatec.client.testing.FileProviderRoots;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.database.DownloadDBManager;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.receiver.HjDownloadReceiver;
import com.obtatec.sdk.ad.nativead.AdManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * An app download started from an ad, served by a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDownloadManagerTest {
    private static final int APK_SIZE = 20000;
    private HttpServer server;
    private String base;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            requests.add(uri);
            byte[] body = new byte[0];
            if (uri.equals("/app.apk")) {
                body = new byte[APK_SIZE];
                for (int i = 0; i < body.length; i++) {
                    body[i] = (byte) i;
                }
                ex.getResponseHeaders().add("ETag", "\"v1\"");
            }
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        app = RuntimeEnvironment.getApplication();
        AdManager.initialize(app, "test_app", false);
    }

    @After
    public void tearDown() {
        // releases the SDK's receivers, which are registered once per process
        AdManager.onDestroy();
        server.stop(0);
    }

    private void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out; requests " + requests, cond.getAsBoolean());
    }

    @Test
    public void downloadIsSavedNotifiedReportedAndInstalledThenCancelledFromNotification() throws Exception {
        final String url = base + "app.apk";
        DownloadItem item = new DownloadItem();
        item.setName("Some app");
        item.setDownloadUrl(url);
        item.setDownloadedTracker("[" + base + "track/downloaded]");
        AppDownloadManager manager = AppDownloadManager.getInstance(app);
        manager.startDownloadAsync(item);

        waitFor(() -> requests.contains("/track/downloaded"));
        File apk = new File(item.getSavePath());
        assertEquals(APK_SIZE, apk.length());
        assertEquals(DownloadItem.STATE_FINISHED, item.getCurrentState());
        assertTrue(DownloadDBManager.getInstance(app).queryAll().contains(item));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(url.hashCode()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Android 7+ lets no file:// address leave the app: the installer reads it through the file provider
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // the notification's cancel action reaches the registered receiver
        Intent cancel = new Intent(HjDownloadReceiver.ACTION_CANCEL_DOWNLOAD_TASK);
        cancel.putExtra(HjDownloadReceiver.DOWNLOAD_URL, url);
        app.sendBroadcast(cancel);
        waitFor(() -> manager.findItemByUrl(url) == null);
        assertEquals(DownloadItem.STATE_DELETED, item.getCurrentState());
        assertTrue(!DownloadDBManager.getInstance(app).queryAll().contains(item));
    }

    @Test
    public void installedAppThatCannotBeLaunchedKeepsItsDownloadRecord() throws Exception {
        final String url = base + "app.apk";
        DownloadItem item = new DownloadItem();
        item.setName("Some app");
        item.setDownloadUrl(url);
        item.setPackageName("com.example.nolauncher");
        item.setOpenTracker("[" + base + "track/opened]");
        AppDownloadManager manager = AppDownloadManager.getInstance(app);
        manager.startDownloadAsync(item);
        waitFor(() -> item.getCurrentState() == DownloadItem.STATE_FINISHED);

        // the app is installed, but has no activity to launch
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.nolauncher";
        shadowOf(app.getPackageManager()).installPackage(info);
        manager.onPackageInstalled("com.example.nolauncher");

        assertNotNull(manager.findItemByUrl(url));
        assertTrue(DownloadDBManager.getInstance(app).queryAll().contains(item));
        assertFalse(requests.contains("/track/opened"));
        manager.cancelDownload(item);
    }
}
