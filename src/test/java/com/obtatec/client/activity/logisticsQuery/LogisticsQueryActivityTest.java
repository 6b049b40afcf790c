package com.obtatec.client.activity.logisticsQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Parcel lookup as Mine opens it: a number opens the carrier's page, the last five stay, clear asks first. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsQueryActivityTest {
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

    private static void waitFor(LogisticsQueryActivity activity) throws Exception {
        Backend.poll(() -> backend.getRequests().toString().contains("api/match/regular"), 750, 20, 20);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void query(LogisticsQueryActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText(number);
        activity.findViewById(R.id.search_button).performClick();
    }

    @Test
    public void numbersOpenTheCarrierPageAndTheLastFiveStay() throws Exception {
        LogisticsQueryActivity activity = Robolectric.buildActivity(LogisticsQueryActivity.class).setup().get();
        waitFor(activity);

        query(activity, "  ");
        assertEquals(activity.getString(R.string.post_empty_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (int n = 1; n <= 6; n++) {
            query(activity, "SF10000" + n);
        }
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("express.html?num=SF100006"));
        ListView history = (ListView) activity.findViewById(R.id.history_list);
        assertEquals(5, history.getAdapter().getCount());

        activity.findViewById(R.id.history_container).performClick();
        assertTrue(Backend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.opersion_ok)));
        assertEquals(View.GONE, history.getVisibility());
    }
}
