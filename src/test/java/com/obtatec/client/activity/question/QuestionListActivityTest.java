package com.obtatec.client.activity.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.model.ApiUrls;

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
        backend = BackendServer.start(0);
        System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("gngou.api.base");
    }

    @Before
    public void setUpDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "1c7a5e3b9d2f4068");
        ApiUrls.loadUrls();
    }

    @Test
    public void listShowsTheQuestionsAndARowOpensItsQuestion() throws Exception {
        QuestionListActivity activity = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class)).setup().visible().get();
        ListView list = activity.getQuestionList().getListView();
        for (int i = 0; i < 750 && activity.getQuestionList().getAdapter().getCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, activity.getQuestionList().getAdapter().getCount());
        View row = activity.getQuestionList().getAdapter().getView(1, null, list);
        assertEquals("How long does delivery to Chengdu take?", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

        row.findViewById(R.id.list_image).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("id"));
    }
}
