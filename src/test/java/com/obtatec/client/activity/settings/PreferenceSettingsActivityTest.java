package com.obtatec.client.activity.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;

import org.json.JSONObject;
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
        // the second post carries both choices: woman is sex 2, the nineties age 4
        Backend.poll(() -> backend.getPosted("api/preference/setting").size() >= 2, 750, 20, 0);
        JSONObject posted = backend.getPosted("api/preference/setting").get(1);
        assertEquals("2", posted.getString(""));
        assertEquals("4", posted.getString("age"));
    }
}
