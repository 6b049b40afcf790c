package com.obtatec.client.activity.hotorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.GNSelfPageActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hot-order page asks the app (gotoHotOrderInterface) for the post screen; the post reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SubmitHotOrderActivityTest {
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
    public void orderPostedFromTheWebPageReachesTheServer() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GNSelfPageActivity.class)
                .putExtra("url", "http://127.0.0.1:" + backend.getPort() + "/page/express.html");
        GNSelfPageActivity page = Robolectric.buildActivity(GNSelfPageActivity.class, open).setup().get();
        page.gotoHotOrderInterface(17);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SubmitHotOrderActivity.class.getName(), next.getComponent().getClassName());

        SubmitHotOrderActivity activity = Robolectric.buildActivity(SubmitHotOrderActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.hot_order_title_edit)).setText("Kettle at half price");
        ((EditText) activity.findViewById(R.id.hot_order_content_edit)).setText("Bought the 1.7 L kettle for 89.");
        activity.onClick();
        Backend.poll(() -> activity.isFinishing(), 750, 20, 20);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject posted = backend.getPosted("api/post/content").get(0);
        assertEquals("Bought the 1.7 L kettle for 89.", posted.getString("content"));
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().anyMatch(
                r -> r.startsWith("GET api/bean/request?") && r.matches(".*[?&]activity_id=17(&.*|$)")));
    }
}
