package com.obtatec.client.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obtatec.account.sdk.AccountServerRule;
import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.tabFragment.MineFragment;
import com.obtatec.client.business.account.LoginHelper;
import com.obtatec.client.testing.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GNEiteNickNameActivityTest {
    private static BackendServer backend;

    @Rule
    public AccountServerRule accountServer = new AccountServerRule();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop(backend);
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        GNEiteNickNameActivity activity = Robolectric.buildActivity(GNEiteNickNameActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_edit_nickname)).setText("   ");
        activity.findViewById(R.id.btn_ok_edit_nickname).performClick();
        assertEquals(activity.getString(R.string.act_edit_nickname__not_empty_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSavedNicknameComesBackFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.useDevice("5d1e7a3c9b2f4e60");
        // Mine's sign-in, through the account SDK's screen, signs the app in.
        ActivityController<GnHomeActivity> controller = Robolectric.buildActivity(GnHomeActivity.class).setup();
        GnHomeActivity home = controller.get();
        home.findViewById(R.id.home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().findFragmentByTag("tab" + GnHomeActivity.TAB_MINE);
        mine.getView().findViewById(R.id.user_register_login).performClick();
        final Intent[] started = new Intent[1];
        AccountServerRule.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        AccountServerRule.signInOnScreen(started[0]);
        TextView nickname = (TextView) mine.getView().findViewById(R.id.user_nickname);
        Backend.await(() -> LoginHelper.getInstance().isLogin() && nickname.getVisibility() == View.VISIBLE);
        assertEquals("Wei", nickname.getText().toString());

        // Mine's name opens the profile, whose nickname row opens the nickname screen.
        nickname.performClick();
        Intent profileIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        GNProfileActivity profile = Robolectric.buildActivity(GNProfileActivity.class, profileIntent).setup().get();
        profile.findViewById(R.id.profile_menu_nickname).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        GNEiteNickNameActivity screen = Robolectric.buildActivity(GNEiteNickNameActivity.class, edit.intent).setup().get();
        ((TextView) screen.findViewById(R.id.et_edit_nickname)).setText("Lan");
        screen.findViewById(R.id.btn_ok_edit_nickname).performClick();
        Backend.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.act_eite_nickname__sucess_to_modify), ShadowToast.getTextOfLatestToast());
        assertEquals("Lan", backend.getPosted("api/profile/update").get(0).optString("nickname"));
        shadowOf(profile).receiveResult(edit.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("Lan", ((TextView) profile.findViewById(R.id.profile_nickname)).getText().toString());

        // Mine's next user info comes from the server, which now has the new name.
        int asked = backend.getRequests().size();
        mine.requestUserInfo();
        Backend.await(() -> "Lan".equals(nickname.getText().toString()));
        assertTrue(backend.getRequests().subList(asked, backend.getRequests().size()).toString().contains("api/user/info"));
        assertEquals("Lan", nickname.getText().toString());
    }
}
