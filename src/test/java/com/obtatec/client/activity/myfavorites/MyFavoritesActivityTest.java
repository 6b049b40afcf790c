package com.obtatec.client.activity.myfavorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.shoppingmall.AbstractBaseList;

import java.time.Duration;
import java.util.concurrent.Callable;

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
        backend = BackendServer.start(0);
        System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("gngou.api.base");
    }

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a3c9e10b2d4f687");
        ApiUrls.loadUrls();
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void goodsAreSelectedAllAndDeletedAfterTheConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoritesActivity.class)
                .putExtra("has_low_price", true);
        MyFavoritesActivity activity = Robolectric.buildActivity(MyFavoritesActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favorites_low_price_tip).getVisibility());
        final AbstractBaseList shops = ((ShopFragment) activity.getFragmentAt(0)).getListView();
        waitUntil(() -> shops.getAdapter().getCount() == 3);
        assertEquals(3, shops.getAdapter().getCount());

        ((ViewPager) activity.findViewById(R.id.favorites_pager)).setCurrentItem(1);
        final AbstractBaseList goods = ((ShoppingFragment) activity.getFragmentAt(1)).getListView();
        waitUntil(() -> goods.getAdapter().getCount() == 4);
        // the kettle's price dropped: its row carries the low-price mark
        View kettle = goods.getAdapter().getView(0, null, goods.getListView());
        assertEquals(View.VISIBLE, kettle.findViewById(R.id.shopping_badge_layout).getVisibility());

        activity.getTitleBar().getRightButton().performClick();
        activity.selectAllCheckBox.performClick();
        assertEquals(4, activity.favoritesRemoveCallback);
        activity.findViewById(R.id.favorites_delete).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok)));
        waitUntil(() -> goods.getAdapter().getCount() == 0 && !backend.getPosted("api/favor/batch/delete").isEmpty());
        assertEquals(0, goods.getAdapter().getCount());
        assertEquals("6201,6202,6203,6204", backend.getPosted("api/favor/batch/delete").get(0).optString("ids"));
    }
}
