package com.obtatec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.activity.GNSearchActivity;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.welcome.GNWelcomeActivity;
import com.obtatec.client.business.core.AttentionStore;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.CommonUtils;

import java.util.List;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The app started from its launcher, as Android starts it (GNApplication first), with the
 * backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class GNSplashActivityTest {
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

    private static Intent nextStarted(GNSplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The first launch: the splash opens the welcome guide, which asks for the agreement. */
    private static GNWelcomeActivity firstLaunchWelcome() {
        GNSplashActivity splash = Robolectric.buildActivity(GNSplashActivity.class).setup().get();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GNWelcomeActivity.class.getName(), guide.getComponent().getClassName());
        GNWelcomeActivity welcome = Robolectric.buildActivity(GNWelcomeActivity.class, guide).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CommonUtils.isUserAgreed());
        return welcome;
    }

    @Test
    public void firstLaunchShowsTheWelcomeGuideAndItsAgreementThenHomeAndTheNextLaunchGoesHome() throws Exception {
        GNWelcomeActivity welcome = firstLaunchWelcome();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_primary_more_start).performClick();
        assertTrue(CommonUtils.isUserAgreed());

        welcome.findViewById(R.id.enterButton).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GnHomeActivity.class.getName(), next.getComponent().getClassName());
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class, next).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab" + GnHomeActivity.TAB_HOME).isVisible());

        // the guide fetched the splash picture, so the next launch may count down first
        GNSplashActivity later = Robolectric.buildActivity(GNSplashActivity.class).setup().get();
        Backend.poll(() -> shadowOf(later).peekNextStartedActivity() != null, 200, 20, 250);
        assertEquals(GnHomeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotatedWelcomeGuidesLastPageFooterStillOpensHome() {
        GNSplashActivity splash = Robolectric.buildActivity(GNSplashActivity.class).setup().get();
        ActivityController<GNWelcomeActivity> controller = Robolectric.buildActivity(GNWelcomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();

        controller.recreate();
        List<Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        assertTrue(pages.get(pages.size() - 1).getView().findViewById(R.id.slideFourFooter).performClick());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GnHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void declinedAgreementClosesTheApp() {
        GNWelcomeActivity welcome = firstLaunchWelcome();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_secondary_more_start).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(CommonUtils.isUserAgreed());
    }

    private static void markOpenedBefore() {
        android.content.Context context = GNApplication.getAppContext();
        PrefsHelper.putStringPref(context, "opened_app_version_name", CommonUtils.getAppVersionName(context));
        PrefsHelper.putBooleanPref(context, "user_agreed", true);
    }

    @Test
    public void laterLaunchWithoutSplashImageGoesHomeAfterTheTimer() {
        markOpenedBefore();
        GNSplashActivity splash = Robolectric.buildActivity(GNSplashActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        Intent next = nextStarted(splash);
        assertEquals(GnHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchShowsTheServersSplashImageCountsDownAndSkipGoesHome() throws Exception {
        markOpenedBefore();
        // The launch without a picture asks the server for its loading info (which names the image).
        GNSplashActivity first = Robolectric.buildActivity(GNSplashActivity.class).setup().get();
        for (int i = 0; i < 180 && AttentionStore.getSplashImageUrl(first).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(AttentionStore.getSplashImageUrl(first).endsWith("/img/splash_autumn_sale.png"));

        GNSplashActivity splash = Robolectric.buildActivity(GNSplashActivity.class).setup().get();
        TextView countdown = (TextView) splash.findViewById(R.id.tv_countdown);
        Backend.poll(() -> splash.imageLoaded, 180, 50, 0);
        assertTrue(splash.imageLoaded);
        assertEquals("3", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("2", countdown.getText().toString());
        assertTrue(splash.findViewById(R.id.ad_container).performClick());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GnHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void searchShortcutOpensSearchAtOnce() {
        markOpenedBefore();
        Intent shortcut = new Intent("com.obtatec.client.search.fromtable");
        GNSplashActivity splash = Robolectric.buildActivity(GNSplashActivity.class, shortcut).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GNSearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
