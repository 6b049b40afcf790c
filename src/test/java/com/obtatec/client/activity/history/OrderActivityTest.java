package com.obtatec.client.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.model.ApiUrls;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My orders as Mine opens it: the order timeline, edit mode and deleting a checked order. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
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
    public void checkedOrderIsDeletedAfterTheConfirm() throws Exception {
        final OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        Backend.await(() -> activity.adapter.getCount() == 4, 750, 20, 20);
        assertEquals(4, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.titleBar.getRightButton().getVisibility());

        activity.titleBar.getRightButton().performClick();
        assertTrue(activity.adapter.isEditMode());
        View row = activity.adapter.getView(1, null, activity.listView);
        row.findViewById(R.id.order_history_check_area).performClick();
        assertEquals(1, activity.selectedCount);
        activity.deleteButton.performClick();
        assertTrue(Backend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok)));
        Backend.await(() -> activity.adapter.getCount() == 3, 750, 20, 20);
        assertEquals(3, activity.adapter.getCount());
        assertEquals("[\"8102\"]", backend.getPosted("api/ids").get(0).optString("ids"));
    }

    @Test
    public void uncheckedOrderStaysWhenMorePagesFollow() throws Exception {
        final OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        Backend.await(() -> activity.adapter.getCount() > 0, 750, 20, 20);
        // a page with more pages after it has no terminal row: both orders can be checked
        activity.adapter.setOrderData(new JSONObject("{\"curpage\":1,\"hasnext\":true,\"list\":["
                + "{\"id\":\"8101\",\"date\":\"12-14\",\"content\":\"Kettle\"},"
                + "{\"id\":\"8102\",\"date\":\"12-09\",\"content\":\"Scarf\"}]}"), true);

        activity.titleBar.getRightButton().performClick();
        View row = activity.adapter.getView(0, null, activity.listView);
        row.findViewById(R.id.order_history_check_area).performClick();
        assertEquals(1, activity.selectedCount);
        activity.adapter.logFlag(ApiUrls.DELETE_ORDER_HISTORY, false, null); // the server agreed

        assertEquals(1, activity.adapter.getCount());
        assertEquals("8102", ((JSONObject) activity.adapter.getItem(0)).optString("id"));
        assertEquals(0, activity.selectedCount);
    }
}
