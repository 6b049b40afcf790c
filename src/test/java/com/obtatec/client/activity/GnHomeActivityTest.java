package com.obtatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.GNSplashActivity;
import com.obtatec.client.R;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.CommonUtils;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The home screen as the splash screen opens it: its tabs, the tab colours from the server's icon
 * configuration, a gngou link's web tab, the red dot and leaving with back twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class GnHomeActivityTest {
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

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tappedTabShowsItsPageAndServerColoursApply() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        for (int i = 0; i < 150 && !"#e8453c".equals(home.selectedTextColor); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertEquals("#e8453c", home.selectedTextColor);

        home.findViewById(R.id.home_tab_story).performClick();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab2").isVisible());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
    }

    @Test
    public void aGngouLinkOpensTheHomeScreenOnTheWebTabWithItsPage() throws Exception {
        Context app = GNApplication.getAppContext();
        PrefsHelper.putStringPref(app, "opened_app_version_name", CommonUtils.getAppVersionName(app));
        PrefsHelper.putBooleanPref(app, "user_agreed", true);
        String page = "http://127.0.0.1:" + backend.getPort() + "/page/tea.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gngou://web/" + page));
        assertEquals(GNSplashActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        GNSplashActivity splash = Robolectric.buildActivity(GNSplashActivity.class, link).setup().get();
        idle(2000);
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab" + GnHomeActivity.TAB_WEB).isVisible());
        WebView view = (WebView) home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.web_view);
        assertEquals(page, view.getUrl());
        // the server's rules for the tab arrive; the linked page stays
        Backend.poll(() -> !page.equals(view.getUrl()), 100, 20, 20);
        assertEquals(page, view.getUrl());
    }

    @Test
    public void aGngouLinkWhileDiscoverIsOpenLoadsItsPageThere() throws Exception {
        Context app = GNApplication.getAppContext();
        PrefsHelper.putStringPref(app, "opened_app_version_name", CommonUtils.getAppVersionName(app));
        PrefsHelper.putBooleanPref(app, "user_agreed", true);
        ActivityController<GnHomeActivity> controller = Robolectric.buildActivity(GnHomeActivity.class).setup();
        GnHomeActivity home = controller.get();
        home.findViewById(R.id.home_center_button).performClick();
        WebView view = (WebView) home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.web_view);
        String site = "http://127.0.0.1:" + backend.getPort();
        Backend.await(() -> (site + "/page/discover.html").equals(view.getUrl()));

        String page = site + "/page/tea-sets.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gngou://web/" + page));
        GNSplashActivity splash = Robolectric.buildActivity(GNSplashActivity.class, link).setup().get();
        idle(2000);
        // home is a single task: the splash's intent comes to the open home screen
        controller.newIntent(shadowOf(splash).getNextStartedActivity());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
        assertEquals(page, view.getUrl());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesButNotAfterAPause() {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.onBackPressed();
        idle(2500);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
