package com.obtatec.client.activity.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The shop carts page as Mine opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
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
    public void cartsLoadUnderTheBanner() throws Exception {
        final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) activity.findViewById(R.id.shop_cart_gridview);
        Backend.await(() -> grid.getAdapter() != null, 750, 20, 20);

        // the first cart is the banner; the other four are cells
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("http://127.0.0.1:" + backend.getPort() + "/cart/tmall_big.png", activity.findViewById(R.id.gn_shopcart_logo).getTag());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(backend.getRequests().toString().contains("api/shop/cart/tips"));
    }
}
