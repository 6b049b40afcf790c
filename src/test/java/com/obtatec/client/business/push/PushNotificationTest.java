package com.obtatec.client.business.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.android.pushservice.PushManager;
import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.GNSplashActivity;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.model.ApiUrls;

import java.util.concurrent.TimeUnit;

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
 * A push message the push service delivers while the app is installed: the notification it shows
 * and the screen its tap opens through the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class PushNotificationTest {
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
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3b7e1f0a9c5d2e48");
        ApiUrls.loadUrls();
        // the app was opened before and its agreement accepted
        PrefsHelper.putStringPref(app, "opened_app_version_name", CommonUtils.getAppVersionName(app));
        PrefsHelper.putBooleanPref(app, "user_agreed", true);
    }

    /** Delivers a message, checks its notification and follows its tap to the home screen. */
    private static GnHomeActivity tapDelivered(String title, String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        int id = PushManager.deliver(app, 0, title, "本周晒单精选已更新", customContent);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(id);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.push_notification_icon_small, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GNSplashActivity.class.getName(), tap.getComponent().getClassName());
        GNSplashActivity splash = Robolectric.buildActivity(GNSplashActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GnHomeActivity.class.getName(), next.getComponent().getClassName());
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void storyMessageNotificationOpensTheStoriesTab() {
        GnHomeActivity home = tapDelivered("晒单故事", "{\"action\":\"story_list_page\",\"title\":\"晒单故事\"}");
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab" + GnHomeActivity.TAB_STORY).isVisible());
    }

    @Test
    public void messageWithALinkOpensItsPage() {
        String page = "http://127.0.0.1:" + backend.getPort() + "/page/tea-sets.html";
        GnHomeActivity home = tapDelivered("新茶具", "{\"title\":\"新茶具\",\"url\":\"" + page + "\"}");
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(ThirdPartyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
    }

    @Test
    public void messageWithoutActionOpensTheMessagesTab() {
        GnHomeActivity home = tapDelivered("新消息", "{\"title\":\"新消息\",\"content\":\"您关注的商品降价了\"}");
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab" + GnHomeActivity.TAB_MESSAGE).isVisible());
    }
}
