package com.obtatec.client.activity.apprecommend;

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
import android.widget.Button;
import android.widget.TextView;

/** Recommended apps: the list from the server and an app's own page. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {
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

    @Test
    public void listLoadsAndARowOpensItsDetail() throws Exception {
        final AppRecommendActivity list = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        waitUntil(() -> list.adapter.getCount() > 0);
        assertEquals(4, list.adapter.getCount());

        // row 2 of the pull list is the second app (row 0 is the pull header)
        list.onItemClick(null, null, 2, 2);
        Intent started = shadowOf(list).getNextStartedActivity();
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, started).setup().get();
        assertEquals("Price Notes", ((TextView) detail.findViewById(R.id.app_detail_name)).getText().toString());
        assertEquals(detail.getString(R.string.app_download),
                ((Button) detail.findViewById(R.id.app_download_status_btn)).getText().toString());
    }

    @Test
    public void detailWithoutTheListCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("position", 40);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        assertTrue(detail.isFinishing());
    }
}
