package com.obtatec.client.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.GNSplashActivity;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.CommonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's own event record: leaving the splash with Back uploads it; a failed upload keeps it. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsEventManagerTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Backend.useDevice("4e2a6c8d0b1f3a59");
        android.content.Context context = GNApplication.getAppContext();
        PrefsHelper.putStringPref(context, "opened_app_version_name", CommonUtils.getAppVersionName(context));
        PrefsHelper.putBooleanPref(context, "user_agreed", true);
    }

    @After
    public void tearDown() {
        Backend.stop(backend);
    }

    private static void leaveWithBack() throws InterruptedException {
        ActivityController<GNSplashActivity> splash = Robolectric.buildActivity(GNSplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void backOnSplashUploadsTheExitEvent() throws Exception {
        leaveWithBack();
        JSONObject upload = null;
        for (JSONObject posted : backend.getPosted("api/statistics")) {
            upload = posted.has("eventIds") ? posted : upload;
        }
        assertEquals(1, new JSONObject(upload.getString("eventIds")).getInt("i6"));
        assertEquals("0", upload.getString("source"));
    }

    @Test
    public void failedUploadIsKeptForTheNextRun() throws Exception {
        backend.stop();
        leaveWithBack();
        StatisticsEventManager saved = new StatisticsEventManager(GNApplication.getAppContext(), "GNSplashActivity");
        saved.loadSaved();
        assertEquals("{\"i6\":1}", saved.toJsonString());
    }
}
