package com.obtatec.client.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obtatec.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionActivityTest {

    private static AskQuestionActivity open(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskQuestionActivity.class);
        intent.putExtra("intent_flag", text);
        return Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
    }

    @Test
    public void searchedTextBecomesTheTitleAndAnEmptyTitleIsRefused() {
        AskQuestionActivity activity = open("Which kettle boils fastest?");
        assertEquals("Which kettle boils fastest?", activity.questionEdit.getText().toString());

        activity.questionEdit.setText("   ");
        activity.submitQuestion();
        assertFalse(activity.isSubmitting);
        assertEquals(activity.getString(R.string.ask_question_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleOverFiftyShowsTheExcessAndIsRefused() {
        AskQuestionActivity activity = open("");
        activity.questionEdit.setText("0123456789012345678901234567890123456789012345678901234");
        assertEquals(View.VISIBLE, activity.limitView.getVisibility());
        activity.submitQuestion();
        assertFalse(activity.isSubmitting);
    }

    @Test
    public void atMostFiveDistinctTagsAndRemovingOneShowsTheAddButtonAgain() {
        AskQuestionActivity activity = open("Tags?");
        for (String tag : new String[] {"phone", "phone", "case", "glass", "cable", "charger", "sixth"}) {
            activity.addTag(tag);
        }
        assertEquals(5, activity.tagContainer.getChildCount());
        assertFalse(activity.tagMap.containsKey("sixth"));
        assertEquals(View.GONE, activity.addTagButton.getVisibility());

        activity.tagMap.get("case").findViewById(R.id.ask_tag_remove).performClick();
        assertEquals(4, activity.tagContainer.getChildCount());
        assertEquals(View.VISIBLE, activity.addTagButton.getVisibility());
        assertTrue(activity.addTag("sixth"));
    }
}
