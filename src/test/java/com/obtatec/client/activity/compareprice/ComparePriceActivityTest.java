package com.obtatec.client.activity.compareprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

/** One goods' price comparison, opened with its "data" as the web page's call does. */
@RunWith(RobolectricTestRunner.class)
public class ComparePriceActivityTest {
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

    private static ComparePriceActivity open(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComparePriceActivity.class);
        intent.putExtra("data", data);
        return Robolectric.buildActivity(ComparePriceActivity.class, intent).setup().get();
    }

    @Test
    public void bothTabsShowTheServersComparison() throws Exception {
        final ComparePriceActivity activity = open("{\"type\":1,\"id\":\"g77\",\"unipid\":\"u1\",\"price\":\"129.00\","
                + "\"title\":\"【限时】Ｋｅｔｔｌｅ 1.7L\",\"express\":\"Free shipping\",\"pay_num\":\"\"}");
        final ListView taobao = (ListView) activity.findViewById(R.id.taobao_list);
        Backend.await(() -> taobao.getAdapter().getCount() > 0, 750, 20, 20);

        assertEquals(2, taobao.getAdapter().getCount());
        assertEquals(1, ((ListView) activity.findViewById(R.id.others_list)).getAdapter().getCount());
        assertEquals("[限时]Kettle 1.7L", ((TextView) activity.findViewById(R.id.compare_price_title)).getText().toString());
        assertEquals("\u00A5129.00", ((TextView) activity.findViewById(R.id.compare_price_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.compare_price_pay).getVisibility());
        assertTrue(backend.getRequests().toString().contains("POST api/goods"));
    }

    @Test
    public void historyTypeShowsOnlyTheChart() throws Exception {
        final ComparePriceActivity activity = open("{\"type\":3,\"id\":\"g77\",\"price\":\"129.00\",\"pay_num\":\"31\"}");
        final View chart = activity.findViewById(R.id.compare_price_history_view);
        Backend.await(() -> chart != null && chart.getVisibility() == View.VISIBLE, 750, 20, 20);

        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_compareprice_tab).getVisibility());
        assertEquals("31", ((TextView) activity.findViewById(R.id.compare_price_num)).getText().toString());
        // is_price_lowest is false in the answer: no "lowest now" line
        assertEquals(View.GONE, activity.findViewById(R.id.compare_price_history_empty).getVisibility());
    }

    @Test
    public void dataWithoutATypeOpensWithNoTabs() throws Exception {
        final ComparePriceActivity activity = open("{\"id\":\"g77\",\"price\":\"129.00\",\"title\":\"Kettle 1.7L\"}");

        assertEquals(View.GONE, activity.findViewById(R.id.activity_compareprice_tab).getVisibility());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.activity_compareprice_content)).getAdapter().getCount());
        assertEquals("\u00A5129.00", ((TextView) activity.findViewById(R.id.compare_price_text)).getText().toString());
    }
}
