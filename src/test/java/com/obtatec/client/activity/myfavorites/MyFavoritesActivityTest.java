package com.obtatec.client.activity.myfavorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.view.shoppingmall.AbstractBaseList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My favourites as Mine opens it: the shop and goods lists, select all and delete after the confirm. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoritesActivityTest {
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
    public void goodsAreSelectedAllAndDeletedAfterTheConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoritesActivity.class)
                .putExtra("has_low_price", true);
        MyFavoritesActivity activity = Robolectric.buildActivity(MyFavoritesActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favorites_low_price_tip).getVisibility());
        final AbstractBaseList shops = ((ShopFragment) activity.getFragmentAt(0)).getListView();
        Backend.await(() -> shops.getAdapter().getCount() == 3, 750, 20, 20);
        assertEquals(3, shops.getAdapter().getCount());

        ((ViewPager) activity.findViewById(R.id.favorites_pager)).setCurrentItem(1);
        final AbstractBaseList goods = ((ShoppingFragment) activity.getFragmentAt(1)).getListView();
        Backend.await(() -> goods.getAdapter().getCount() == 4, 750, 20, 20);
        // the kettle's price dropped: its row carries the low-price mark
        View kettle = goods.getAdapter().getView(0, null, goods.getListView());
        assertEquals(View.VISIBLE, kettle.findViewById(R.id.shopping_badge_layout).getVisibility());

        activity.getTitleBar().getRightButton().performClick();
        activity.selectAllCheckBox.performClick();
        assertEquals(4, activity.favoritesRemoveCallback);
        activity.findViewById(R.id.favorites_delete).performClick();
        assertTrue(Backend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok)));
        Backend.await(() -> goods.getAdapter().getCount() == 0 && !backend.getPosted("api/favor/batch/delete").isEmpty(), 750, 20, 20);
        assertEquals(0, goods.getAdapter().getCount());
        assertEquals("6201,6202,6203,6204", backend.getPosted("api/favor/batch/delete").get(0).optString("ids"));
    }
}
