package com.obtatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home screen as the splash screen opens it: its tabs, the tab colours from the server's icon
 * configuration, the red dot and leaving with back twice.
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
