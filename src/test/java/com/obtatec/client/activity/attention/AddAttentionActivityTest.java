package com.obtatec.client.activity.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.model.ApiUrls;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Following shops: the channel pages from the server and the search over them. */
@RunWith(RobolectricTestRunner.class)
public class AddAttentionActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("gngou.api.base");
    }

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a3c9e10b2d4f687");
        ApiUrls.loadUrls();
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AddAttentionActivity openLoaded() throws Exception {
        final AddAttentionActivity activity = Robolectric.buildActivity(AddAttentionActivity.class).setup().get();
        waitUntil(() -> activity.channelNames.size() > 0);
        return activity;
    }

    @Test
    public void channelsLoadAndSearchFindsAShop() throws Exception {
        AddAttentionActivity activity = openLoaded();
        assertEquals(4, activity.channelNames.size());
        assertEquals("我的关注", activity.channelNames.get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_all_tab).getVisibility());

        activity.searchInput.setText("Ka ola");
        activity.findViewById(R.id.searchbtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_list).getVisibility());
        assertEquals(1, activity.resultAdapter.getCount());
    }

    @Test
    public void emptyOrUnmatchedSearchOnlyTells() throws Exception {
        AddAttentionActivity activity = openLoaded();
        activity.searchInput.setText("  ");
        activity.performSearch();
        assertEquals(activity.getString(R.string.no_input), ShadowToast.getTextOfLatestToast());

        activity.searchInput.setText("Nowhere Mall");
        activity.findViewById(R.id.searchbtn).performClick();
        assertEquals(activity.getString(R.string.no_match_attention), ShadowToast.getTextOfLatestToast());
    }
}
