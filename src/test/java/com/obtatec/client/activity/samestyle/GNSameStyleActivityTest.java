package com.obtatec.client.activity.samestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.activity.webViewPage.WebViewCallback;
import com.obtatec.client.model.ApiUrls;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The same goods in other shops, for the goods id a web page names through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class GNSameStyleActivityTest {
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
    public void aWebPagesBridgeCallOpensTheListOfOtherShopsForTheGoods() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyWebActivity.class)
                .putExtra("url", "http://127.0.0.1:" + backend.getPort() + "/page/spring-sale.html");
        ThirdPartyWebActivity web = Robolectric.buildActivity(ThirdPartyWebActivity.class, page).setup().get();
        WebViewCallback bridge = (WebViewCallback) shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("share");
        bridge.showSameStyleList("6201");

        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(GNSameStyleActivity.class.getName(), intent.getComponent().getClassName());
        final GNSameStyleActivity activity = Robolectric.buildActivity(GNSameStyleActivity.class, intent).setup().get();
        Backend.await(() -> activity.adapter.getCount() > 0, 750, 20, 20);

        assertEquals(4, activity.adapter.getCount());
        assertEquals("Same goods in 4 shops",
                ((TextView) activity.getTitleBar().findViewById(R.id.title_bar_title)).getText().toString());
        assertTrue(backend.getRequests().toString().contains("item_id=6201"));
    }

    @Test
    public void unreachableServerShowsTheNetworkViewWhichRetries() throws Exception {
        System.setProperty("gngou.api.base", "http://127.0.0.1:1/");
        ApiUrls.loadUrls();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GNSameStyleActivity.class).putExtra("id", "6201");
            final GNSameStyleActivity activity = Robolectric.buildActivity(GNSameStyleActivity.class, intent).setup().get();
            Backend.await(() -> activity.findViewById(R.id.base_activity_nodata_view_id) != null, 750, 20, 20);
            View noData = activity.findViewById(R.id.base_activity_nodata_view_id);
            assertEquals(activity.getString(R.string.net_error_tips),
                    ((TextView) noData.findViewById(R.id.message)).getText().toString());

            System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
            ApiUrls.loadUrls();
            noData.performClick();
            Backend.await(() -> activity.adapter.getCount() > 0, 750, 20, 20);
            assertEquals(4, activity.adapter.getCount());
        } finally {
            System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
        }
    }
}
