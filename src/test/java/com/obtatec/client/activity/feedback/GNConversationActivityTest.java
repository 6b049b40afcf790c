package com.obtatec.client.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GNConversationActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void loadUrls() {
        ApiUrls.loadUrls();
        // a phone has an Android id (the request signature is made from it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2a9c0d11e3b7a4");
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop(backend);
    }

    private static void await(GNConversationActivity activity, int rows) throws Exception {
        Backend.poll(() -> activity.adapter.getCount() >= rows, 750, 20, 0);
    }

    @Test
    public void sentQuestionReachesServerAndAnswerWithLinksIsAdded() throws Exception {
        GNConversationActivity activity = Robolectric.buildActivity(GNConversationActivity.class).setup().get();
        assertEquals(1, activity.adapter.getCount()); // the greeting

        ((EditText) activity.findViewById(R.id.conversation_input)).setText("Where is my parcel?");
        activity.findViewById(R.id.conversation_send).performClick();
        await(activity, 3);

        assertEquals(3, activity.adapter.getCount());
        assertEquals("Where is my parcel?", lastContent());
        JSONObject answer = activity.adapter.items.getJSONObject(2);
        assertEquals(1, answer.getInt("type"));
        assertEquals(2, answer.getJSONArray("link").length());
        assertEquals("", ((EditText) activity.findViewById(R.id.conversation_input)).getText().toString());
    }

    @Test
    public void phoneAnswerAsksSolvedAndTheNoGoesToTheServer() throws Exception {
        GNConversationActivity activity = Robolectric.buildActivity(GNConversationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.conversation_input)).setText("My kettle is broken");
        activity.findViewById(R.id.conversation_send).performClick();
        await(activity, 3);
        ListView list = (ListView) activity.findViewById(R.id.conversation_list);
        View row = activity.adapter.getView(2, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.reply_item_solve_layout).getVisibility());

        row.findViewById(R.id.reply_item_no_button).performClick();
        Backend.poll(() -> activity.adapter.items.getJSONObject(2).getInt("solve") != 0, 750, 20, 0);
        assertEquals("2", backend.getPosted("api/solve").get(0).optString("solve"));
        row = activity.adapter.getView(2, null, list);
        assertEquals(android.view.View.GONE, row.findViewById(R.id.reply_item_solve_layout).getVisibility());
        assertEquals(activity.getString(R.string.reply_solved_label_no),
                ((android.widget.TextView) row.findViewById(R.id.reply_item_solve_result_text)).getText().toString());
    }

    @Test
    public void digitOnlyQuestionIsShownAsTyped() {
        GNConversationActivity activity = Robolectric.buildActivity(GNConversationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.conversation_input)).setText("0123");
        activity.findViewById(R.id.conversation_send).performClick();

        ListView list = (ListView) activity.findViewById(R.id.conversation_list);
        View row = activity.adapter.getView(1, null, list);
        assertEquals("0123", ((android.widget.TextView) row.findViewById(R.id.reply_content_text)).getText().toString());
    }

    @Test
    public void emptyInputSendsNothing() {
        GNConversationActivity activity = Robolectric.buildActivity(GNConversationActivity.class).setup().get();
        long before = backend.getRequests().stream().filter(r -> r.startsWith("GET api/content?")).count();
        activity.findViewById(R.id.conversation_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getCount());
        assertEquals(before, backend.getRequests().stream().filter(r -> r.startsWith("GET api/content?")).count());
        assertTrue(activity.adapter.isAllResolved());
    }

    @Test
    public void rowsAddedAtTheFrontKeepTheirOwnLoadingAndFailedStates() {
        GNConversationActivity activity = Robolectric.buildActivity(GNConversationActivity.class).setup().get();
        activity.adapter.setItemState(activity.adapter.addAnswerItem("0", "first", true, 0, 0), 2);
        activity.adapter.addAnswerItem("0", "second", true, 0, 0);

        ListView list = (ListView) activity.findViewById(R.id.conversation_list);
        View row = activity.adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.reply_item_loading_bar).getVisibility());
        row = activity.adapter.getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.reply_item_send_failed_icon).getVisibility());
    }

    private static String lastContent() {
        for (int i = backend.getRequests().size() - 1; i >= 0; i--) {
            String r = backend.getRequests().get(i);
            if (r.startsWith("GET api/content?")) {
                for (String p : r.substring(r.indexOf('?') + 1).split("&")) {
                    if (p.startsWith("content=")) {
                        return java.net.URLDecoder.decode(p.substring(8), java.nio.charset.StandardCharsets.UTF_8);
                    }
                }
            }
        }
        return "";
    }
}
