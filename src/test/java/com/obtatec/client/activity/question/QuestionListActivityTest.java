package com.obtatec.client.activity.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.view.shoppingmall.QuestionList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Everybody's questions, as the empty "my questions" page opens them; a row opens its question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListActivityTest {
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
        Backend.useDevice("1c7a5e3b9d2f4068");
    }

    @Test
    public void listShowsTheQuestionsAndARowOpensItsQuestion() throws Exception {
        QuestionListActivity activity = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class)).setup().visible().get();
        QuestionList questions = (QuestionList) activity.findViewById(R.id.question_list);
        ListView list = questions.getListView();
        Backend.poll(() -> questions.getAdapter().getCount() >= 3, 750, 20, 0);
        assertEquals(3, questions.getAdapter().getCount());
        View row = questions.getAdapter().getView(1, null, list);
        assertEquals("How long does delivery to Chengdu take?", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

        row.findViewById(R.id.list_image).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("id"));
    }
}
