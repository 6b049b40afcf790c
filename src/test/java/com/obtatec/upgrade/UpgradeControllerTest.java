package com.obtatec.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.GNSettingActivity;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** "Check for updates" in Settings on an older install: the upgrade sheet, then the download. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeControllerTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // the download manager is one per process: a download another test left running stays out
        Field instance = UpgradeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        backend = Backend.start();
        Backend.useDevice("6f8a0c2e4b1d3f75");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The phone runs an older build than the one the server offers.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
    }

    @After
    public void tearDown() {
        // The found version stays in the settings page's data for the rest of the process.
        ConfigLoader.clear(GNSettingActivity.class.getName());
        Backend.stop(backend);
    }

    @Test
    public void newVersionIsOfferedAndDownloaded() throws Exception {
        GNSettingActivity settings = Robolectric.buildActivity(GNSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_menu_upgrade).performClick();
        Backend.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_btn) != null, 900, 20, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(settings.getString(R.string.version_size, "V1.2.0.a", "4.1M"),
                ((TextView) sheet.findViewById(R.id.size)).getText().toString());
        Button download = (Button) sheet.findViewById(R.id.update_btn);
        assertEquals(settings.getString(R.string.tip_download), download.getText().toString());

        download.performClick();
        // the progress sheet shows at once; once the download is done the install sheet follows it
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.progressbar) != null);
        File apk = new File(Environment.getExternalStorageDirectory(), "GN_GOU/upgrate/gngou_V1.2.0.a.apk");
        File source = new File("stubs/backend/apk/gngou_V1.2.0.a.apk");
        Backend.poll(() -> apk.length() == source.length(), 900, 20, 0);
        assertEquals(source.length(), apk.length());
    }

    @Test
    public void newVersionWithoutStaffIsOffered() throws Exception {
        // The server's upgrade info names no staff (avatar and egg images).
        backend.answerWith("api/product/info", "api/product/info_no_staff");
        GNSettingActivity settings = Robolectric.buildActivity(GNSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_menu_upgrade).performClick();
        Backend.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_btn) != null, 900, 20, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing() && sheet.findViewById(R.id.update_btn) != null);
        assertEquals(settings.getString(R.string.version_size, "V1.2.0.a", "4.1M"),
                ((TextView) sheet.findViewById(R.id.size)).getText().toString());
    }

    @Test
    public void failedCheckKeepsTheDownloadedUpdate() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "GN_GOU/upgrate/gngou_V1.2.0.a.apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File("stubs/backend/apk/gngou_V1.2.0.a.apk").toPath(), apk.toPath());
        // The check for updates fails: the server has no answer for it.
        backend.answerWith("api/product/info", "api/product/missing");
        GNSettingActivity settings = Robolectric.buildActivity(GNSettingActivity.class).setup().get();
        TextView state = settings.findViewById(R.id.setting_upgrade_state);
        settings.findViewById(R.id.setting_menu_upgrade).performClick();
        String checking = settings.getString(R.string.setting_upgrade_checking);
        Backend.poll(() -> !state.getText().toString().equals(checking), 900, 20, 0);
        assertTrue(apk.exists());
        assertFalse(state.getText().toString().startsWith("Latest version"));
    }
}
