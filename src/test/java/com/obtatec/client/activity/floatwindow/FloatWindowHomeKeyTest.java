package com.obtatec.client.activity.floatwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.core.FloatingViewManager;
import com.obtatec.client.view.widget.CustomSwitch;
import com.obtatec.client.view.widget.FloatWindowAdWidget;
import com.obtatec.client.view.widget.FloatingIconView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** With the float window on, leaving the app with the home key shows the float ball; its bar shows offers. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowHomeKeyTest {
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
        Backend.useDevice("4f0d8b2a6c1e3957");
    }

    private static void pressHome() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T window(Class<T> type) {
        for (View view : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    @Test
    public void homeKeyShowsTheBallWhoseBarShowsOffersAndTheNextHomeKeyClosesIt() throws Exception {
        ActivityController<GnHomeActivity> controller = Robolectric.buildActivity(GnHomeActivity.class).setup();
        GNFloatWindowSettingActivity setting = Robolectric.buildActivity(GNFloatWindowSettingActivity.class).setup().get();
        ((CustomSwitch) setting.findViewById(R.id.switch_widget)).setChecked(true);

        controller.pause().stop();
        pressHome();
        FloatingIconView ball = window(FloatingIconView.class);
        assertNotNull(ball);

        ball.performClick();
        FloatWindowAdWidget bar = window(FloatWindowAdWidget.class);
        assertNotNull(bar);
        ImageView lastOffer = (ImageView) bar.findViewById(R.id.ad_image_3);
        Backend.poll(() -> lastOffer.getDrawable() != null, 750, 20, 0);
        assertNotNull(lastOffer.getDrawable());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.contains("api/widget/ad")));

        pressHome();
        assertFalse(FloatingViewManager.isFloatBarShowing());
        controller.start().resume();
        assertFalse(FloatingViewManager.isFloatBallShowing());
    }

    @Test
    public void withTheSwitchOffTheHomeKeyShowsNoBall() {
        ActivityController<GnHomeActivity> controller = Robolectric.buildActivity(GnHomeActivity.class).setup();
        GNFloatWindowSettingActivity setting = Robolectric.buildActivity(GNFloatWindowSettingActivity.class).setup().get();
        ((CustomSwitch) setting.findViewById(R.id.switch_widget)).setChecked(false);
        controller.pause().stop();
        pressHome();
        assertFalse(FloatingViewManager.isFloatBallShowing());
    }
}
