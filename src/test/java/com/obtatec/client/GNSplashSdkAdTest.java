package com.obtatec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.util.CommonUtils2;
import com.obtatec.client.business.prefs.PrefsHelper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A later launch after the server turned SDK ads on: the splash shows the ad server's ad, then home. */
@RunWith(RobolectricTestRunner.class)
public class GNSplashSdkAdTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        String base = "http://127.0.0.1:" + backend.getPort() + "/";
        System.setProperty("gngou.api.base", base);
        System.setProperty("obtatec.ad.server", base);
        Backend.useDevice("2c4e6a8b0d1f3e57");
        android.content.Context context = GNApplication.getAppContext();
        PrefsHelper.putStringPref(context, "opened_app_version_name", CommonUtils2.getAppVersionName(context));
        PrefsHelper.putBooleanPref(context, "user_agreed", true);
        ConfigManager.getInstance().saveConfig(context, new JSONObject().put("sdk_ads_status", true));
    }

    @After
    public void tearDown() {
        Backend.stop(backend);
        System.clearProperty("obtatec.ad.server");
    }

    private boolean requested(String prefix) {
        for (String request : backend.getRequests()) {
            if (request.contains(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sdkAdIsShownWithImpressionReportedThenHomeOpens() throws Exception {
        GNSplashActivity splash = Robolectric.buildActivity(GNSplashActivity.class).setup().get();
        Backend.poll(() -> requested("track/show"), 1200, 10, 5);
        assertTrue(backend.getRequests().toString(), requested("v1.1/getad") && requested("img/splash_ad_autumn.png")
                && requested("track/show"));
        ViewGroup adView = (ViewGroup) splash.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, adView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GnHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
