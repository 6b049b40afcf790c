package com.obtatec.client.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The FAQ screen as the "mine" tab opens it: categories, their questions, an answer page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class CommonQuestionActivityTest {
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
        Backend.useDevice("7c2d9e4f1a0b3c65");
    }

    private static void await(ListView list, int rows) throws Exception {
        Backend.poll(() -> list.getAdapter().getCount() >= rows, 750, 20, 0);
    }

    @Test
    public void mineTabOpensCategoriesWithQuestionsAndATapOpensTheAnswer() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        View mine = home.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        mine.findViewById(R.id.menu_common_question).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonQuestionActivity.class.getName(), opened.getComponent().getClassName());

        CommonQuestionActivity faq = Robolectric.buildActivity(CommonQuestionActivity.class, opened).setup().get();
        ListView categories = (ListView) faq.findViewById(R.id.question_category_list);
        ListView questions = (ListView) faq.findViewById(R.id.question_answer_list);
        await(categories, 3);
        await(questions, 3);
        assertEquals("Orders", ((TextView) faq.findViewById(R.id.question_category_title)).getText().toString());
        View row = questions.getAdapter().getView(0, null, questions);
        assertEquals("How do I cancel an order?", ((TextView) row.findViewById(R.id.question_text)).getText().toString());

        categories.performItemClick(null, 1, 1);
        assertEquals(0, questions.getAdapter().getCount()); // the old category's questions go at once
        assertEquals("Points", ((TextView) faq.findViewById(R.id.question_category_title)).getText().toString());
        await(questions, 3);

        questions.performItemClick(row, 2, 2);
        Intent answer = shadowOf(faq).getNextStartedActivity();
        assertEquals("http://127.0.0.1:" + backend.getPort() + "/page/faq/13.html", answer.getStringExtra("url"));
    }
}
