package com.obtatec.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.GNApplication;
import com.obtatec.client.business.push.PushRegistration;
import com.obtatec.client.business.util.CommonUtils2;
import com.obtatec.client.testing.Backend;
import com.obtatec.cloud.sdk.PushSdkService;

import java.lang.reflect.Field;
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

/**
 * Push turned on, with no push system app on the device: the in-app push service registers the
 * app and its broadcasts reach the app's receiver as the manifest declares it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class PushRegistrationFlowTest {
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
    public void setUp() throws Exception {
        Backend.useDevice("3b7e1f0a9c5d2e48");
        // the factory keeps one agent per process; this test's application must be the one it uses
        Field agent = PushAgentFactory.class.getDeclaredField("agent");
        agent.setAccessible(true);
        agent.set(null, null);
    }

    /**
     * Hands each broadcast sent so far to the receivers the manifest declares for it, as Android
     * does (Robolectric delivers only to receivers registered in code).
     */
    private static void deliverBroadcasts(Application app) throws Exception {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            for (ResolveInfo declared : app.getPackageManager().queryBroadcastReceivers(sent, 0)) {
                ((BroadcastReceiver) Class.forName(declared.activityInfo.name).newInstance()).onReceive(app, sent);
            }
        }
        shadowOf(app).clearBroadcastIntents();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningPushOnSavesAndSendsTheIdAndAMessageShowsItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils2.setPushEnabled(app.getPackageName(), true);
        // Android would run the started push service; here the test runs it
        Robolectric.buildService(PushSdkService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        deliverBroadcasts(app);

        String rid = PushAgentFactory.getAgent(app).getRegistrationId();
        assertNotNull(rid);
        assertEquals(rid, PushRegistration.getRegistrationId());
        Backend.await(() -> !backend.getPosted("api/rid").isEmpty());
        assertEquals(rid, backend.getPosted("api/rid").get(0).getString("rid"));

        String message = "{\"title\":\"Price drop\",\"content\":\"The kettle you follow is 89 now\"}";
        app.sendBroadcast(new Intent("com.obtatec.cloud.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", message));
        deliverBroadcasts(app);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Price drop", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(message, shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("push_data"));
    }
}
