package com.obtatec.account.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GioneeAccountTest {
    @Rule
    public AccountServerRule server = new AccountServerRule();

    @Test
    public void passwordLoginReachesAppWithTokenAndStoresAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GioneeAccount account = GioneeAccount.getInstance(app);
        assertFalse(account.isAccountLoginV2());
        final LoginInfo[] result = new LoginInfo[1];
        account.loginV2(app, "APP1", new LoginResultListener() {
            @Override
            public void onSucess(Object info) {
                result[0] = (LoginInfo) info;
            }
        });
        final Intent[] started = new Intent[1];
        AccountServerRule.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(217, started[0].getIntExtra("task", -1));

        // AssistActivity opens the SDK's sign-in screen for the result
        AssistActivity assist = Robolectric.buildActivity(AssistActivity.class, started[0]).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(assist).getNextStartedActivityForResult();
        assertEquals(SDKAccountChangeActivity.class.getName(), forResult.intent.getComponent().getClassName());
        ActivityController<SDKAccountChangeActivity> controller =
                Robolectric.buildActivity(SDKAccountChangeActivity.class, forResult.intent).setup();
        SDKAccountChangeActivity screen = controller.get();
        ((TextView) screen.findViewById(R.id.tn_edittext_actv)).setText(AccountServerRule.TN);
        ((TextView) screen.findViewById(R.id.password_edittext)).setText(AccountServerRule.PASSWORD);
        screen.findViewById(R.id.fill_width_login_button).performClick();
        AccountServerRule.runStartedServices();

        assertTrue(screen.isFinishing());
        shadowOf(assist).receiveResult(forResult.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertNotNull(result[0]);
        assertEquals("U1", result[0].getUid());
        assertEquals("P1", result[0].getPid());
        assertTrue(result[0].getToken().contains("TOKEN-U1"));
        assertEquals("U1", DaoFactory.getAccountInfoMainDao().getAccountHostInfoByTn(AccountServerRule.TN).getU());
        assertEquals("P1", DaoFactory.getAccountInfoMainDao().getLastPlayerInfo("APP1").getPid());

        // the device's main account is signed in behind the screen
        AccountServerRule.idleUntil(account::isAccountLoginV2);
        assertTrue(account.isAccountLoginV2());
        assertEquals("U1", account.getUserIdV2());
        assertEquals(AccountServerRule.TN, account.getUsernameV2());
    }
}
