package com.obtatec.account.sdk.core.manager;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;

/**
 * Counts sign-in events of the SDK per app id in the SDK preferences ("stat_" keys, uploaded with
 * the other statistics).
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    private void record(String event, String appId) {
        DataStatisticsUtils.record(GNAccountSDKApplication.getSp(),
                "stat_" + event + (TextUtils.isEmpty(appId) ? "" : "_" + appId));
    }

    public void loginPlayerBegin(PlayerInfoRowEntity playerInfo) {
        record("login_player_begin", playerInfo == null ? null : playerInfo.getAppId());
    }

    public void loginPlayerBegin(String appId) {
        record("login_player_begin", appId);
    }

    public void loginPlayerInfo(PlayerInfoRowEntity playerInfo) {
        record("login_player", playerInfo == null ? null : playerInfo.getAppId());
    }

    public void addStatisticsByAuthorizationPage(String appId) {
        record("enter_authorization_page", appId);
    }

    public void addStatisticsByChangeAccountPage(String appId) {
        record("enter_change_account_page", appId);
    }

    public void clickLoginButon(String appId) {
        record("click_login_button", appId);
    }
}
