package com.obtatec.client.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.model.ApiUrls;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingsActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("gngou.api.base");
    }

    @Before
    public void setUpDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d1e7a3c9b2f4e60");
        ApiUrls.loadUrls();
    }

    @Test
    public void choosingSexAndAgeShowsThemAndPostsToTheServer() throws Exception {
        PreferenceSettingsActivity activity = Robolectric.buildActivity(PreferenceSettingsActivity.class).setup().get();
        activity.findViewById(R.id.menu_sex_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.woman_item_tv).performClick();
        assertEquals(activity.getString(R.string.woman), ((TextView) activity.findViewById(R.id.sex_detail)).getText().toString());

        activity.findViewById(R.id.menu_age_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.nine_zero_tv).performClick();
        assertEquals(activity.getString(R.string.nine_zero_item), ((TextView) activity.findViewById(R.id.age_detail)).getText().toString());
        for (int i = 0; i < 750 && backend.getRequests().stream().filter(r -> r.contains("api/bean/request")).count() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().stream().filter(r -> r.contains("api/bean/request")).count() >= 2);
    }
}
