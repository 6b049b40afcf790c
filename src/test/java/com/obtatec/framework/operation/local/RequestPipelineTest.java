package com.obtatec.framework.operation.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.activity.attention.AddAttentionActivity;
import com.obtatec.client.activity.hotorder.SubmitHotOrderActivity;
import com.obtatec.client.activity.samestyle.GNSameStyleActivity;
import com.obtatec.client.testing.Backend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The request pipeline (RequestAction, JsonRequest, OperationManager, HTTP to the backend stand-in, ResultCache)
 * as screens meet it: a cached answer is shown first on the next open while the network is asked again, an
 * uncached one is never kept, and failures reach the screen with their message.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {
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
        Backend.useDevice("5f2c8e1a9b3d4c70");
    }

    private static long requests(String path) {
        return backend.getRequests().stream().filter(r -> r.startsWith("GET " + path + "?")).count();
    }

    private static String title(GNSameStyleActivity activity) {
        return ((TextView) activity.getTitleBar().findViewById(R.id.title_bar_title)).getText().toString();
    }

    @Test
    public void cachedAnswerIsShownFirstOnTheNextOpenWhileTheNetworkIsAskedAgain() throws Exception {
        ActivityController<AddAttentionActivity> first = Robolectric.buildActivity(AddAttentionActivity.class).setup();
        Backend.await(() -> first.get().getChannelTypes() != null, 750, 20, 20);
        // the screen is closed (its page data goes), then the server fails
        first.pause().stop().destroy();
        backend.answerWith("api/third", "api/third_gone");

        AddAttentionActivity again = Robolectric.buildActivity(AddAttentionActivity.class).setup().get();
        Backend.await(() -> requests("api/third") == 2, 750, 20, 20);
        assertNotNull(again.getChannelTypes());
        assertEquals(View.VISIBLE, again.findViewById(R.id.container_all_tab).getVisibility());
        assertEquals(2, requests("api/third"));
        backend.answerWith("api/third", "api/third");
    }

    @Test
    public void uncachedAnswerIsNotKeptForTheNextOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GNSameStyleActivity.class).putExtra("id", "6201");
        ActivityController<GNSameStyleActivity> first = Robolectric.buildActivity(GNSameStyleActivity.class, intent).setup();
        Backend.await(() -> "Same goods in 4 shops".equals(title(first.get())), 750, 20, 20);
        first.pause().stop().destroy();
        backend.answerWith("api/item/id", "api/item/id_gone");

        GNSameStyleActivity again = Robolectric.buildActivity(GNSameStyleActivity.class, intent).setup().get();
        Backend.await(() -> again.findViewById(R.id.base_activity_nodata_view_id) != null, 750, 20, 20);
        assertEquals(View.VISIBLE, again.findViewById(R.id.base_activity_nodata_view_id).getVisibility());
        assertEquals(again.getString(R.string.same_style_title), title(again));
        backend.answerWith("api/item/id", "api/item/id");
    }

    /** A missing endpoint (404) shows the app's server error; a refusal ({"success":false}) shows the server's message. */
    @Test
    public void failuresReachTheScreenWithTheirMessage() throws Exception {
        SubmitHotOrderActivity activity = Robolectric.buildActivity(SubmitHotOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitHotOrderActivity.class).putExtra("activity_id", 17))
                .setup().get();
        ((EditText) activity.findViewById(R.id.hot_order_content_edit)).setText("Bought the 1.7 L kettle for 89.");
        String[][] cases = {{"api/post/content_gone", activity.getString(R.string.server_error_exception)},
                {"api/post/content_refused", "Posting for this activity has closed"}};
        for (String[] failure : cases) {
            backend.answerWith("api/post/content", failure[0]);
            ShadowToast.reset();
            activity.findViewById(R.id.btn_submit).performClick();
            Backend.await(() -> ShadowToast.getLatestToast() != null, 750, 20, 20);
            assertEquals(failure[1], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        backend.answerWith("api/post/content", "api/post/content");
    }
}
