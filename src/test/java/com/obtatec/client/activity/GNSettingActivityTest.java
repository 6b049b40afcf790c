package com.obtatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.business.push.PushRegistration;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.widget.CustomSwitch;
import com.obtatec.cloud.sdk.PushSdkService;
import com.obtatec.push.PushAgentFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings opened by the launcher shortcut or from Mine, with the backend stand-in running. The switches animate by
 * System.currentTimeMillis: instrumented, their package reads the looper's clock; frames are drawn as pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obtatec.client.view.widget")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        Field instance = com.obtatec.upgrade.UpgradeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the push agent is one per process too: it must use this test's application
        Field agent = PushAgentFactory.class.getDeclaredField("agent");
        agent.setAccessible(true);
        agent.set(null, null);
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

    /** Taps a switch (12 px into its track) through the activity's window, as a finger does. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + 12;
        float y = at[1] + 12;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Two seconds of a 60 Hz display: a frame draws the window when it has something to redraw. */
    private static Bitmap showFrames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 120; frame++) {
            if (frame == 0 || window.isDirty()) {
                window.draw(new Canvas(screen));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return screen;
    }

    /**
     * Android would run the push service the app started; here the test runs it, then hands each
     * broadcast sent so far to the receivers the manifest declares for it (Robolectric delivers only
     * to receivers registered in code).
     */
    private static void runPushService(Application app) throws Exception {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(PushSdkService.class, started).create().startCommand(0, 1);
        }
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            for (ResolveInfo declared : app.getPackageManager().queryBroadcastReceivers(sent, 0)) {
                ((BroadcastReceiver) Class.forName(declared.activityInfo.name).newInstance()).onReceive(app, sent);
            }
        }
        shadowOf(app).clearBroadcastIntents();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushSwitchOnRegistersAndShowsMessagesTurnedOffShowsNoneLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GNSettingActivity activity = start(new Intent(app, GNSettingActivity.class));
        CustomSwitch pushSwitch = (CustomSwitch) activity.findViewById(R.id.setting_push_switch);
        tap(activity, pushSwitch);
        showFrames(activity);
        runPushService(app);

        String rid = PushRegistration.getRegistrationId();
        assertNotNull(rid);
        Backend.await(() -> !backend.getPosted("api/rid").isEmpty());
        assertEquals(rid, backend.getPosted("api/rid").get(0).getString("rid"));
        String message = "{\"title\":\"Price drop\",\"content\":\"The kettle you follow is 89 now\"}";
        PushSdkService.deliver(app, app.getPackageName(), message);
        runPushService(app);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Price drop", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(message, shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("push_data"));

        // turning it off asks first: cancelling keeps push on
        tap(activity, pushSwitch);
        showFrames(activity);
        ShadowDialog.getLatestDialog().cancel();
        showFrames(activity);
        assertTrue(PushUtils.isPushSwitchOn(activity));
        tap(activity, pushSwitch);
        showFrames(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Backend.clickText(dialog.getWindow().getDecorView(), activity.getString(R.string.push_setting_dialog_negative)));
        showFrames(activity);
        runPushService(app);
        assertFalse(dialog.isShowing());
        assertFalse(PushUtils.isPushSwitchOn(activity));

        PushSdkService.deliver(app, app.getPackageName(), "{\"title\":\"Later\",\"content\":\"After push was turned off\"}");
        runPushService(app);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }

    @Test
    public void wifiDownloadsSwitchedOffByATapStaysOffWhenSettingsOpenAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GNSettingActivity.class);
        GNSettingActivity activity = start(intent);
        assertTrue(PushUtils.isWifiSwitchOn(activity));
        tap(activity, activity.findViewById(R.id.setting_wifi_switch));
        showFrames(activity);
        assertFalse(PushUtils.isWifiSwitchOn(activity));

        activity.finish();
        GNSettingActivity again = start(intent);
        Bitmap screen = showFrames(again);
        assertFalse(PushUtils.isWifiSwitchOn(again));
        // drawn off: the off thumb (uncheck_switch) sits at the track's start
        int[] at = new int[2];
        again.findViewById(R.id.setting_wifi_switch).getLocationInWindow(at);
        assertEquals(0xff4e545c, screen.getPixel(at[0] + 12, at[1] + 12));
    }
}
