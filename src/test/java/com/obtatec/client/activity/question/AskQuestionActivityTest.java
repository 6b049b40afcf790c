package com.obtatec.client.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.testing.Backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionActivityTest {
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
    public void setUpDevice() {
        Backend.useDevice("3b8e1f0c6a2d9e47");
    }

    private static AskQuestionActivity open(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskQuestionActivity.class);
        intent.putExtra("intent_flag", text);
        return Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
    }

    private static void addTag(AskQuestionActivity activity, String tag) {
        ((EditText) activity.findViewById(R.id.ask_tag_edit)).setText(tag);
        activity.findViewById(R.id.ask_add_tag).performClick();
    }

    @Test
    public void submittedQuestionReachesTheServerWithItsTags() throws Exception {
        AskQuestionActivity activity = open("Which kettle boils fastest?");
        addTag(activity, "kettle");
        addTag(activity, "kitchen");
        activity.getTitleBar().getRightButton().performClick();
        Backend.poll(activity::isFinishing, 750, 20, 0);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.ask_question_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Which kettle boils fastest?", backend.getPosted("api/post/content").get(0).getString("title"));
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream()
                .map(r -> URLDecoder.decode(r, StandardCharsets.UTF_8))
                .anyMatch(r -> r.startsWith("GET api/bean/request?") && r.matches(".*[?&]tags=kettle,kitchen(&.*|$)")
                        && r.contains("title=Which kettle boils fastest?")));
    }

    @Test
    public void emptyOrOverFiftyTitleIsRefused() {
        AskQuestionActivity activity = open("");
        ((EditText) activity.findViewById(R.id.ask_question_edit)).setText("   ");
        activity.getTitleBar().getRightButton().performClick();
        assertEquals(activity.getString(R.string.ask_question_empty), ShadowToast.getTextOfLatestToast());

        activity = open("0123456789012345678901234567890123456789012345678901234");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ask_question_limit).getVisibility());
        activity.getTitleBar().getRightButton().performClick();
        assertEquals(activity.getString(R.string.txt_question_limit), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getPosted("api/post/content").isEmpty());
    }

    @Test
    public void atMostFiveDistinctTagsAndRemovingOneShowsTheAddButtonAgain() {
        AskQuestionActivity activity = open("Tags?");
        for (String tag : new String[] {"phone", "phone", "case", "glass", "cable", "charger", "sixth"}) {
            addTag(activity, tag);
        }
        assertEquals(5, activity.tagContainer.getChildCount());
        assertFalse(activity.tagMap.containsKey("sixth"));
        assertEquals(View.GONE, activity.addTagButton.getVisibility());

        activity.tagMap.get("case").findViewById(R.id.ask_tag_remove).performClick();
        assertEquals(4, activity.tagContainer.getChildCount());
        assertEquals(View.VISIBLE, activity.addTagButton.getVisibility());
        addTag(activity, "sixth");
        assertTrue(activity.tagMap.containsKey("sixth"));
    }
}
