package com.obtatec.client.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingsActivityTest {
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
    public void setUpDevice() {
        Backend.useDevice("5d1e7a3c9b2f4e60");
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
        Backend.poll(() -> backend.getRequests().stream().filter(r -> r.contains("api/bean/request")).count() >= 2, 750, 20, 0);
        assertTrue(backend.getRequests().stream().filter(r -> r.contains("api/bean/request")).count() >= 2);
    }
}
