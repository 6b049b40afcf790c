package com.obtatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.widget.CustomSwitch;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings opened by the launcher shortcut, with the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class GNSettingActivityTest {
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
    public void setUpDevice() throws Exception {
        // the upgrade download manager is one per process: each test starts with none
        java.lang.reflect.Field instance = com.obtatec.upgrade.UpgradeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Backend.useDevice("5d1e7a3c9b2f4e60");
    }

    private static void waitFor(GNSettingActivity activity, int id, String prefix) throws Exception {
        TextView view = (TextView) activity.findViewById(id);
        Backend.poll(() -> view.getText().toString().startsWith(prefix), 750, 20, 0);
    }

    private static GNSettingActivity start(Intent intent) throws Exception {
        GNSettingActivity activity = Robolectric.buildActivity(GNSettingActivity.class, intent).setup().get();
        Backend.poll(() -> activity.containScrollView.getVisibility() == View.VISIBLE, 750, 20, 0);
        return activity;
    }

    @Test
    public void shortcutOpensSettingsWithCacheSizeAndChecksForUpgrade() throws Exception {
        ApiUrls.loadUrls();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "settings_test.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[3000000]);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GNSettingActivity.class)
                .putExtra("from", GNSettingActivity.FROM_SHORTCUT);
        GNSettingActivity activity = start(intent);

        assertEquals(View.GONE, activity.contentProgress.getVisibility());
        assertTrue(activity.confirmText.isEnabled());
        assertTrue(((TextView) activity.findViewById(R.id.setting_cache_size)).getText().toString().endsWith("MB"));
        // The stand-in has no new version, so the check ends with "latest".
        waitFor(activity, R.id.setting_upgrade_state, "Latest");
        assertTrue(((TextView) activity.findViewById(R.id.setting_upgrade_state)).getText().toString().startsWith("Latest version"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.contains("api/product/info")));
    }

    @Test
    public void turningPushOffAsksFirstCancellingKeepsItOnConfirmingTurnsItOff() throws Exception {
        PushUtils.setPushSwitch(RuntimeEnvironment.getApplication(), true);
        GNSettingActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), GNSettingActivity.class));
        CustomSwitch pushSwitch = (CustomSwitch) activity.findViewById(R.id.setting_push_switch);

        pushSwitch.setChecked(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PushUtils.isPushSwitchOn(activity));

        pushSwitch.setChecked(false);
        dialog = ShadowDialog.getLatestDialog();
        findByText(dialog.getWindow().getDecorView(), activity.getString(R.string.push_setting_dialog_negative)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(PushUtils.isPushSwitchOn(activity));
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
