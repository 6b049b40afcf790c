package com.obtatec.client.activity.myfavorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favourite stories page inside the favourites screen: list, select in edit mode, delete. */
@RunWith(RobolectricTestRunner.class)
public class ZhiwuFavorFragmentTest {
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

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        Backend.poll(done, 750, 20, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void selectedStoriesAreDeletedInOneBatch() throws Exception {
        MyFavoritesActivity activity = Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
        final ZhiwuFavorFragment fragment = new ZhiwuFavorFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil(() -> fragment.adapter.getCount() > 0);
        assertEquals(3, fragment.adapter.getCount());

        activity.switchEditMode();
        ListView list = (ListView) fragment.getView().findViewById(R.id.zhiwu_favor_list);
        fragment.onItemClick(list, fragment.adapter.getView(1, null, list), 1, 1);
        assertEquals(1, activity.favoritesRemoveCallback);

        fragment.deleteSelected();
        waitUntil(() -> fragment.adapter.getCount() == 2);
        assertEquals(2, fragment.adapter.getCount());
        assertEquals("Five kitchen tools worth their drawer space",
                ((org.json.JSONObject) fragment.adapter.getItem(0)).optString("title"));
        assertTrue(backend.getPosted("api/favor/batch/delete").get(0).optString("infos").contains("9002"));
    }
}
