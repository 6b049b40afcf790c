package com.obtatec.client.activity.scoreZone;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points history of a user who has no points yet. */
@RunWith(RobolectricTestRunner.class)
public class GNScoreRecordActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        backend.answerWith("api/integral/record/list", "api/integral/record/list_new_user");
        System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop(backend);
    }

    @Before
    public void setUpDevice() {
        Backend.useDevice("2e9b7c41d06a3f58");
    }

    @Test
    public void withoutRecordsTheEmptyViewSaysSo() throws Exception {
        GNScoreRecordActivity record = Robolectric.buildActivity(GNScoreRecordActivity.class).setup().get();
        Backend.poll(() -> record.findViewById(R.id.empty_text) != null, 750, 20, 0);
        TextView empty = (TextView) record.findViewById(R.id.empty_text);
        assertEquals(record.getString(R.string.score_empty_record), empty.getText().toString());
        assertEquals(View.VISIBLE, ((View) empty.getParent()).getVisibility());
    }
}
