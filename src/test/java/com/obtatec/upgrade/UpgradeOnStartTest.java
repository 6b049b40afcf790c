package com.obtatec.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.testing.FileProviderRoots;
import com.obtatec.client.R;
import com.obtatec.client.activity.GNSettingActivity;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.view.widget.HeaderActionSheetDialog;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The version check the home screen makes when the app starts on an older install. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeOnStartTest {
    private static final String VERSION = "V1.2.0.a";
    private BackendServer backend;
    private boolean backendStopped;

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        // the download manager is one per process: each test starts with none
        Field instance = UpgradeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // a settings page left open by another test would keep the home screen's sheets hidden
        GNSettingActivity.sSuppressHomeDialog = false;
        backend = Backend.start();
        Backend.useDevice("9e4c2a7b1d3f6058");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
    }

    @After
    public void tearDown() {
        ConfigLoader.clear(GnHomeActivity.class.getName());
        if (!backendStopped) {
            backend.stop();
        }
        System.clearProperty("gngou.api.base");
    }

    /** Starts the home screen and waits for the upgrade sheet. */
    private static Dialog startAndWaitForSheet() throws Exception {
        Robolectric.buildActivity(GnHomeActivity.class).setup();
        Backend.poll(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_btn) != null, 900, 20, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static String text(Dialog dialog, int id) {
        return ((Button) dialog.findViewById(id)).getText().toString();
    }

    private static File placeDownloadedApk() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "GN_GOU/upgrate/gngou_" + VERSION + ".apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File("stubs/backend/apk/gngou_" + VERSION + ".apk").toPath(), apk.toPath());
        UpgradeStorage.setDownloaded(RuntimeEnvironment.getApplication(), VERSION, true);
        return apk;
    }

    @Test
    public void startOffersTheNewVersionToDownloadOrLater() throws Exception {
        Dialog sheet = startAndWaitForSheet();
        assertEquals(sheet.getContext().getString(R.string.download), text(sheet, R.id.update_btn));
        assertEquals(sheet.getContext().getString(R.string.next_time), text(sheet, R.id.quit_btn));
        assertEquals(sheet.getContext().getString(R.string.home_upgrade_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedPackageIsOfferedForInstallAndInstallOpensTheInstaller() throws Exception {
        placeDownloadedApk();
        Dialog sheet = startAndWaitForSheet();
        assertEquals(sheet.getContext().getString(R.string.auto_run), text(sheet, R.id.update_btn));
        assertEquals(sheet.getContext().getString(R.string.label_exit_app), text(sheet, R.id.quit_btn));

        sheet.findViewById(R.id.update_btn).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void packageGoneBeforeInstallAsksToUpdateAgain() throws Exception {
        File apk = placeDownloadedApk();
        Dialog sheet = startAndWaitForSheet();
        assertTrue(apk.delete());

        sheet.findViewById(R.id.update_btn).performClick();
        assertEquals(sheet.getContext().getString(R.string.tip_update_again), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(UpgradeStorage.isDownloaded(RuntimeEnvironment.getApplication(), VERSION));
    }

    @Test
    public void failedDownloadWaitsForTheNetworkThenClosesTheProgressSheet() throws Exception {
        Dialog sheet = startAndWaitForSheet();
        backend.stop();
        backendStopped = true;

        sheet.findViewById(R.id.update_btn).performClick();
        HeaderActionSheetDialog progress = (HeaderActionSheetDialog) ShadowDialog.getLatestDialog();
        View waiting = progress.getContentView().findViewById(R.id.waiting_for_network);
        Backend.poll(() -> waiting.getVisibility() == View.VISIBLE, 900, 20, 0);
        assertEquals(View.VISIBLE, waiting.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        assertFalse(UpgradeStorage.isDownloaded(RuntimeEnvironment.getApplication(), VERSION));
    }
}
