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
import org.robolectric.shadows.ShadowDialog;

/** The favourite stories tab of the favourites screen: list, select in edit mode, delete after the confirm. */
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
    public void selectedStoriesAreDeletedInOneBatchAfterTheConfirm() throws Exception {
        MyFavoritesActivity activity = Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
        activity.findViewById(R.id.favorites_tab_story).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ZhiwuFavorFragment fragment = (ZhiwuFavorFragment) activity.getCurrentFragment();
        waitUntil(() -> fragment.adapter != null && fragment.adapter.getCount() > 0);
        assertEquals(3, fragment.adapter.getCount());

        activity.getTitleBar().getRightButton().performClick();
        ListView list = (ListView) fragment.getView().findViewById(R.id.zhiwu_favor_list);
        list.performItemClick(fragment.adapter.getView(1, null, list), 1, 1);
        activity.findViewById(R.id.favorites_delete).performClick();
        assertTrue(Backend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok)));

        waitUntil(() -> fragment.adapter.getCount() == 2);
        assertEquals(2, fragment.adapter.getCount());
        assertEquals("Five kitchen tools worth their drawer space",
                ((org.json.JSONObject) fragment.adapter.getItem(0)).optString("title"));
        assertTrue(backend.getPosted("api/favor/batch/delete").get(0).optString("infos").contains("9002"));
    }
}
