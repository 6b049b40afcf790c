package com.obtatec.client.activity.tabFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.account.sdk.AccountServerRule;
import com.obtatec.client.testing.Backend;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.activity.GNSettingActivity;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.scoreZone.ScoreZoneActivity;
import com.obtatec.client.business.account.LoginHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab as the home screen shows it, and signing in from it through the account SDK. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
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

    @Before
    public void setUpDevice() {
        Backend.useDevice("5d1e7a3c9b2f4e60");
    }

    private static MineFragment openMine(ActivityController<GnHomeActivity> controller) {
        GnHomeActivity home = controller.setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MineFragment) home.getSupportFragmentManager().findFragmentByTag("tab" + GnHomeActivity.TAB_MINE);
    }

    static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signedOutMineOpensSettingsAndConfirmsTheServicePhone() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GnHomeActivity> controller = Robolectric.buildActivity(GnHomeActivity.class);
        MineFragment mine = openMine(controller);
        View view = mine.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.user_register_login).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.user_nickname).getVisibility());

        view.findViewById(R.id.menu_common_setting).performClick();
        assertEquals(GNSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        view.findViewById(R.id.menu_service_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findByText(dialog.getWindow().getDecorView(), app.getString(R.string.ok)).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.service_phone_num), dial.getDataString());
    }

    @Test
    public void signingInFromMineShowsTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GnHomeActivity> controller = Robolectric.buildActivity(GnHomeActivity.class);
        MineFragment mine = openMine(controller);
        mine.getView().findViewById(R.id.user_register_login).performClick();
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.login_loading).getVisibility());

        // The account SDK's invisible dispatcher opens its sign-in screen over the home screen.
        final Intent[] started = new Intent[1];
        AccountServerRule.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(AssistActivity.class.getName(), started[0].getComponent().getClassName());
        controller.pause();
        AssistActivity assist = Robolectric.buildActivity(AssistActivity.class, started[0]).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(assist).getNextStartedActivityForResult();
        SDKAccountChangeActivity screen = Robolectric.buildActivity(SDKAccountChangeActivity.class, forResult.intent).setup().get();
        ((TextView) screen.findViewById(R.id.tn_edittext_actv)).setText(AccountServerRule.TN);
        ((TextView) screen.findViewById(R.id.password_edittext)).setText(AccountServerRule.PASSWORD);
        screen.findViewById(R.id.fill_width_login_button).performClick();
        AccountServerRule.runStartedServices();
        shadowOf(assist).receiveResult(forResult.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.resume();

        // The SDK's token goes to the app's server, whose answer signs the user in on Mine.
        TextView nickname = (TextView) mine.getView().findViewById(R.id.user_nickname);
        AccountServerRule.idleUntil(() -> nickname.getVisibility() == View.VISIBLE);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.contains("api/token/status") && r.contains("TOKEN-U1")));
        assertTrue(LoginHelper.getInstance().isLogin());
        assertEquals("Wei", nickname.getText().toString());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.user_register_login).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.login_loading).getVisibility());
    }

    @Test
    public void signingInFromMineIsSentOnceAndTheZoneShowsItDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_register_login).performClick();
        final Intent[] started = new Intent[1];
        AccountServerRule.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        AccountServerRule.signInOnScreen(started[0]);
        AccountServerRule.idleUntil(LoginHelper.getInstance()::isLogin);

        // Mine's sign-in button opens the zone, which signs in for today's points.
        home.findViewById(R.id.score_sign_tv).performClick();
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        assertTrue(opened.getBooleanExtra("sign_in_click", false));
        Robolectric.buildActivity(ScoreZoneActivity.class, opened).setup();
        AccountServerRule.idleUntil(() -> backend.getRequests().toString().contains("api/score/task/finish"));

        // Opened again, the zone shows from the server's answers that today's sign-in is done.
        ScoreZoneActivity again = Robolectric.buildActivity(ScoreZoneActivity.class, new Intent(app, ScoreZoneActivity.class)).setup().get();
        ListView tasks = (ListView) again.findViewById(R.id.score_task_list);
        TextView sign = (TextView) again.findViewById(R.id.sign_button);
        String done = again.getString(R.string.done_title);
        AccountServerRule.idleUntil(() -> tasks.getAdapter().getCount() == 3 && again.getString(R.string.signed).equals(sign.getText().toString())
                && done.equals(((TextView) tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.task_item_action_button)).getText().toString()));
        assertEquals(again.getString(R.string.signed), sign.getText().toString());
        assertEquals(done, ((TextView) tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.task_item_action_button)).getText().toString());
        assertEquals(1, backend.getRequests().stream().filter(r -> r.contains("api/score/task/finish")).count());
    }
}
