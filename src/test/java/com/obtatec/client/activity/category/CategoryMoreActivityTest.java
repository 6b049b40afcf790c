package com.obtatec.client.activity.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;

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

/** The category browser as "more" in the home tab's category panel opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class CategoryMoreActivityTest {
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
    public void showsTheCategoryListItsGridAndAd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryMoreActivity.class);
        intent.putExtra("position", 1);
        CategoryMoreActivity more = Robolectric.buildActivity(CategoryMoreActivity.class, intent).setup().get();
        AdapterView<?> grid = null;
        for (int i = 0; i < 240 && (grid == null || grid.getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            grid = (AdapterView<?>) more.findViewById(R.id.stickyGridView);
        }
        AdapterView<?> list = (AdapterView<?>) more.findViewById(R.id.list);
        assertEquals(4, list.getCount());
        assertTrue(grid.getCount() >= 7);
        assertEquals(View.VISIBLE, more.findViewById(R.id.ad_image).getVisibility());
    }
}
