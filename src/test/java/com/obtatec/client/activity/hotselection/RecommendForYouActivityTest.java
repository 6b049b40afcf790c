package com.obtatec.client.activity.hotselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Featured goods as a header picture in the home tab's goods list opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class RecommendForYouActivityTest {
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

    @Test
    public void showsTheServersTabsAndTheChosenTabsGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendForYouActivity.class);
        intent.putExtra("id", "32");
        intent.putExtra("position", 1);
        RecommendForYouActivity featured = Robolectric.buildActivity(RecommendForYouActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) featured.findViewById(R.id.pager);
        AdapterView<?> grid = null;
        for (int i = 0; i < 240 && (grid == null || grid.getCount() < 3 || grid.getItemAtPosition(2) == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            RecommendTabFragment tab = pager.getAdapter() == null ? null
                    : (RecommendTabFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            grid = tab == null || tab.getView() == null ? null : (AdapterView<?>) tab.getView().findViewById(R.id.grid_child_personal);
        }
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // the chosen tab ("Home and kitchen") shows its own goods
        assertEquals("7001", ((JSONObject) grid.getItemAtPosition(0)).optString("goods_id"));
        assertEquals("7040", ((JSONObject) grid.getItemAtPosition(2)).optString("goods_id"));
    }

    @Test
    public void rotatedScreenKeepsTheChosenTabsGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendForYouActivity.class);
        intent.putExtra("id", "32");
        intent.putExtra("position", 1);
        ActivityController<RecommendForYouActivity> controller = Robolectric.buildActivity(RecommendForYouActivity.class, intent).setup();
        Backend.await(() -> controller.get().fragments.size() > 0, 240, 50, 100);
        // answers still on their way land first: one that comes after the turn finds its page gone
        Backend.poll(() -> false, 50, 20, 0);

        controller.recreate();
        Backend.await(() -> controller.get().fragments.size() > 0, 240, 50, 100);
        for (Fragment shown : controller.get().getSupportFragmentManager().getFragments()) {
            if (shown.getUserVisibleHint()) {
                AdapterView<?> grid = (AdapterView<?>) shown.getView().findViewById(R.id.grid_child_personal);
                Backend.await(() -> !grid.getAdapter().isEmpty(), 240, 50, 100);
                assertFalse(grid.getAdapter().isEmpty());
                assertEquals("7001", ((JSONObject) grid.getItemAtPosition(0)).optString("goods_id"));
            }
        }
    }
}
