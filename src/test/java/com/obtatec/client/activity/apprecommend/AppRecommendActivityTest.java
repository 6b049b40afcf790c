package com.obtatec.client.activity.apprecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;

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
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop(backend);
    }

    @Before
    public void setUp() {
        Backend.useDevice("5a3c9e10b2d4f687");
    }

    @Test
    public void listLoadsAndARowOpensItsDetail() throws Exception {
        final AppRecommendActivity list = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        Backend.await(() -> list.adapter.getCount() > 0, 750, 20, 20);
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
