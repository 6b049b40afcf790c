package com.obtatec.account.sdk;

import android.content.Context;
import android.os.Handler;

import com.obtatec.account.sdk.constants.StringConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.BiInfo;

import java.util.HashMap;

/**
 * Builds a BiInfo from the last player record for appid and that player's host account, then posts
 * either success or failure to the main looper.
 */
class GioneeAccount$29 implements Runnable {
    final GioneeAccount account;
    private final String appid;
    private final Context context;
    private final GetInfoListener listener;

    GioneeAccount$29(final GioneeAccount account, final String appid, final Context context, final GetInfoListener listener) {
        this.account = account;
        this.appid = appid;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.i("GioneeAccountSDK", "doInBackground");
        final HashMap<String, String> map = new HashMap<String, String>();
        final AccountInfoMainRowEntity accountInfoMainRowEntity = null;
        final PlayerInfoRowEntity lastPlayerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(this.appid);
        AccountInfoMainRowEntity accountHostInfo = accountInfoMainRowEntity;
        if (lastPlayerInfo != null) {
            accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(lastPlayerInfo.getU());
        }
        // The || short-circuits, so when lastPlayerInfo is null, accountHostInfo is still null but
        // never dereferenced. A host record with no uid also counts as failure.
        if (lastPlayerInfo == null || accountHostInfo.getU() == null) {
            // Results are delivered on the main thread
            new Handler(this.context.getMainLooper()).post(new GioneeAccount$29$1(this, this.listener));
            return;
        }
        // u and the nickname both take the player record's uid; tn comes from the host record.
        map.put("u", lastPlayerInfo.getU());
        map.put(StringConstants.PLAYER_NICKNAME, lastPlayerInfo.getU());
        map.put("pid", lastPlayerInfo.getPid());
        map.put("tn", accountHostInfo.getTn());
        // pk is added only for the com.obtatec.gsp package, checked on the static mContext. In any
        // other package map.get("pk") yields null, so setPk receives null.
        if ("com.obtatec.gsp".equals(GioneeAccount.mContext.getPackageName())) {
            map.put("pk", accountHostInfo.getPk());
        }
        final BiInfo biInfo = new BiInfo();
        final String uid = map.get("u");
        final String tn = map.get("tn");
        final String nickName = map.get(StringConstants.PLAYER_NICKNAME);
        final String playerId = map.get("pid");
        final String pk = map.get("pk");
        biInfo.setPlayerId(playerId);
        biInfo.setUid(uid);
        biInfo.setTn(tn);
        biInfo.setPk(pk);
        biInfo.setPlayerNickName(nickName);
        new Handler(this.context.getMainLooper()).post(new GioneeAccount$29$2(this, this.listener, biInfo));
    }
}
