package com.obtatec.client.activity.myfavorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A story opened from the stories list (request 1001), with the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class StoryDetailActivityTest {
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

    private static StoryDetailActivity open() {
        return start().get();
    }

    private static ActivityController<StoryDetailActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity.class)
                .putExtra("url", "http://127.0.0.1:" + backend.getPort() + "/Story/detail?id=9001")
                .putExtra("id", 9001).putExtra("is_favorite", false).putExtra("fav_id", 0)
                .putExtra("comment_count", "12").putExtra("position", 3);
        return Robolectric.buildActivity(StoryDetailActivity.class, intent).setup();
    }

    private static int posts(String path) {
        return backend.getRequests().toString().split(path, -1).length - 1;
    }

    @Test
    public void favouriteIsSentOnceTheTapsSettleAndGoesBackWithTheCount() throws Exception {
        final StoryDetailActivity activity = open();
        int sent = posts("api/oid");
        activity.findViewById(R.id.story_favorite).performClick();
        activity.findViewById(R.id.story_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StoryDetailActivity.SEND_DELAY_MS + 100));
        assertEquals(sent, posts("api/oid"));

        activity.findViewById(R.id.story_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StoryDetailActivity.SEND_DELAY_MS + 100));
        Backend.poll(() -> activity.sentFavoriteState, 750, 20, 0);
        assertEquals(sent + 1, posts("api/oid"));
        assertEquals(9001, activity.favId);

        activity.finish();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(result.getBooleanExtra("isFavorite", false));
        assertEquals("12", result.getStringExtra("comments_count"));
        assertEquals(3, result.getIntExtra("position", -1));
    }

    @Test
    public void favouriteTappedJustBeforeLeavingIsStillSent() throws Exception {
        ActivityController<StoryDetailActivity> controller = start();
        int sent = posts("api/oid");
        controller.get().findViewById(R.id.story_favorite).performClick();
        // back within the send delay
        controller.get().finish();
        controller.pause().stop().destroy();
        Backend.poll(() -> posts("api/oid") > sent, 750, 20, 0);
        assertEquals(sent + 1, posts("api/oid"));
    }

    @Test
    public void commentFromTheDialogRaisesTheCountAndEmptyTextIsRefused() throws Exception {
        final StoryDetailActivity activity = open();
        activity.findViewById(R.id.story_comment).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.comment_send).performClick();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.comment_input)).setText("Great tips, thanks");
        dialog.findViewById(R.id.comment_send).performClick();
        assertFalse(dialog.isShowing());
        Backend.poll(() -> activity.commentCount == 13, 750, 20, 0);
        assertEquals(13, activity.commentCount);
        assertEquals("Great tips, thanks", backend.getPosted("api/comment").get(0).optString("content"));
    }
}
