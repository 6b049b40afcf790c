package com.obtatec.client.activity.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Following shops: the channel pages from the server and the search over them. */
@RunWith(RobolectricTestRunner.class)
public class AddAttentionActivityTest {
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

    private static AddAttentionActivity openLoaded() throws Exception {
        final AddAttentionActivity activity = Robolectric.buildActivity(AddAttentionActivity.class).setup().get();
        Backend.await(() -> activity.channelNames.size() > 0, 750, 20, 20);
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

    /** The manage page (the first) shows enable or delete on its rows, never add; a rotation keeps it so. */
    @Test
    public void rotatedScreenKeepsTheManagePageFirst() throws Exception {
        ActivityController<AddAttentionActivity> controller = Robolectric.buildActivity(AddAttentionActivity.class).setup();
        Backend.await(() -> controller.get().channelNames.size() > 0, 750, 20, 20);

        controller.recreate();
        final AddAttentionActivity again = controller.get();
        Backend.await(() -> again.channelNames.size() > 0, 750, 20, 20);
        AttentionListFragment first = null;
        for (Fragment page : again.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                first = (AttentionListFragment) page;
            }
        }
        ListView list = (ListView) first.getView().findViewById(R.id.listview);
        assertTrue(first.adapter.getCount() > 0);
        View row = first.adapter.getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.btn_add).getVisibility());
    }
}
