package com.obtatec.client.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.gnaccount.AccountSession;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The profile of a signed-in user, opened from the Mine tab's header. */
@RunWith(RobolectricTestRunner.class)
public class GNProfileActivityTest {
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
        Backend.useDevice("8a4c2e6f1b3d5a70");
    }

    @Test
    public void mineHeaderOpensTheProfileWhichShowsTheUserAndOpensTheNicknameEditor() throws Exception {
        // The session an earlier sign-in left (the account login answer the app keeps).
        AccountSession.saveLoginInfo(new JSONObject(
                "{\"nickname\":\"Lin\",\"mobile\":\"139****5311\",\"avatar\":\"\",\"cookie\":\"gngou_sid=77ab01\"}"));
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_nickname).performClick();

        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GNProfileActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1013, opened.requestCode);
        GNProfileActivity profile = Robolectric.buildActivity(GNProfileActivity.class, opened.intent).setup().get();
        assertEquals("Lin", ((TextView) profile.findViewById(R.id.profile_nickname)).getText().toString());
        assertEquals("139****5311", ((TextView) profile.findViewById(R.id.profile_mobile)).getText().toString());

        profile.findViewById(R.id.profile_menu_nickname).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        GNEiteNickNameActivity editor = Robolectric.buildActivity(GNEiteNickNameActivity.class, edit).setup().get();
        assertEquals("Lin", ((TextView) editor.findViewById(R.id.et_edit_nickname)).getText().toString());
    }
}
