package com.obtatec.client.activity.history;

import static org.junit.Assert.assertEquals;

import com.obtatec.client.business.db.HistoryDbManager;
import com.obtatec.client.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pages recorded through GnGouProvider show in the browse history, newest first, one per url. */
@RunWith(RobolectricTestRunner.class)
public class GnBrowseHistoryActivityTest {
    private static HistoryItem page(String url, String title) {
        HistoryItem item = new HistoryItem();
        item.setUrl(url);
        item.setTitle(title);
        return item;
    }

    private static void idleUntil(HistoryFragment fragment, int count) throws Exception {
        Backend.poll(() -> fragment.adapter != null && fragment.adapter.getCount() == count, 750, 20, 0);
        assertEquals(count, fragment.adapter.getCount());
    }

    @Test
    public void historyListsPagesOnceAndDeletesTheSelectedOnes() throws Exception {
        Robolectric.setupContentProvider(GnGouProvider.class, "gngou.provider");
        HistoryDbManager db = HistoryDbManager.getInstance(RuntimeEnvironment.getApplication());
        db.insert(RuntimeEnvironment.getApplication(), page("http://shop.example/lamp", "Desk lamp"));
        db.insert(RuntimeEnvironment.getApplication(), page("http://shop.example/kettle", "Kettle"));
        db.insert(RuntimeEnvironment.getApplication(), page("http://shop.example/lamp", "Desk lamp"));

        GnBrowseHistoryActivity activity = Robolectric.buildActivity(GnBrowseHistoryActivity.class).setup().get();
        HistoryFragment fragment = (HistoryFragment) activity.getFragment(0);
        idleUntil(fragment, 2);
        assertEquals("Desk lamp", fragment.adapter.getItem(0).title);

        activity.switchEditMode();
        fragment.adapter.onItemClick(null, null, 1, 0);
        assertEquals(1, activity.selectedCount);
        fragment.adapter.onConfirmed();
        idleUntil(fragment, 1);
        assertEquals("Desk lamp", fragment.adapter.getItem(0).title);
    }
}
