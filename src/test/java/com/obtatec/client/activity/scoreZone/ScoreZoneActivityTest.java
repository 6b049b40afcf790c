package com.obtatec.client.activity.scoreZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The points zone, its history and its version gate, opened with the intents the Mine tab sends. */
@RunWith(RobolectricTestRunner.class)
public class ScoreZoneActivityTest {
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
        Backend.useDevice("5d1e7a3c9b2f4e60");
    }

    private static void idleUntil(BooleanSupplier condition) throws Exception {
        Backend.poll(() -> condition.getAsBoolean(), 750, 20, 0);
    }

    @Test
    public void zoneShowsTasksAndBannerAndAsksASignedOutUserToSignIn() throws Exception {
        ScoreZoneActivity zone = Robolectric.buildActivity(ScoreZoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScoreZoneActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView tasks = (ListView) zone.findViewById(R.id.score_task_list);
        View banner = zone.findViewById(R.id.banner);
        idleUntil(() -> tasks.getAdapter().getCount() == 3 && banner.getVisibility() == View.VISIBLE);

        assertEquals(3, tasks.getAdapter().getCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("http://127.0.0.1:" + backend.getPort() + "/m/score/mall", banner.getTag(R.string.tag_link));
        View row = tasks.getAdapter().getView(1, null, tasks);
        assertEquals("Share a bargain with a friend", ((TextView) row.findViewById(R.id.task_item_title)).getText().toString());
        assertEquals("-", ((TextView) zone.findViewById(R.id.score_text)).getText().toString());
        assertEquals(View.VISIBLE, zone.findViewById(R.id.login_tip).getVisibility());
    }

    @Test
    public void historyListsTheDaysAndTheTotal() throws Exception {
        GNScoreRecordActivity record = Robolectric.buildActivity(GNScoreRecordActivity.class).setup().get();
        ListView list = (ListView) record.findViewById(R.id.list_view);
        TextView total = (TextView) record.findViewById(R.id.tv_score_origin);
        // header + two days + footer
        idleUntil(() -> list.getAdapter().getCount() == 4 && "135".equals(total.getText().toString()));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("135", total.getText().toString());
    }

    @Test
    public void versionGateShowsTheServersRequirement() throws Exception {
        ScoreForceToUpgradeActivity gate = Robolectric.buildActivity(ScoreForceToUpgradeActivity.class).setup().get();
        TextView message = (TextView) gate.findViewById(R.id.message_text);
        idleUntil(() -> message.getText().toString().contains("3.2.0"));
        assertTrue(message.getText().toString().startsWith("The points zone needs version 3.2.0"));
    }
}
