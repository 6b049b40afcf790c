package com.obtatec.client.activity.bargainprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bargain-price grid with its category popup, with data from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class BargainPriceActivityTest {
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

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void aCategoryPickedWhileTheGridRefreshesLeavesTheGridUntilTheRefreshIsDone() throws Exception {
        BargainPriceActivity bargain = Robolectric.buildActivity(BargainPriceActivity.class).setup().get();
        GridView grid = (GridView) bargain.pullToRefreshGrid.getRefreshableView();
        Backend.await(() -> grid.getCount() == 6);
        bargain.findViewById(R.id.title_bar_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView categories = (ListView) menu.getContentView().findViewById(R.id.question_category);

        pullDown(bargain.pullToRefreshGrid);
        Backend.poll(() -> bargain.loading, 20, 0, 50);
        categories.performItemClick(null, 1, 1);
        assertEquals(6, grid.getCount());
        assertTrue(menu.isShowing());

        Backend.await(() -> !bargain.loading);
        categories.performItemClick(null, 1, 1);
        assertFalse(menu.isShowing());
        Backend.await(() -> backend.getRequests().stream().anyMatch(r -> r.contains("category=1")));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.contains("category=1")));
    }
}
