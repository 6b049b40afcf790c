package com.obtatec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.AccountServerRule;
import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.factory.GnHttpTaskHandlerFactory;
import com.obtatec.account.sdk.core.vo.httpParVo.LoginSinaWeiboHttpParVo;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** AccountService's binder as another app uses it: sign in through it, then read status and token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountServiceTest {
    @Rule
    public AccountServerRule server = new AccountServerRule();

    @Test
    public void boundAppSignsInThenReadsStatusAndToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountService service = Robolectric.buildService(AccountService.class).create().get();
        GNAccountInterface account = GNAccountInterface.Stub.asInterface(
                service.onBind(new Intent(app, AccountService.class)));
        assertEquals("{\"status\":\"unlogin\"}", account.getAccountStatus());
        assertTrue(account.getInfo("APP1").contains("unlogin"));

        assertEquals(0, account.loginAccountPt("APP1", "APP1", "KEY1", AccountServerRule.TN, "wrong", null));
        assertEquals(1, account.loginAccountPt("APP1", "APP1", "KEY1", AccountServerRule.TN, AccountServerRule.PASSWORD, null));
        AccountServerRule.idleUntil(GioneeAccount.getInstance(app)::isAccountLoginV2);

        JSONObject status = new JSONObject(account.getAccountStatus());
        assertEquals("login", status.getString("status"));
        assertEquals("U1", status.getString("user_id"));
        JSONObject info = new JSONObject(account.getInfo("APP1"));
        assertEquals("U1", info.getString("user_id"));
        assertEquals(AccountServerRule.TN, info.getString("tel_no"));
        assertTrue(info.getJSONObject("token").toString().contains("TOKEN-U1"));
        assertTrue(account.isAccountLoginByAppid("APP1"));
    }

    private GNAccountInterface bind() {
        AccountService service = Robolectric.buildService(AccountService.class).create().get();
        return GNAccountInterface.Stub.asInterface(
                service.onBind(new Intent(RuntimeEnvironment.getApplication(), AccountService.class)));
    }

    @Test
    public void profileOfAnUnknownUserIsEmptyAndCannotBeSet() throws Exception {
        GNAccountInterface account = bind();
        assertNull(account.getProfileInfo("APP1", "NOBODY"));
        assertFalse(account.setProfileInfo("APP1", "NOBODY", null, null, null, null, -100,
                null, null, null, null, null, null, null, null));
    }

    @Test
    public void biInfoGivesThePlayersNickname() throws Exception {
        AccountInfoMainRowEntity host = new AccountInfoMainRowEntity();
        host.setU("U1");
        host.setTn(AccountServerRule.TN);
        DaoFactory.getAccountInfoMainDao().saveAccountHostInfo(host);
        PlayerInfoRowEntity player = new PlayerInfoRowEntity();
        player.setU("U1");
        player.setAppId("APP1");
        player.setPid("P1");
        player.setNa("Player One");
        DaoFactory.getAccountInfoMainDao().savePlayerInfo(player);

        Map info = bind().getBIInfo("APP1");
        assertEquals("U1", info.get("u"));
        assertEquals("Player One", info.get("player_nickname"));
    }

    @Test
    public void weiboSignInKeepsItsUserAfterARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AccountService.class);
        intent.putExtra("commondVo", new HttpTaskCommand<String>(new HttpTaskCommandAssistInfo<String>()
                .setCommondID(GnHttpTaskHandlerFactory.LOGIN_SINA_WEIBO), new LoginSinaWeiboHttpParVo("S1", "AT1", "7200")));
        app.startService(intent);
        AccountServerRule.runStartedServices();
        assertEquals("U1", GNAccountSDKApplication.getInstance().getUser_id());

        GNAccountSDKApplication.getInstance().inite(app);
        JSONObject status = new JSONObject(bind().getAccountStatus());
        assertEquals("login", status.getString("status"));
        assertEquals("U1", status.getString("user_id"));
    }
}
