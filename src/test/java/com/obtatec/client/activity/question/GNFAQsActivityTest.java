package com.obtatec.client.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The question screens, opened with the intents the app's own code sends (nothing in the app
 * opens GNFAQsActivity itself): my questions and answers, a question's detail, the search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class GNFAQsActivityTest {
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
        Backend.useDevice("4e8b1c0a9d7f2e36");
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first TextView under v (depth first) whose text is text, or null. */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean await(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            if (shows(root, text)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void myQuestionsAndMyAnswersShowTheirLists() throws Exception {
        GNFAQsActivity faqs = Robolectric.buildActivity(GNFAQsActivity.class).setup().get();
        assertTrue(await(faqs, "Does the travel kettle work on 110 V?"));
        assertTrue(await(faqs, "Yes, it switches by itself."));
        faqs.findViewById(R.id.faq_tab_answers).performClick();
        assertTrue(await(faqs, "Yes, use the pulse button."));
    }

    @Test
    public void myAnswersShowTheAnswerCountAndTheReviewStatus() throws Exception {
        GNFAQsActivity faqs = Robolectric.buildActivity(GNFAQsActivity.class).setup().get();
        faqs.findViewById(R.id.faq_tab_answers).performClick();
        assertTrue(await(faqs, "Yes, use the pulse button."));
        View root = faqs.getWindow().getDecorView();
        // an answered question (status 2) shows its answer count
        TextView count = (TextView) ((View) find(root, "The medium bag fits 15 inch laptops.").getParent())
                .findViewById(R.id.item_number);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("4", count.getText().toString());
        // an answer waiting for review (status 1) shows its status
        TextView status = (TextView) ((View) find(root, "Yes, use the pulse button.").getParent())
                .findViewById(R.id.item_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Waiting for review", status.getText().toString());
    }

    @Test
    public void questionDetailShowsTheQuestionAndItsAnswers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class);
        intent.putExtra("id", "501");
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        assertTrue(await(detail, "Does the travel kettle work on 110 V?"));
        assertTrue(await(detail, "Works fine in Osaka, you only need a plug adapter."));
        assertTrue(backend.getRequests().toString().contains("api/question/detail?"));
    }

    @Test
    public void searchShowsTheMatchingQuestionsAndForOtherWordsOffersToAsk() throws Exception {
        SearchQuestion search = Robolectric.buildActivity(SearchQuestion.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.search_edit);
        box.setText("does it boil fast");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(await(search, "How loud is the kettle when it boils?"));
        assertFalse(shows(search.getWindow().getDecorView(), "Does the travel kettle work on 110 V?"));

        box.setText("bicycle pump");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(await(search, search.getString(R.string.question_search_empty)));
        search.findViewById(R.id.rl_ask_myself).performClick();
        Intent ask = shadowOf(search).getNextStartedActivity();
        assertEquals(AskQuestionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("bicycle pump", ask.getStringExtra("intent_flag"));
    }
}
