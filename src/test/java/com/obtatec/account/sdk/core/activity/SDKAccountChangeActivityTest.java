package com.obtatec.account.sdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.obtatec.account.sdk.AccountServerRule;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.client.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKAccountChangeActivityTest {
    @Rule
    public AccountServerRule server = new AccountServerRule();
    private SDKAccountChangeActivity screen;

    @Before
    public void openScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKAccountChangeActivity.class);
        intent.putExtra("app_id", "APP1");
        screen = Robolectric.buildActivity(SDKAccountChangeActivity.class, intent).setup().get();
    }

    private void login(String password, String captcha) {
        ((TextView) screen.findViewById(R.id.tn_edittext_actv)).setText(AccountServerRule.TN);
        ((TextView) screen.findViewById(R.id.password_edittext)).setText(password);
        ((TextView) screen.findViewById(R.id.auth_code_input_et)).setText(captcha);
        screen.findViewById(R.id.fill_width_login_button).performClick();
        AccountServerRule.runStartedServices();
    }

    @Test
    public void wrongPasswordAsksForCaptchaAndWrongCaptchaIsRefused() {
        login("wrong", "");
        assertEquals(screen.getString(R.string.gn_account_error_account_or_pwd), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) screen.findViewById(R.id.password_edittext)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.auth_code_input_et).getVisibility());

        login(AccountServerRule.PASSWORD, "WXYZ");
        assertEquals(screen.getString(R.string.gn_account_error_auth_code), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.auth_code_layout).getVisibility());
        assertTrue(screen.findViewById(R.id.fill_width_login_button).isEnabled());
        assertNull(DaoFactory.getAccountInfoMainDao().getAccountHostInfoByTn(AccountServerRule.TN));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noNetworkSendsNothingAndTellsTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login(AccountServerRule.PASSWORD, "");
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(screen.getString(R.string.gn_account_network_dialog_content), ShadowToast.getTextOfLatestToast());
        assertEquals("gn.android.intent.action.SHOW_3GWIFIALERT",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pickingASavedNumberAfterAnAccountWithoutNumberFillsIt() {
        AccountInfoMainRowEntity withNumber = new AccountInfoMainRowEntity();
        withNumber.setU("U1");
        withNumber.setTn(AccountServerRule.TN);
        DaoFactory.getAccountInfoMainDao().saveAccountHostInfo(withNumber);
        AccountInfoMainRowEntity withoutNumber = new AccountInfoMainRowEntity();
        withoutNumber.setU("U2");
        DaoFactory.getAccountInfoMainDao().saveAccountHostInfo(withoutNumber);
        openScreen();

        AutoCompleteTextView tn = (AutoCompleteTextView) screen.findViewById(R.id.tn_edittext_actv);
        TextView suggestion = new TextView(screen);
        suggestion.setText(AccountServerRule.TN);
        tn.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
        assertEquals(AccountServerRule.TN, tn.getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void signInReturnsAPlayerNameWithAQuote() {
        // the stand-in's second account, whose player is named Player "Two"
        ((TextView) screen.findViewById(R.id.tn_edittext_actv)).setText("13900000000");
        ((TextView) screen.findViewById(R.id.password_edittext)).setText(AccountServerRule.PASSWORD);
        screen.findViewById(R.id.fill_width_login_button).performClick();
        AccountServerRule.runStartedServices();
        LoginInfo info = LoginInfo.fromAccountStatus(shadowOf(screen).getResultIntent().getStringExtra("accountStatus"));
        assertNotNull(info);
        assertEquals("U2", info.getUid());
        assertEquals("Player \"Two\"", info.getPlayerNa());
    }
}
